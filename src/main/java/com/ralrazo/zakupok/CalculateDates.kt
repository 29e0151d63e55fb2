/*
 * Moves one date by calendar days or working days, treating Sundays, Saturdays not listed as
 * working, and listed holidays as days off. The constructor loads the date into a single Calendar,
 * and both public methods shift it in place, so a second call starts where the first one ended.
 * Both the results and the holiday lookups use the short date string form.
 */
package com.ralrazo.zakupok

import com.ralrazo.zakupok.constant.HOLIDAYS
import com.ralrazo.zakupok.constant.WORK_SATURDAY
import com.ralrazo.zakupok.utilite.day
import com.ralrazo.zakupok.utilite.month
import com.ralrazo.zakupok.utilite.toShortDate
import com.ralrazo.zakupok.utilite.year
import java.util.Calendar

class CalculateDates(date: String?) {
    private val TAG: String = "CalculateDates"
    private val mCalendar = Calendar.getInstance()
    private val mDate = date

    init {
        initCalendar(date)
    }

    private fun initCalendar(date: String?) {
        // date must not be null, and the time of day stays as it was at construction.
        mCalendar.set(Calendar.YEAR, year(date!!))
        mCalendar.set(Calendar.MONTH, month(date))
        mCalendar.set(Calendar.DATE, day(date))
    }

    //Adds @days@ to the date, then moves off weekends and holidays: forward if true, backward if false
    fun countDays(days: Int, withOrWithoutWeekend: Boolean?): String {
        mCalendar.add(Calendar.DATE, days)
        when (withOrWithoutWeekend) {
            true -> while (isWeekend(mCalendar.get(Calendar.DAY_OF_WEEK), mCalendar.time.toShortDate())) mCalendar.add(Calendar.DATE, 1) //Leave weekend
            false -> while (isWeekend(mCalendar.get(Calendar.DAY_OF_WEEK), mCalendar.time.toShortDate())) mCalendar.add(Calendar.DATE, -1) //Don't leave weekend
            null -> {}
        }
        return mCalendar.time.toShortDate()
    }

    //Weekends and holidays are not counted, so they extend the walk
    fun countWorkDays(days: Int): String {
        if (days >= 0) {
            var i = 0
            while (i < days) {
                mCalendar.add(Calendar.DATE, 1)
                // Starting on a Friday with days = 1, Saturday and Sunday each undo their step, so
                // the loop ends on Monday.
                if (isWeekend(mCalendar.get(Calendar.DAY_OF_WEEK), mCalendar.time.toShortDate())) i--
                i++
            }
        } else {
            var i = 0
            while (i > days) {
                mCalendar.add(Calendar.DATE, -1)
                if (isWeekend(mCalendar.get(Calendar.DAY_OF_WEEK), mCalendar.time.toShortDate())) i++
                i--
            }
        }
        return mCalendar.time.toShortDate()
    }

    /**
     * Because && binds tighter than ||, a listed holiday is a day off on any weekday, and a listed
     * working Saturday is still off if it is also a holiday.
     */
    private fun isWeekend(dayOfWeek: Int, date: String): Boolean =
            dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY && !(WORK_SATURDAY.contains(date)) || HOLIDAYS.contains(date)
}
