/*
 * Registration error carrying its message plus an optional adminWa value.
 */
package com.example.data.repository

class RegisterException(message: String, val adminWa: String?) : Exception(message)
