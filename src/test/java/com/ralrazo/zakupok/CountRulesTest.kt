/*
 * Checks the date helpers the deadline lists are built from, using plain JVM asserts on dd/MM/yyyy
 * strings with no Android screen.
 */
package com.ralrazo.zakupok

import com.ralrazo.zakupok.utilite.deductDates
import com.ralrazo.zakupok.utilite.toDayWord
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the deadlines rest on: 2022 has the holidays 07/03, 08/03, 09/05, 10/05 and the working Saturday 05/03. */
class CountRulesTest {

    @Test
    fun countDaysMovesOffWeekendsAndHolidaysForwardBackwardOrNotAtAll() {
        // From Friday 04/03, two days land on Sunday 06/03. true moves forward past 07/03 and
        // 08/03 to 09/03, false moves back to the working Saturday 05/03, and null keeps 06/03.
        assertEquals("09/03/2022", CalculateDates("04/03/2022").countDays(2, true))
        assertEquals("05/03/2022", CalculateDates("04/03/2022").countDays(2, false))
        // 06/05 + 4 is the holiday 10/05; moving back passes the holiday 09/05 and the weekend
        // 07–08/05, then stops on Friday 06/05.
        assertEquals("06/05/2022", CalculateDates("06/05/2022").countDays(4, false))
        assertEquals("06/03/2022", CalculateDates("04/03/2022").countDays(2, null))
    }

    @Test
    fun countWorkDaysSkipsWeekendsAndHolidaysButNotAWorkingSaturday() {
        // Each step lands on a work day: Friday 11/03 + 1 skips the weekend to 14/03, and 04/03 +
        // 2 counts 05/03, then skips 06–08/03 to 09/03. A negative count walks back the same way,
        // and zero returns the start date.
        assertEquals("14/03/2022", CalculateDates("11/03/2022").countWorkDays(1))
        assertEquals("05/03/2022", CalculateDates("04/03/2022").countWorkDays(1))
        assertEquals("09/03/2022", CalculateDates("04/03/2022").countWorkDays(2))
        assertEquals("04/03/2022", CalculateDates("09/03/2022").countWorkDays(-2))
        assertEquals("09/03/2022", CalculateDates("09/03/2022").countWorkDays(0))
    }

    @Test
    fun dayWordsAgreeWithTheirNumber() {
        // Number agreement as tested: 1 and 21 take день, 2 and 3 take дня, and 5, 11 and 12 take
        // дней; passing true inserts "раб.".
        assertEquals("1 день", "1".toDayWord())
        assertEquals("2 дня", "2".toDayWord())
        assertEquals("5 дней", "5".toDayWord())
        assertEquals("11 дней", "11".toDayWord())
        assertEquals("21 день", "21".toDayWord())
        assertEquals("1 раб. день", "1".toDayWord(true))
        assertEquals("3 раб. дня", "3".toDayWord(true))
        assertEquals("12 раб. дней", "12".toDayWord(true))
    }

    @Test
    fun deductDatesCountsWholeDaysBetweenTwoDates() {
        // The result is the end date minus the start date in days; 2022 is not a leap year, so
        // 28/02 to 01/03 gives 1 and 26/02 to 22/03 gives 24.
        assertEquals("10 дней", deductDates("01/01/2022", "11/01/2022"))
        assertEquals("1 день", deductDates("28/02/2022", "01/03/2022"))
        assertEquals("24 дня", deductDates("26/02/2022", "22/03/2022"))
    }
}
