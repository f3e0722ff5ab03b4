package com.example.ui.viewmodel

import com.example.data.local.SessionEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors every emitted session into the view model; a session older than three days
 * is logged out, otherwise the dashboard data is refreshed.
 */
internal class SessionCollector(
    private val viewModel: MainViewModel
) : FlowCollector<SessionEntity?> {
    override suspend fun emit(value: SessionEntity?) {
        // The session is published before the age check, so an expired session stays visible until
        // logout clears it.
        viewModel._sessionState.value = value
        if (value != null) {
            val duration = System.currentTimeMillis() - value.loginTimestamp
            // Three days is 259,200,000 ms. A session exactly that old still counts as valid.
            if (duration > 3 * 24 * 60 * 60 * 1000L) {
                viewModel.logout { viewModel._sessionExpired.value = true }
            } else {
                viewModel.refreshDashboardData()
            }
        }
    }
}
