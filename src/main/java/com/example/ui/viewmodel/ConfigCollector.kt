package com.example.ui.viewmodel

import com.example.data.local.ConfigEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors every emitted config into the view model's config state.
 */
internal class ConfigCollector(
    private val viewModel: MainViewModel
) : FlowCollector<ConfigEntity> {
    override suspend fun emit(value: ConfigEntity) {
        // The config flow never emits null: defaults stand in while no row is stored.
        viewModel._configState.value = value
    }
}
