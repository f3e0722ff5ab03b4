/*
 * Click handler that stores its asset as the shared selected-asset state.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.api.AsetDto

class AsetSelectAction(val asset: AsetDto, val selectedAset: MutableState<AsetDto>) : () -> Unit {
    override fun invoke() {
        selectedAset.value = asset
    }
}
