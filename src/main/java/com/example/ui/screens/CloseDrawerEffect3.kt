/*
 * Closes the held drawer and suspends the caller until the drawer settles closed.
 */
package com.example.ui.screens

import androidx.compose.material3.DrawerState

internal class CloseDrawerEffect3(private val drawerState: DrawerState) {
    suspend operator fun invoke() = drawerState.close()
}
