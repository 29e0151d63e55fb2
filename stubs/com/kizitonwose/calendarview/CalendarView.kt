// Stand-in for the calendar view library's CalendarView (com.kizitonwose.calendarview, not served
// here): a horizontal, paged list of the months given to setup(). Each month is its header
// (cv_monthHeaderResource) over weeks of seven cells (cv_dayViewResource) that start on the given
// first day of the week; the app's binders make one container for each of these views and bind it.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.YearMonth

/**
 * Builds a horizontal, paged list of the months from setup(), and each page is built once as an
 * optional header plus six rows of seven day cells. Binding steps back from the 1st to the chosen
 * first weekday, hides rows that start after the month ends and marks each cell's owning month.
 * Call setup() before scrollToMonth(), which does nothing while the month list is empty. Binders
 * must be set before pages are built, since their containers are created only then.
 */
private const val MAX_WEEKS = 6

class CalendarView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    var dayBinder: DayBinder<*>? = null
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null

    private val dayViewResource: Int
    private val monthHeaderResource: Int
    private var months: List<CalendarMonth> = emptyList()
    private var firstDayOfWeek = DayOfWeek.MONDAY

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0)
        monthHeaderResource = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0)
        a.recycle()
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek
        months = generateSequence(startMonth) { it.plusMonths(1) }
            .takeWhile { it <= endMonth }
            .map { CalendarMonth(it) }
            .toList()
        adapter = MonthAdapter()
    }

    fun scrollToMonth(month: YearMonth) {
        val position = months.indexOfFirst { it.yearMonth == month }
        if (position >= 0) scrollToPosition(position)
    }

    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    private class MonthHolder(
        view: View,
        val header: ViewContainer?,
        val weeks: List<View>,
        val days: List<ViewContainer?>
    ) : ViewHolder(view)

    @Suppress("UNCHECKED_CAST")
    private inner class MonthAdapter : Adapter<MonthHolder>() {

        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val inflater = LayoutInflater.from(context)
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val header = if (monthHeaderResource == 0) null else {
                val view = inflater.inflate(monthHeaderResource, root, false)
                root.addView(view)
                monthHeaderBinder?.create(view)
            }
            val weeks = ArrayList<View>()
            val days = ArrayList<ViewContainer?>()
            repeat(MAX_WEEKS) {
                val week = LinearLayout(context)
                repeat(7) {
                    val view = inflater.inflate(dayViewResource, week, false)
                    view.layoutParams = LinearLayout.LayoutParams(0, view.layoutParams.height, 1f)
                    week.addView(view)
                    days.add(dayBinder?.create(view))
                }
                root.addView(week)
                weeks.add(week)
            }
            return MonthHolder(root, header, weeks, days)
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            holder.header?.let { (monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>).bind(it, month) }
            val first = month.yearMonth.atDay(1)
            val start = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
            holder.weeks.forEachIndexed { week, view ->
                view.visibility = if (start.plusWeeks(week.toLong()).isAfter(month.yearMonth.atEndOfMonth())) GONE else VISIBLE
            }
            holder.days.forEachIndexed { index, container ->
                val date = start.plusDays(index.toLong())
                val owner = when {
                    date < first -> DayOwner.PREVIOUS_MONTH
                    YearMonth.from(date) == month.yearMonth -> DayOwner.THIS_MONTH
                    else -> DayOwner.NEXT_MONTH
                }
                container?.let { (dayBinder as DayBinder<ViewContainer>).bind(it, CalendarDay(date, owner)) }
            }
        }
    }
}
