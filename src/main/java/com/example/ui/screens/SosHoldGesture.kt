/*
 * Tracks a press-and-hold: sets the holding flag, suspends until release, then clears the flag and
 * stops the siren sound.
 */
package com.example.ui.screens

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

import com.example.ui.viewmodel.MainViewModel

internal class SosHoldGesture(
    private val viewModel: MainViewModel,
    private val isHolding: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: PressGestureScope, offset: Offset) {
        isHolding.value = true
        try {
            scope.awaitRelease()
        } finally {
            isHolding.value = false
            viewModel.stopSirenSound()
        }
    }
}
