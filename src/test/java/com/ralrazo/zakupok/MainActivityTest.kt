/*
 * Drives the deadline list screen as the start screen opens it. Each row is checked against dates
 * recomputed by Zakupki with the same inputs, so the tests follow the calendar rather than fixed
 * dates. Beside the list are a month calendar, whose taps restart the count from another day, and
 * a floating button that folds the calendar. Each row also has a bottom sheet that changes a day
 * count and recounts the list. Robolectric binds only what is laid out, so the tall screen and the
 * scroll before reading the last row keep the view holders present. Every step that posts work is
 * followed by idle.
 */
package com.ralrazo.zakupok

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.zakupok.activity.LawActivity
import com.ralrazo.zakupok.adapter.ResultRecyclerAdapter
import com.ralrazo.zakupok.activity.MainActivity
import com.ralrazo.zakupok.activity.StartActivity
import com.ralrazo.zakupok.dialog.SetupDaysBottomSheet
import com.ralrazo.zakupok.modelservice.DataService
import com.ralrazo.zakupok.utilite.getThemeColor
import com.ralrazo.zakupok.utilite.getTodayDate
import com.ralrazo.zakupok.utilite.swapDate
import com.ralrazo.zakupok.utilite.toDate
import com.ralrazo.zakupok.utilite.toDayWord
import com.ralrazo.zakupok.utilite.toFullDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class MainActivityTest {

    /**
     * Advances the main looper by one second, running tasks posted with a delay as well as those
     * already queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Taps the method at [index] on the start screen and opens the screen that the tap starts. */
    private fun openFromStart(index: Int): ActivityController<MainActivity> {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        idle()
        // getChildAt counts only laid-out rows, so the index equals the method's position only
        // while the whole start list is on screen.
        start.findViewById<RecyclerView>(R.id.recyclerview_start).getChildAt(index).performClick()
        val intent = shadowOf(start).nextStartedActivity
        // Checks that the tap started the list screen before building that screen from the intent.
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The idle after setup lets the list and the calendar bind before a test reads them.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
    }

    private fun row(main: MainActivity, position: Int) =
        main.findViewById<RecyclerView>(R.id.recyclerview_result).findViewHolderForAdapterPosition(position)!!.itemView

    private fun rowText(main: MainActivity, position: Int, id: Int) =
        row(main, position).findViewById<TextView>(id).text.toString()

    /** The day cells of the month on show (its header, then its weeks), by day of month. */
    private fun monthCells(main: MainActivity): Map<Int, View> {
        val calendar = main.findViewById<RecyclerView>(R.id.calendar_view)
        // Position 10 is read as the month on show; its first child is the header and the rest are
        // week rows.
        val month = calendar.findViewHolderForAdapterPosition(10)!!.itemView as ViewGroup
        // Cells with a hidden day number pad the weeks outside the month and are dropped, so every
        // key is a day of that month.
        return month.children.drop(1).flatMap { (it as ViewGroup).children }
            .map { it to it.findViewById<TextView>(R.id.calendar_day_text) }
            .filter { it.second.visibility == View.VISIBLE }
            .associate { it.second.text.toString().toInt() to it.first }
    }

    private fun dayBackground(cell: View) =
        shadowOf(cell.findViewById<TextView>(R.id.calendar_day_text).background).createdFromResId

    private fun assertCalendarExpanded(main: MainActivity, expanded: Boolean) {
        val guideline = main.findViewById<View>(R.id.guidelineMiddle).layoutParams as ConstraintLayout.LayoutParams
        // Expanded, the guideline sits at 45 % of the height and the calendar card is visible;
        // folded, it sits at 7 % and the card is invisible.
        assertEquals(if (expanded) 0.45f else 0.07f, guideline.guidePercent)
        assertEquals(if (expanded) View.VISIBLE else View.INVISIBLE, main.findViewById<CardView>(R.id.calendar_card_view).visibility)
    }

    @Test
    fun aMethodListsEveryDateCountedFromToday() {
        val main = openFromStart(0).get()
        assertEquals("Электронный аукцион", main.findViewById<TextView>(R.id.result_toolbar_text).text.toString())
        assertEquals("Контракт до 300 млн. руб.", main.findViewById<TextView>(R.id.result_toolbar_subtext).text.toString())
        // Recounts with today's date and the arguments true, 8, -1 and 2, which the test expects
        // the first start entry to use, so the screen's list must match this one row by row.
        val expected = Zakupki(main).elAukcion(getTodayDate(), true, 8, -1, 2)
        assertEquals(expected.size, main.findViewById<RecyclerView>(R.id.recyclerview_result).adapter!!.itemCount)
        expected.forEachIndexed { i, date ->
            assertEquals(main.getString(date.dateDescription), rowText(main, i, R.id.result_zakupki_type_text))
            assertEquals(date.date!!.toDate().toFullDate(), rowText(main, i, R.id.result_zakupki_type_subtext))
        }
        // The first row's short description carries the total day count run through toDayWord,
        // ending in a space.
        assertEquals("(до заключения контракта ${expected[0].dateShortDescription.toString().toDayWord()}) ",
            rowText(main, 0, R.id.result_zakupki_short_description))
        assertEquals("(ст. 49 Закона № 44-ФЗ)", rowText(main, 5, R.id.result_zakupki_short_description))

        // Counted by hand from Saturday 26/02/2022: 8 days give Sunday 06/03, shifted past the
        // holidays 07/03 and 08/03; the working Saturday 05/03 counts as a work day going back.
        val dates = Zakupki(main).elAukcion("26/02/2022", true, 8, -1, 2)
        assertEquals(listOf("26/02/2022", "05/03/2022", "07/03/2022", "04/03/2022", "04/03/2022",
            "09/03/2022", "09/03/2022", "11/03/2022", "11/03/2022", "22/03/2022"), dates.map { it.date })
        // 24 is the span from 26/02 to the last date 22/03, the same value deductDates gives for
        // those dates.
        assertEquals(24, dates[0].dateShortDescription)
        // Row 5 counts 11 calendar days from 26/02 to 09/03, row 7 counts two work days from 09/03
        // to 11/03, and row 9 counts 11 days from 11/03 to 22/03.
        assertEquals("11 дней", dates[5].dayCount)
        assertEquals("2 раб. дня", dates[7].dayCount)
        assertEquals("11 дней", dates[9].dayCount)

        main.findViewById<ImageView>(R.id.result_back_arrow).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun everyMethodListsItsRowsAndEachRowHasItsArticle() {
        // Opens every start entry in turn, relying on the start list showing each tender at its
        // own index.
        DataService.tenders.forEachIndexed { index, tender ->
            val main = openFromStart(index).get()
            val rows = main.findViewById<RecyclerView>(R.id.recyclerview_result)
            // Rows with the clarification description must carry the theme's clarification color,
            // read from the adapter's data rather than from the views.
            val clarifications = (rows.adapter as ResultRecyclerAdapter).dates.filter { it.dateDescription == R.string.dataPriemaRazyasneniy }
            clarifications.forEach { assertEquals(main.getThemeColor(R.attr.colorDataRazyasneniy), it.color) }
            val last = rows.adapter!!.itemCount - 1
            // Scrolling and then idling lays out the last row so row() can reach its holder.
            rows.scrollToPosition(last)
            idle()
            val subtitle = main.findViewById<TextView>(R.id.result_toolbar_subtext)
            // An empty subtitle hides the toolbar subtext, the same rule the start list follows.
            assertEquals(if (tender.tenderSubTitle == "") View.GONE else View.VISIBLE, subtitle.visibility)

            row(main, last).performClick()
            val law = Robolectric.buildActivity(LawActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val article = shadowOf(law.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadData.data
            // The last row of every method opens a law page with an article heading; on failure
            // the page itself is the message.
            assertTrue(article, article.contains(">Статья "))
        }
    }

    @Test
    fun tappingADayRecountsFromItAndTheButtonFoldsTheCalendar() {
        // Entry 8 is recounted below with elZkot and the arguments 5 and 2.
        val main = openFromStart(8).get()
        val today = LocalDate.now()
        // Picks a day of the same month that is never today. Days after the 14th tap the 1st and
        // earlier days tap the 15th, so on the 15th itself the 1st is chosen.
        val tapped = today.withDayOfMonth(if (today.dayOfMonth > 14) 1 else 15)
        // Before any tap, today is the selected day.
        assertEquals(R.drawable.calendar_day_selected_bg, dayBackground(monthCells(main).getValue(today.dayOfMonth)))

        monthCells(main).getValue(tapped.dayOfMonth).performClick()
        idle()
        // swapDate turns the ISO date into the dd/MM/yyyy form the counters take.
        val expected = Zakupki(main).elZkot(tapped.toString().swapDate(), 5, 2)
        expected.forEachIndexed { i, date ->
            assertEquals(date.date!!.toDate().toFullDate(), rowText(main, i, R.id.result_zakupki_type_subtext))
        }
        val cells = monthCells(main)
        // After the tap the selection moves to the tapped day, and today keeps its own marker.
        assertEquals(R.drawable.calendar_day_selected_bg, dayBackground(cells.getValue(tapped.dayOfMonth)))
        assertEquals(R.drawable.calendar_today_bg, dayBackground(cells.getValue(today.dayOfMonth)))
        // The cell of the fourth date carries a gradient whose second color is the submission
        // color.
        val deadline = LocalDate.parse(expected[3].date!!.swapDate())
        val mark = cells.getValue(deadline.dayOfMonth).findViewById<View>(R.id.calendar_day_custom_bg).background
        assertEquals(main.getThemeColor(R.attr.colorDataPodachiZayavok), (mark as GradientDrawable).colors!![1])
        // The first Sunday of the month, where dayOfWeek is 7, must be drawn in the weekend color.
        val sunday = generateSequence(tapped.withDayOfMonth(1)) { it.plusDays(1) }.first { it.dayOfWeek.value == 7 }
        assertEquals(main.getColor(R.color.colorWeekend),
            cells.getValue(sunday.dayOfMonth).findViewById<TextView>(R.id.calendar_day_text).currentTextColor)

        // One tap folds the calendar and a second tap expands it again.
        main.findViewById<View>(R.id.floatingActionButton).performClick()
        idle()
        assertCalendarExpanded(main, false)
        main.findViewById<View>(R.id.floatingActionButton).performClick()
        idle()
        assertCalendarExpanded(main, true)
    }

    @Test
    fun theBottomSheetChangesADayCountAndRecountsTheList() {
        val controller = openFromStart(0)
        val main = controller.get()
        // The sheet is found by its "BottomSheet" tag after a tap on the row's setup image.
        fun openSheet(position: Int): SetupDaysBottomSheet {
            row(main, position).findViewById<View>(R.id.setup_date_image_view).performClick()
            idle()
            return main.supportFragmentManager.findFragmentByTag("BottomSheet") as SetupDaysBottomSheet
        }

        // The submission deadline: the seek bar counts days above the least term.
        var sheet = openSheet(5)
        // Opening a sheet folds the calendar, and dismissing it expands the calendar again.
        assertCalendarExpanded(main, false)
        // Setting the progress reaches the sheet's change listener; the sheet adds that progress
        // to its least term.
        sheet.mainView.findViewById<SeekBar>(R.id.seekBar).progress = 3
        idle()
        // The expected text assumes this count takes the дней form.
        val days = sheet.minSrokPodachi + 3
        assertEquals("$days дней", sheet.mainView.findViewById<TextView>(R.id.textview_start_days).text.toString())
        // The new deadline is counted forward from today with the forward shift, and later rows
        // count from it.
        val deadline = CalculateDates(getTodayDate()).countDays(days, true)
        assertEquals(deadline.toDate().toFullDate(), rowText(main, 5, R.id.result_zakupki_type_subtext))
        sheet.dismiss()
        idle()
        assertCalendarExpanded(main, true)

        // The review after the auction.
        sheet = openSheet(7)
        sheet.mainView.findViewById<SeekBar>(R.id.seekBar).progress = 1
        idle()
        // Row 7's single work day is counted from the new deadline, which shows the first change
        // carried through to later rows.
        assertEquals(CalculateDates(deadline).countWorkDays(1).toDate().toFullDate(), rowText(main, 7, R.id.result_zakupki_type_subtext))
        assertEquals("1 раб. день", rowText(main, 7, R.id.count_days_text))

        // After recreation the sheet on show reaches the new screen.
        val recreated = controller.recreate().get()
        idle()
        sheet = recreated.supportFragmentManager.findFragmentByTag("BottomSheet") as SetupDaysBottomSheet
        sheet.mainView.findViewById<SeekBar>(R.id.seekBar).progress = 0
        idle()
        // Zero work days reads "0 раб. дней".
        assertEquals("0 раб. дней", rowText(recreated, 7, R.id.count_days_text))
    }

    @Test
    fun shareSendsTheMethodAndEveryDate() {
        val main = openFromStart(0).get()
        main.findViewById<View>(R.id.share).performClick()
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("text/plain", sent.type)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text opens with the title and the subtitle, has one "description - full date" line
        // per date, and ends with the app's share name.
        assertTrue(text.startsWith("Электронный аукцион (Контракт до 300 млн. руб.): \n"))
        Zakupki(main).elAukcion(getTodayDate(), true, 8, -1, 2).forEach {
            assertTrue(text.contains("${main.getString(it.dateDescription)} - ${it.date!!.toDate().toFullDate()}\n"))
        }
        assertTrue(text.endsWith(main.getString(R.string.name_for_share)))
    }
}
