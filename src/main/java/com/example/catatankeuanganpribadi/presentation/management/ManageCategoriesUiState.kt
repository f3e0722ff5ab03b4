package com.example.catatankeuanganpribadi.presentation.management

import com.example.catatankeuanganpribadi.domain.model.Category

/**
 * A data class to hold all UI-related data for the screen.
 */
data class ManageCategoriesUiState(
    val categories: List<Category> = emptyList(),
    val isLoading: Boolean = true
)
