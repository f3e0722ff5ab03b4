/*
 * Pairs the statistics modes, income and expense, with their display labels.
 */
package com.example.catatankeuanganpribadi.presentation.statistics

private enum class StatisticsMode(val label: String) {
    INCOME("Masuk"),
    EXPENSE("Keluar")
}
