/*
 * Renders one selectable category chip for a lazy list row, taking the category at the given
 * index. The chip shows as selected only when the UI state's selected category id matches this
 * category. Clicking it toggles the filter: clicking the already selected category reports null to
 * the callback, and any other category reports its own id.
 */
package com.example.catatankeuanganpribadi.presentation.transactionlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.catatankeuanganpribadi.domain.model.Category

internal class CategoryChipItem(
    private val items: List<Category>,
    private val uiState: TransactionListUiState,
    private val onUpdateCategory: (Long?) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category: Category = items[index]
        val isSelected: Boolean = uiState.selectedCategoryId != null && uiState.selectedCategoryId == category.id
        // Remembered against the callback, state and category, so a new lambda is made only when
        // one of them changes; e.g. with selected id 5, clicking category 5 sends null and
        // clicking category 7 sends 7.
        val onClick: () -> Unit = remember(onUpdateCategory, uiState, category) {
            { onUpdateCategory(if (uiState.selectedCategoryId == category.id) null else category.id) }
        }
        FilterChip(
            isSelected,
            onClick,
            { CategoryChipLabel(category) },
            shape = RoundedCornerShape(12.dp),
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                selectedLabelColor = Color.White
            )
        )
    }
}
