/*
 * Builds a fixed set of composable lambdas once, when the object is first used, so each use shares
 * the same instance: two button labels, a date label, a calendar icon, a note label and a 16 dp
 * spacer. Lambdas with no receiver go through composableLambdaInstance and are cast back to a
 * plain composable function type. Lambdas with a RowScope or LazyItemScope receiver go through
 * composableBlock, which ignores key and tracked.
 */
package com.example.catatankeuanganpribadi.presentation.addtransaction

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsAddTransactionScreen {
    /**
     * A RowScope receiver matches the content slot of a Material button, so this lambda can be
     * passed directly as a button's label.
     */
    internal val selectButtonText: @Composable RowScope.() -> Unit = composableBlock(
        key = -1775000900,
        tracked = false,
        block = @Composable fun RowScope.() {
            Text(text = "Pilih")
        }
    )
    /**
     * This takes the same path as selectButtonText, so its key value has no effect on the result.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = composableBlock(
        key = -620609474,
        tracked = false,
        block = @Composable fun RowScope.() {
            Text(text = "Batal")
        }
    )
    internal val transactionDateLabel: @Composable () -> Unit = composableLambdaInstance(
        key = -735259138,
        tracked = false,
        block = @Composable fun() {
            Text(text = "Tanggal Transaksi")
        }
    ) as @Composable () -> Unit
    internal val calendarIcon: @Composable () -> Unit = composableLambdaInstance(
        key = -1413399108,
        tracked = false,
        block = @Composable fun() {
            // A null contentDescription marks the icon as decorative, so accessibility services do
            // not announce it.
            Icon(imageVector = Icons.Rounded.CalendarToday, contentDescription = null)
        }
    ) as @Composable () -> Unit
    internal val noteLabel: @Composable () -> Unit = composableLambdaInstance(
        key = -662303620,
        tracked = false,
        block = @Composable fun() {
            Text(text = "Catatan (opsional)")
        }
    ) as @Composable () -> Unit
    /**
     * A LazyItemScope receiver lets this be used as lazy list item content; only the height is
     * set, so it adds 16 dp of vertical space between sections.
     */
    internal val sectionGap: @Composable LazyItemScope.() -> Unit = composableBlock(
        key = 967760228,
        tracked = false,
        block = @Composable fun LazyItemScope.() {
            Spacer(modifier = Modifier.height(16.dp))
        }
    )
}

/**
 * For the receiver lambdas: their block is already a composable lambda, and wrapping it once more
 * breaks the call, since the wrapper's checked cast takes it for a two-argument function. The block
 * is used as it is.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun <T> composableBlock(key: Int, tracked: Boolean, block: Any): T = block as T
