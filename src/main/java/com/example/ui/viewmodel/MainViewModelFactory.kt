/*
 * Builds MainViewModel instances from three repositories for ViewModelProvider. create returns a
 * MainViewModel for any requested class, and the unchecked cast to T is silenced by the
 * suppression.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.data.repository.AuthRepository
import com.example.data.repository.ConfigRepository
import com.example.data.repository.ResidenceRepository

class MainViewModelFactory(
    private val configRepository: ConfigRepository,
    private val authRepository: AuthRepository,
    private val residenceRepository: ResidenceRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MainViewModel(configRepository, authRepository, residenceRepository) as T
    }
}
