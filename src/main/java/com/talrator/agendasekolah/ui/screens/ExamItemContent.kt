/*
 * Adapts an exam list into the index-based item callback a lazy list invokes: each call looks up
 * the exam at that position and wraps it in a padded card.
 */
package com.talrator.agendasekolah.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talrator.agendasekolah.model.Exam
import com.talrator.agendasekolah.viewmodel.ExamViewModel

// Renders one exam of the list as a full-width card.
class ExamItemContent(
    private val items: List<Exam>,
    private val viewModel: ExamViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val exam = items[index]
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        ) {
            // Only the card's framing and spacing are set here; the view model draws the exam's
            // contents.
            viewModel.ExamCardContent(exam)
        }
    }
}
