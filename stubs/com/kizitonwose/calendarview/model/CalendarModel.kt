// Stand-in for the calendar view library's model (com.kizitonwose.calendarview, not served here):
// a day of the grid with the month it belongs to, and a month.
package com.kizitonwose.calendarview.model

import java.time.LocalDate
import java.time.YearMonth

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(val date: LocalDate, val owner: DayOwner)

data class CalendarMonth(val yearMonth: YearMonth) {
    val year: Int get() = yearMonth.year
}
