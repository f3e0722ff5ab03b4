package com.example.ui.viewmodel

import com.example.data.local.ConfigEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors every emitted config into the view model's config state.
 */
internal class ConfigCollector(
    private val viewModel: MainViewModel
) : FlowCollector<ConfigEntity?> {
    override suspend fun emit(value: ConfigEntity?) {
        // A null emission is copied too, clearing any earlier config.
        viewModel._configState.value = value
    }
}
