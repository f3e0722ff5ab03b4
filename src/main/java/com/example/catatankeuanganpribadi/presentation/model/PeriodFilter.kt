package com.example.catatankeuanganpribadi.presentation.model

/**
 * The dashboard's periods, each with its chip label.
 */
enum class PeriodFilter(val label: String) {
    DAY("Hari"),
    WEEK("Minggu"),
    MONTH("Bulan"),
    YEAR("Tahun")
}
