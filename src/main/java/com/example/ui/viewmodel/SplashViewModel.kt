/*
 * Decides where the splash screen leads, once per view model. On creation it refreshes and reads
 * the cached config, compares a fixed version against the config's minimum, then checks the stored
 * session, emitting one navigation event on each path. Events go through a shared flow that
 * replays the latest one, so a screen that starts collecting late still receives it.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.example.data.repository.AuthRepository
import com.example.data.repository.ConfigRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SplashViewModel(
    private val configRepository: ConfigRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    sealed interface SplashNavigation {
        object NavigateToMain : SplashNavigation
        object NavigateToLogin : SplashNavigation
        data class NavigateToUpdate(val message: String, val url: String) : SplashNavigation
    }

    /**
     * With replay set to 1, the last event is kept, so a collector that subscribes again gets that
     * event again.
     */
    private val _navigationEvent = MutableSharedFlow<SplashNavigation>(replay = 1)
    val navigationEvent: SharedFlow<SplashNavigation> = _navigationEvent.asSharedFlow()

    init {
        initializeApp()
    }

    private fun initializeApp() {
        viewModelScope.launch {
            // 1. Fetch and cache config
            configRepository.fetchAndCacheConfig()
            val config = configRepository.getCachedConfig()
            
            // With this value 2, an appMinVersion of 3 takes the update path, while 2 goes on to
            // the session check.
            val currentVersion = 2

            // 2. Check version
            if (currentVersion < config.appMinVersion) {
                _navigationEvent.emit(SplashNavigation.NavigateToUpdate(config.updateMessage, config.playstoreUrl))
                // Returning ends the coroutine, so no second event follows the update event.
                return@launch
            }
            
            // 3. Check Session validity
            val session = authRepository.getSession()
            // A null session and an empty token both lead to login.
            if (session != null && session.token.isNotEmpty()) {
                _navigationEvent.emit(SplashNavigation.NavigateToMain)
            } else {
                _navigationEvent.emit(SplashNavigation.NavigateToLogin)
            }
        }
    }

    companion object {
        fun Factory(configRepository: ConfigRepository, authRepository: AuthRepository): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast is unchecked, so any requested class receives a SplashViewModel.
                    return SplashViewModel(configRepository, authRepository) as T
                }
            }
    }
}
