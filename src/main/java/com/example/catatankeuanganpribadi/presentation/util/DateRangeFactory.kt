/*
 * Turns a PeriodFilter into a DateRange in epoch milliseconds covering the current day, ISO week,
 * month or year in the given time zone. The start is local midnight on the period's first day. The
 * end is one millisecond before local midnight of the next period, so both bounds are inclusive.
 */
package com.example.catatankeuanganpribadi.presentation.util

import com.example.catatankeuanganpribadi.domain.model.DateRange
import com.example.catatankeuanganpribadi.presentation.model.PeriodFilter
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

object DateRangeFactory {
	fun create(
		periodFilter: PeriodFilter,
		timeZone: TimeZone = TimeZone.currentSystemDefault(),
	): DateRange {
		val nowDate = Clock.System.now().toLocalDateTime(timeZone).date

		val startDate = when (periodFilter) {
			PeriodFilter.DAY -> nowDate
			// isoDayNumber runs from Monday = 1 to Sunday = 7, so on a Thursday (4) this subtracts
			// 3 days to land on Monday.
			PeriodFilter.WEEK -> nowDate.minus((nowDate.dayOfWeek.isoDayNumber - 1), DateTimeUnit.DAY)
			PeriodFilter.MONTH -> LocalDate(nowDate.year, nowDate.monthNumber, 1)
			PeriodFilter.YEAR -> LocalDate(nowDate.year, 1, 1)
		}

		val endExclusiveDate = when (periodFilter) {
			PeriodFilter.DAY -> startDate.plus(1, DateTimeUnit.DAY)
			PeriodFilter.WEEK -> startDate.plus(7, DateTimeUnit.DAY)
			PeriodFilter.MONTH -> startDate.plus(1, DateTimeUnit.MONTH)
			PeriodFilter.YEAR -> startDate.plus(1, DateTimeUnit.YEAR)
		}

		val startMillis = startDate.atStartOfDayIn(timeZone).toEpochMilliseconds()
		// Subtracting one millisecond makes the end inclusive, so a DAY range stops at
		// 23:59:59.999 local time.
		val endMillis = endExclusiveDate.atStartOfDayIn(timeZone).toEpochMilliseconds() - 1L

		return DateRange(
			startMillis = startMillis,
			endMillis = endMillis,
		)
	}
}
