/*
 * Ignores its argument and returns null for every item passed in.
 */
package com.example.ui.screens

class BerandaItemsNullLambda2 : Function1<Any?, Any?> {
    override fun invoke(item: Any?) = null
}
