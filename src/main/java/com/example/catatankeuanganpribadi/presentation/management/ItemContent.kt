/*
 * Draws one category row of a lazy list, chosen by index, and wires up its actions. Edit stores
 * the category in the shared selectedCategory state and then sets showDialog to true. Delete
 * passes the category id to the view model.
 */
package com.example.catatankeuanganpribadi.presentation.management

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.catatankeuanganpribadi.domain.model.Category

internal class ItemContent(
    private val items: List<Category>,
    private val viewModel: ManageCategoriesViewModel,
    private val selectedCategory: MutableState<Category?>,
    private val showDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val category = items[index]
        CategoryItem(
            category = category,
            onEditClick = {
                selectedCategory.value = category
                showDialog.value = true
            },
            onDeleteClick = { viewModel.deleteCategory(category.id) },
        )
    }
}
