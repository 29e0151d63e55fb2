/*
 * Shows the deadline dates counted for one Tender from the intent, as a list and as marks on a
 * scrollable month calendar, and lets the user change the start date or the day counts. The start
 * date string (today, or a tapped calendar day) and the srok fields go into countDates. countDates
 * fills unset fields with defaults, then picks a Zakupki method by tender id. The resulting
 * CountedDate list feeds the adapter, the share text, and a LocalDate copy that the day binder
 * checks while drawing. List taps open LawActivity or a SetupDaysBottomSheet, whose progress
 * callback writes a srok field and recounts. A floating button fades the calendar card and ad out
 * or in by moving a guideline.
 */
package com.ralrazo.zakupok.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.zakupok.R
import com.ralrazo.zakupok.Zakupki
import com.ralrazo.zakupok.adapter.ResultRecyclerAdapter
import com.ralrazo.zakupok.constant.EL_A_DATA_RASSM_PART_TWO_CHASTEY_ZAYAVOK
import com.ralrazo.zakupok.constant.EL_A_DO_300_DATA_PODACHI_ZAYAVOK
import com.ralrazo.zakupok.constant.EL_A_SVYSHE_300_DATA_PODACHI_ZAYAVOK
import com.ralrazo.zakupok.constant.EL_O_K_DATA_PODACHI_ZAYAVOK
import com.ralrazo.zakupok.constant.EL_O_K_DATA_RASSM_ZAYAVOK_PART_ONE_NIOKR
import com.ralrazo.zakupok.constant.EL_O_K_DATA_RASSM_ZAYAVOK_PART_ONE_NORMAL
import com.ralrazo.zakupok.constant.EL_O_K_DATA_RASSM_ZAYAVOK_PART_TWO
import com.ralrazo.zakupok.constant.EL_ZAPROS_KOTIROVOK_DATA_PODACHI_ZAYAVOK
import com.ralrazo.zakupok.constant.EL_ZAPROS_KOTIROVOK_DATA_RASSM
import com.ralrazo.zakupok.constant.EL_Z_K_DATA_PODACHI_ZAYAVOK
import com.ralrazo.zakupok.constant.EL_Z_K_DATA_PODV_ITOGOV
import com.ralrazo.zakupok.constant.Z_A_DATA_AUKCIONA
import com.ralrazo.zakupok.constant.Z_A_DATA_PODACHI_ZAYAVOK
import com.ralrazo.zakupok.constant.Z_A_DATA_PODV_ITOGOV
import com.ralrazo.zakupok.constant.Z_A_DATA_RASSM_ZAYAVOK
import com.ralrazo.zakupok.constant.Z_K_DATA_PODACHI_ZAYAVOK
import com.ralrazo.zakupok.constant.Z_K_DATA_RASSMOTRENIYA_ZAYAVOK
import com.ralrazo.zakupok.constant.EXTRA_DATE
import com.ralrazo.zakupok.constant.EXTRA_MIN_SROK_PODACHI
import com.ralrazo.zakupok.constant.EXTRA_POSITION
import com.ralrazo.zakupok.constant.EXTRA_TENDER
import com.ralrazo.zakupok.constant.HOLIDAYS
import com.ralrazo.zakupok.constant.WORK_SATURDAY
import com.ralrazo.zakupok.dialog.SetupDaysBottomSheet
import com.ralrazo.zakupok.model.CountedDate
import com.ralrazo.zakupok.model.Tender
import com.ralrazo.zakupok.utilite.day
import com.ralrazo.zakupok.utilite.daysOfWeekFromLocale
import com.ralrazo.zakupok.utilite.getColorFromAttrs
import com.ralrazo.zakupok.utilite.getTodayDate
import com.ralrazo.zakupok.utilite.makeGradient
import com.ralrazo.zakupok.utilite.month
import com.ralrazo.zakupok.utilite.sendMessage
import com.ralrazo.zakupok.utilite.swapDate
import com.ralrazo.zakupok.utilite.toDate
import com.ralrazo.zakupok.utilite.toFullDate
import com.ralrazo.zakupok.utilite.year
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

@SuppressLint("LogNotTimber")
class MainActivity : AppCompatActivity(), SetupDaysBottomSheet.BottomSheetListener {

    @SuppressLint("LogNotTimber")
    private val TAG = "MainActivity"
    /**
     * Read from the intent in initTenderVars, which must run before the adapter, the toolbar or
     * any recount touches it.
     */
    lateinit var tender: Tender
    /**
     * The srok fields hold day counts passed to Zakupki. -1 means not set yet: getDefaultDays
     * replaces only -1 values, so a count chosen in the bottom sheet survives later recounts.
     */
    private var srokPodachiZayavok = -1
    private var srokRassm = -1
    private var dataAukciona = -1
    private var srokRassm1 = -1
    private var srokRassm2 = -1
    private var srokItogov = -1

    private lateinit var adView: AdView
    private lateinit var adapter: ResultRecyclerAdapter
    /**
     * Start date for counting, as the string form that swapDate makes from a LocalDate, or as
     * returned by getTodayDate. Replaced when a day of the current month is tapped.
     */
    private lateinit var currentDate: String
    /**
     * The last counted result. The adapter, the share text and getColorFromResult all read from
     * it, and updateResultLocalDates mirrors it into resultLocalDates.
     */
    private lateinit var resultDates: List<CountedDate>

    /**
     * One shared Animation instance is used by both expandCalendar and collapseCalendar. Each call
     * replaces its listener, so the last call decides what runs when the fade ends.
     */
    private val animFadeOut by lazy{
        AnimationUtils.loadAnimation(this, R.anim.fade_out)
    }

    private val animFadeIn by lazy{
        AnimationUtils.loadAnimation(this, R.anim.fade_in)
    }

    /**
     * Tracks the state the user asked for with the button. Collapsing for a bottom sheet leaves it
     * at EXPANDED, so bottomSheetDismissed can expand the calendar again.
     */
    private var calendarState: CalendarState = CalendarState.EXPANDED

    /**
     * Captured once when the activity is built. The today highlight and the month the calendar
     * scrolls back to do not move if the app stays open past midnight.
     */
    private val today = LocalDate.now()
    private val currentMonth = YearMonth.now()
    private var selectedDate: LocalDate = today
    /**
     * LocalDate copies of the non-null result dates, so the day binder can compare calendar days
     * directly without string conversion.
     */
    private val resultLocalDates = ArrayList<LocalDate>()

    private val monthTitleFormatter = DateTimeFormatter.ofPattern("MMM")
    private val dayOfWeekTitleFormatter = DateTimeFormatter.ofPattern("EE")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Runs first, so adView is assigned before onPause, onResume or onDestroy can use it.
        loadAd()
        // After recreation, the fragment manager restores the sheet under the tag "BottomSheet",
        // which is the tag used in setupAdapter. The listener is set again so callbacks reach this
        // new activity.
        if (savedInstanceState != null) {
            val bottomSheet =
                supportFragmentManager.findFragmentByTag("BottomSheet") as? SetupDaysBottomSheet
            if (bottomSheet != null) {
                bottomSheet.setBottomSheetListener(this)
            }
        }

        setupCalendarView()
        // Must come before setupAdapter and setupToolbar, which read tender and resultDates.
        initTenderVars()
        setupDayBinder()
        setupMonthHeaderBinder()
        setupAdapter()
        setupRecyclerView()
        setupToolbar()

        findViewById<ImageView>(R.id.result_back_arrow).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.share).setOnClickListener {
           sendMessage(makeTextForShare(resultDates), this)
        }

        // The click handler is attached only when the current layout contains the button.
        if (findViewById<FloatingActionButton>(R.id.floatingActionButton) != null) {
            findViewById<FloatingActionButton>(R.id.floatingActionButton).setOnClickListener {
                if (calendarState == CalendarState.EXPANDED) {
                    collapseCalendar()
                    // The state flips only here, on the user's tap.
                    calendarState = CalendarState.COLLAPSED
                } else {
                    expandCalendar()
                    calendarState = CalendarState.EXPANDED
                }
            }
        }
    }

    private fun loadAd() {
        MobileAds.initialize(this)
        adView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun setupCalendarView() {
        val daysOfWeek = daysOfWeekFromLocale()
        val legendLayout = findViewById<LinearLayout>(R.id.legendLayout)
        // Each legend child is assumed to be a TextView. The child at index i gets the short name
        // of daysOfWeek[i], so the legend order follows the locale's first day.
        legendLayout.children.forEachIndexed { index, view ->
            (view as TextView).apply {
                text = dayOfWeekTitleFormatter.format(daysOfWeek[index])
            }
        }
        // The calendar spans ten months back and ten months forward: 21 months including the
        // current one.
        val firstMonth = currentMonth.minusMonths(10)
        val lastMonth = currentMonth.plusMonths(10)
        findViewById<CalendarView>(R.id.calendar_view).setup(firstMonth, lastMonth, daysOfWeek.first())
        findViewById<CalendarView>(R.id.calendar_view).scrollToMonth(currentMonth)
    }

    private fun initTenderVars() {
        tender = intent.getParcelableExtra<Tender>(EXTRA_TENDER)!!
        currentDate = getTodayDate()
        resultDates = countDates(tender, currentDate)
        updateResultLocalDates(resultDates)
    }

    private fun updateResultLocalDates(resultDates: List<CountedDate>) {
        resultLocalDates.clear()
        resultDates.forEach {
            it.date?.let {date ->
                val localDate = LocalDate.of(year(date), month(date) + 1, day(date))
                resultLocalDates.add(localDate)
            }
        }
        // Always logs, even when the list is empty.
        Log.d(TAG, "localDate result: $resultLocalDates")
    }

    private fun setupDayBinder() {
        findViewById<CalendarView>(R.id.calendar_view).dayBinder = object : DayBinder<DayViewContainer> {
            // Called only when a new container is needed.
            override fun create(view: View) = DayViewContainer(view)

            // Called every time we need to reuse a container.
            override fun bind(container: DayViewContainer, day: CalendarDay) {

                // Stored so the container's click listener knows which day it stands for. bind
                // always runs before the view can be clicked.
                container.day = day //save day
                val textView = container.textView
                val customBg = container.customBg

                textView.text = day.date.dayOfMonth.toString()

                // Days from the neighbouring months that fill the grid are hidden, and their
                // background is cleared, so they show no marks.
                if (day.owner == DayOwner.THIS_MONTH) {
                    textView.visibility = View.VISIBLE
                    // Branches are checked in order: the selected day wins over today, and today
                    // wins over a result date. A result date that is selected or today gets no
                    // gradient.
                    when (day.date) {
                        selectedDate -> {
                            textView.setTextColor(selectedTextColor())
                            textView.setBackgroundResource(R.drawable.calendar_day_selected_bg)
                            customBg.setBackgroundResource(android.R.color.transparent)
                            // Weekend styling is applied after the selection colour, so a
                            // weekend's text colour overrides the selected text colour.
                            checkIfIsWeekend(day.date, textView)
                        }
                        today -> {
                            textView.setTextColor(textColor())
                            textView.setBackgroundResource(R.drawable.calendar_today_bg)
                            customBg.setBackgroundResource(android.R.color.transparent)
                            checkIfIsWeekend(day.date, textView)
                            // Set after checkIfIsWeekend, so today stays bold even on a workday.
                            textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD) //сделать жирным
                        }
                        // The when compares day.date with this value by equality. A null lookup
                        // never equals a real date, so only dates in resultLocalDates take this
                        // branch.
                        getCurrentLocalDateFromResult(day.date) -> {
                            textView.setTextColor(textColor())
                            // CountedDate.date is a string, so the LocalDate is turned into the
                            // same form with swapDate before the lookup. A missing match falls
                            // back to the transparent colour resource.
                            val color = getColorFromResult(day.date.toString().swapDate())
                            customBg.background = makeGradient(
                                GradientDrawable.Orientation.BR_TL,
                                color ?: android.R.color.transparent,
                                applicationContext
                            )
                            textView.setBackgroundResource(R.drawable.calendar_day_default_bg)
                            Log.d(TAG, "result days: ${day.date.toString().swapDate()}")
                            checkIfIsWeekend(day.date, textView)
                        }
                        else -> {
                            textView.setTextColor(textColor())
                            textView.setBackgroundResource(R.drawable.calendar_day_default_bg)
                            customBg.setBackgroundResource(android.R.color.transparent)
                            // The NORMAL typeface set here matters because containers are reused:
                            // a view that was drawn bold for today would otherwise stay bold.
                            checkIfIsWeekend(day.date, textView)
                        }
                    }
                } else {
                    textView.visibility = View.INVISIBLE
                    customBg.setBackgroundResource(android.R.color.transparent)
                }
            }
        }
    }

    private fun selectedTextColor(): Int {
        return getColorFromAttrs(this, R.attr.selectedTextColor)
    }

    private fun textColor(): Int {
        return getColorFromAttrs(this, R.attr.textColor)
    }

    private fun getCurrentLocalDateFromResult(date: LocalDate): LocalDate? {
        // Linear search by equality. Returns the matching date itself or null, so the result can
        // serve as a when branch value.
        return resultLocalDates.firstOrNull { it == date }
    }

    private fun getColorFromResult(date: String): Int? {
        return resultDates.firstOrNull { it.date == date }?.color
    }

    /**
     * Weekend days get bold text in the weekend colour. Other days are only reset to the normal
     * typeface, keeping the colour the caller set.
     */
    private fun checkIfIsWeekend(date: LocalDate, view: TextView) {
        if (isWeekend(date)) {
            view.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            view.setTextColor(resources.getColor(R.color.colorWeekend))
        } else {
            view.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    private fun isWeekend(date: LocalDate): Boolean {
        // A Saturday is a weekend unless its string form is listed in WORK_SATURDAY. Every Sunday
        // is a weekend. Any date in HOLIDAYS is a weekend whatever its weekday.
        return when {
            (date.dayOfWeek == DayOfWeek.SATURDAY) && WORK_SATURDAY.all {
                it != date.toString().swapDate()
            } -> true
            date.dayOfWeek == DayOfWeek.SUNDAY -> true
            HOLIDAYS.any { it == date.toString().swapDate() } -> true
            else -> false
        }
    }

    private fun setupMonthHeaderBinder() {
            findViewById<CalendarView>(R.id.calendar_view).monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
                override fun create(view: View) = MonthViewContainer(view)
                override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                    // Header text is the abbreviated month name with a capitalised first letter, a
                    // space, and the year.
                    container.textView.text = monthTitleFormatter.format(month.yearMonth).capitalize() + " " + month.year
                    container.textView.setTextColor(textColor())
            }
        }
    }

    private fun setupAdapter() {
        // The first lambda handles a plain item click and opens LawActivity. The second opens the
        // day-count bottom sheet for that date.
        adapter = ResultRecyclerAdapter(this@MainActivity, resultDates, { date, position ->
            startLawActivity(date, position, tender)
        }, { date, position ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && calendarState == CalendarState.EXPANDED){
                collapseCalendar()
            }
            // The minimum passed to the sheet is the item position. For tender ids 2 and 3 on the
            // dataAukciona row it is forced to 1.
            var minSrokPodachi = position
            if ((tender.id == 2 || tender.id == 3) && date.dateDescription == R.string.dataAukciona) {
                minSrokPodachi = 1
            }
            val extras = Bundle()
            extras.putParcelable(EXTRA_TENDER, tender)
            extras.putParcelable(EXTRA_DATE, date)
            extras.putInt(EXTRA_MIN_SROK_PODACHI, minSrokPodachi)
            val daysBottomSheet = SetupDaysBottomSheet()
            daysBottomSheet.arguments = extras
            daysBottomSheet.setBottomSheetListener(this)
            // The tag must match the one looked up in onCreate, or a restored sheet loses its
            // listener.
            daysBottomSheet.show(supportFragmentManager,"BottomSheet")
        })
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerview_result).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerview_result).layoutManager = LinearLayoutManager(this)
        // Tells the RecyclerView that its own size does not change with the adapter contents.
        findViewById<RecyclerView>(R.id.recyclerview_result).setHasFixedSize(true)
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.result_toolbar_text).text = tender.tenderTitle
        findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.result_toolbar_subtext).text = tender.tenderSubTitle
        // With no subtitle, the subtitle view is hidden and the title may use two lines. Otherwise
        // each uses one line.
        if (tender.tenderSubTitle == ""){
            findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.result_toolbar_subtext).visibility = View.GONE
            findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.result_toolbar_text).maxLines = 2
        } else {
            findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.result_toolbar_subtext).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.result_toolbar_text).maxLines = 1
        }
    }

    private fun expandCalendar(){

        findViewById<FloatingActionButton>(R.id.floatingActionButton).startAnimation(animFadeOut)
        // The card and ad are made invisible at once through alpha, and only the button and list
        // play the fade-out.
        findViewById<CardView>(R.id.calendar_card_view).alpha = 0f
        adView.alpha = 0f
        findViewById<RecyclerView>(R.id.recyclerview_result).startAnimation(animFadeOut)

        animFadeOut.setAnimationListener(object : Animation.AnimationListener{

            override fun onAnimationStart(p0: Animation?) {}
            override fun onAnimationRepeat(p0: Animation?) {}
            override fun onAnimationEnd(p0: Animation?) {
                findViewById<FloatingActionButton>(R.id.floatingActionButton).startAnimation(animFadeIn)
                findViewById<RecyclerView>(R.id.recyclerview_result).startAnimation(animFadeIn)
                adView.startAnimation(animFadeIn)
                // Scrolling back to the current month happens while the card is still fading in,
                // so it reappears on that month.
                findViewById<CalendarView>(R.id.calendar_view).scrollToMonth(currentMonth)
                findViewById<CardView>(R.id.calendar_card_view).startAnimation(animFadeIn)
                findViewById<CardView>(R.id.calendar_card_view).visibility = View.VISIBLE
                // 0.45 of the height is given back to the calendar. The card and ad become visible
                // and opaque again at the end of the fade.
                findViewById<Guideline>(R.id.guidelineMiddle).setGuidelinePercent(0.45f)
                adView.visibility = View.VISIBLE
                findViewById<CardView>(R.id.calendar_card_view).alpha = 1f
                adView.alpha = 1f
            }
        })
    }

    private fun collapseCalendar() {
        findViewById<FloatingActionButton>(R.id.floatingActionButton).startAnimation(animFadeOut)
        findViewById<CardView>(R.id.calendar_card_view).startAnimation(animFadeOut)
        findViewById<RecyclerView>(R.id.recyclerview_result).startAnimation(animFadeOut)
        adView.startAnimation(animFadeOut)

            animFadeOut.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationRepeat(p0: Animation?) {}

                override fun onAnimationEnd(p0: Animation?) {
                        // INVISIBLE hides the card, while GONE on the ad removes it from layout.
                        // The guideline moves to 0.07 so the list takes nearly all the height.
                        findViewById<CardView>(R.id.calendar_card_view).visibility = View.INVISIBLE
                        findViewById<Guideline>(R.id.guidelineMiddle).setGuidelinePercent(0.07f)
                        adView.visibility = View.GONE
                        findViewById<FloatingActionButton>(R.id.floatingActionButton).startAnimation(animFadeIn)
                        findViewById<RecyclerView>(R.id.recyclerview_result).startAnimation(animFadeIn)
                }
            })
    }

    private fun makeTextForShare(dates: List<CountedDate>): String {
        val sb = StringBuilder()
        // The first line is the title with the subtitle in parentheses. Each date adds a line of
        // the form "description - full date", and the app's share name closes the text.
        sb.append("${tender.tenderTitle} (${tender.tenderSubTitle}): \n")
        for (date in dates) {
            // Every date here is dereferenced with !!, so each CountedDate passed in must have a
            // non-null date.
            sb.append("${resources.getString(date.dateDescription)} - ${date.date!!.toDate().toFullDate()}")
            sb.append("\n")
        }
        sb.append(resources.getString(R.string.name_for_share))
        return sb.toString()
    }

    /**
     * Hands the clicked date, its list position and the tender to LawActivity as extras.
     */
    private fun startLawActivity(date: CountedDate, position: Int, tender: Tender) {
        val intent = Intent(this, LawActivity::class.java)
        intent.putExtra(EXTRA_DATE, date)
        intent.putExtra(EXTRA_POSITION, position)
        intent.putExtra(EXTRA_TENDER, tender)
        startActivity(intent)
    }

    private fun countDates(tender: Tender, nachPeriod: String): List<CountedDate> {
        // Called on every count, so any field still at -1 gets its default for this tender id
        // before use.
        getDefaultDays(tender.id)
        // Ids 0 and 1 share elAukcion and differ only in the boolean. Ids 6 and 7 do the same with
        // elOK. Any id not listed yields an empty list, which leaves the list and calendar without
        // marks.
        return when(tender.id){
            0 -> Zakupki(this)
                .elAukcion(nachPeriod, true, srokPodachiZayavok, srokRassm1, srokRassm)
            1 -> Zakupki(this)
                .elAukcion(nachPeriod, false, srokPodachiZayavok, srokRassm1, srokRassm)
            2 -> Zakupki(this)
                .elZA(nachPeriod, srokPodachiZayavok, srokItogov)
            3 -> Zakupki(this)
                .paperZA(nachPeriod, srokPodachiZayavok, srokRassm, dataAukciona, srokItogov)
            6 -> Zakupki(this)
                .elOK(nachPeriod, true, srokPodachiZayavok, srokRassm1, srokRassm2)
            7 -> Zakupki(this)
                .elOK(nachPeriod, false, srokPodachiZayavok, srokRassm1, srokRassm2)
            9 -> Zakupki(this)
                .elZK(nachPeriod, srokPodachiZayavok, srokItogov)
            10 -> Zakupki(this)
                .paperZK(nachPeriod, srokPodachiZayavok, srokRassm)
            13 -> Zakupki(this)
                .elZkot(nachPeriod, srokPodachiZayavok, srokRassm)
            else ->
                emptyList()
        }
    }

    /**
     * Only the fields named in each branch are filled. Fields a branch does not name keep their
     * current value, including -1.
     */
    private fun getDefaultDays(id: Int){
        when(id){
            0 -> {
                if (srokPodachiZayavok == -1) srokPodachiZayavok = EL_A_DO_300_DATA_PODACHI_ZAYAVOK
                if (srokRassm == -1) srokRassm = EL_A_DATA_RASSM_PART_TWO_CHASTEY_ZAYAVOK
            }

            1 -> {
                if (srokPodachiZayavok == -1) srokPodachiZayavok = EL_A_SVYSHE_300_DATA_PODACHI_ZAYAVOK
                if (srokRassm == -1) srokRassm = EL_A_DATA_RASSM_PART_TWO_CHASTEY_ZAYAVOK
            }

            3 -> {
                if (srokPodachiZayavok == -1) srokPodachiZayavok = Z_A_DATA_PODACHI_ZAYAVOK
                if (srokRassm == -1) srokRassm = Z_A_DATA_RASSM_ZAYAVOK
                if (dataAukciona == -1) dataAukciona = Z_A_DATA_AUKCIONA
                if (srokItogov == -1) srokItogov = Z_A_DATA_PODV_ITOGOV
            }

            2 -> {
                if (srokPodachiZayavok == -1) srokPodachiZayavok = 5
                if (srokItogov == -1) srokItogov = 5
            }

            6 -> {
                if (srokPodachiZayavok == -1) srokPodachiZayavok = EL_O_K_DATA_PODACHI_ZAYAVOK
                if (srokRassm1 == -1) srokRassm1 = EL_O_K_DATA_RASSM_ZAYAVOK_PART_ONE_NORMAL
                if (srokRassm2 == -1) srokRassm2 = EL_O_K_DATA_RASSM_ZAYAVOK_PART_TWO
            }

            7 -> {
                if (srokPodachiZayavok == -1) srokPodachiZayavok = EL_O_K_DATA_PODACHI_ZAYAVOK
                if (srokRassm1 == -1) srokRassm1 = EL_O_K_DATA_RASSM_ZAYAVOK_PART_ONE_NIOKR
                if (srokRassm2 == -1) srokRassm2 = EL_O_K_DATA_RASSM_ZAYAVOK_PART_TWO
            }

            10 -> {
                if (srokPodachiZayavok == -1) srokPodachiZayavok = Z_K_DATA_PODACHI_ZAYAVOK
                if (srokRassm == -1) srokRassm = Z_K_DATA_RASSMOTRENIYA_ZAYAVOK
            }

            9 ->{
                if (srokPodachiZayavok == -1) srokPodachiZayavok = EL_Z_K_DATA_PODACHI_ZAYAVOK
                if (srokItogov == -1) srokItogov = EL_Z_K_DATA_PODV_ITOGOV
            }

            13 -> {
                if (srokPodachiZayavok == -1) srokPodachiZayavok = EL_ZAPROS_KOTIROVOK_DATA_PODACHI_ZAYAVOK
                if (srokRassm == -1) srokRassm = EL_ZAPROS_KOTIROVOK_DATA_RASSM
            }
        }
    }

    /**
     * Inner class, so its click listener can read and change the activity's selection, dates and
     * adapter.
     */
    inner class DayViewContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay
        val textView: TextView = view.findViewById(R.id.calendar_day_text)
        val customBg: View = view.findViewById(R.id.calendar_day_custom_bg)

        init {
            view.setOnClickListener {
                // Only days of the shown month change the selection and trigger a recount. The
                // adapter update and calendar redraw below run for any tap.
                if (day.owner == DayOwner.THIS_MONTH) {
                    // Update the selection to the newly selected date
                    if (selectedDate != day.date) {
                        selectedDate = day.date
                    }
                    currentDate = selectedDate.toString().swapDate()
                    // The recount uses the tapped day as the start date and keeps any day counts
                    // chosen earlier.
                    resultDates = countDates(tender, currentDate)
                    updateResultLocalDates(resultDates)
                }
                adapter.updateList(resultDates)
                // Forces every visible day to rebind, so the old selection and old result marks
                // are redrawn against the new data.
                findViewById<CalendarView>(R.id.calendar_view).notifyCalendarChanged()
            }
        }
    }

    inner class MonthViewContainer(view: View) : ViewContainer(view) {
        val textView: TextView = view.findViewById(R.id.exTwoHeaderText)
    }

    override fun dayProgressChanged(progress: Int, date: CountedDate?) {
        // The date must not be null. The description resource picks which srok field gets the new
        // count. An unlisted description changes no field, but a recount still follows.
        when (date!!.dateDescription) {
            R.string.srokPodachiZayavok -> srokPodachiZayavok = progress
            R.string.srokRassm -> srokRassm = progress
            R.string.dataAukciona -> dataAukciona = progress
            R.string.srokRassmFirst -> srokRassm1 = progress
            R.string.srokRassmSecond -> srokRassm2 = progress
            R.string.srokPodvItogov -> srokItogov = progress
        }

        resultDates = countDates(tender, currentDate)
        adapter.updateList(resultDates)
        // The LocalDate mirror is refreshed before notifyCalendarChanged, so rebinding days see
        // the new result dates.
        updateResultLocalDates(resultDates)
        findViewById<CalendarView>(R.id.calendar_view).notifyCalendarChanged()
    }

    override fun bottomSheetDismissed() {
        // Re-expands only if the calendar was collapsed for the sheet in portrait, which is when
        // calendarState still says EXPANDED.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            && calendarState == CalendarState.EXPANDED
        ) {
            expandCalendar()
        }
    }

    override fun onPause() {
        // The ad is paused before the activity pauses, resumed after it resumes, and destroyed
        // before the activity is destroyed.
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()

    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }
}
