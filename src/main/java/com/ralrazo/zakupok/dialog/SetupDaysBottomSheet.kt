/*
 * A bottom sheet that lets the user change the day count of one counted date with a seek bar.
 * onCreateView reads the tender, the date and the minimal submission term from the fragment
 * arguments, fills the texts and sets up the seek bar. Each move of the bar updates the shown text
 * and reports the absolute day count to the listener, and dismissal is reported too.
 * setBottomSheetListener must be called before the sheet is used, and the arguments must contain a
 * non-null date.
 */
package com.ralrazo.zakupok.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.ralrazo.zakupok.R
import com.ralrazo.zakupok.constant.EXTRA_DATE
import com.ralrazo.zakupok.constant.EXTRA_MIN_SROK_PODACHI
import com.ralrazo.zakupok.constant.EXTRA_TENDER
import com.ralrazo.zakupok.model.CountedDate
import com.ralrazo.zakupok.model.Tender
import com.ralrazo.zakupok.utilite.toDayWord
import com.ralrazo.zakupok.utilite.toNumber
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SetupDaysBottomSheet : BottomSheetDialogFragment() {

    private val TAG = "SetupDaysBottomSheet"

    /**
     * lateinit: if unset, the first seek bar change or dismissal throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBottomSheetListener: BottomSheetListener

    fun setBottomSheetListener(bottomSheetListener: BottomSheetListener) {
        mBottomSheetListener = bottomSheetListener
    }

    lateinit var mainView: View
    internal lateinit var textViewStartDays: TextView

    var date: CountedDate? = null
    /**
     * Defaults to 0 when the argument is missing, so the seek bar offset then disappears.
     */
    var minSrokPodachi = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainView = inflater.inflate(R.layout.dialog_set_days, container, false)
        // Throws if the fragment was shown without an arguments Bundle.
        val arguments = arguments!!
        val tender = arguments.getParcelable<Tender>(EXTRA_TENDER)
        date = arguments.getParcelable(EXTRA_DATE)
        minSrokPodachi = arguments.getInt(EXTRA_MIN_SROK_PODACHI, 0)
        createView(mainView, tender, date)

        mainView.findViewById<ImageView>(R.id.zakupki_edit_close_bottomsheet).setOnClickListener {
            dismiss()
        }

        return mainView
    }

    private fun createView(view: View, tender: Tender?, date: CountedDate?) {

        textViewStartDays = view.findViewById(R.id.textview_start_days)

        textViewStartDays.text = date?.dayCount
        view.findViewById<TextView>(R.id.zakupki_edit_type_text).text = tender?.tenderTitle
        view.findViewById<TextView>(R.id.zakupki_edit_type_subtext).text = tender?.tenderSubTitle
        val tv = view.findViewById<TextView>(R.id.edit_date_text)
        // dateDescription is a string resource id, and date!! throws here if EXTRA_DATE was
        // absent.
        tv.text = resources.getString(date!!.dateDescription) + ":"

        setupSeekBar(view, tender, date)
    }

    private fun setupSeekBar(view: View, tender: Tender?, date: CountedDate?) {
        // Captured once so the listener below adds back the same offset it subtracted here.
        val minDays = minSrokPodachi
        when {
            // the seek bar counts days above the minimal submission term for these dates
            date?.dateDescription == R.string.srokPodachiZayavok || date?.dateDescription == R.string.dataAukciona -> {
                view.findViewById<SeekBar>(R.id.seekBar).max = 20
                view.findViewById<SeekBar>(R.id.seekBar).progress = date!!.dayCount!!.toNumber() - minDays
            }
            // These dates use the raw count, from 0 up to date.maxDays; any other description
            // leaves the layout's own max and progress.
            date?.dateDescription == R.string.srokRassm ||
            date?.dateDescription == R.string.srokRassmFirst ||
            date?.dateDescription == R.string.srokRassmSecond ||
            date?.dateDescription == R.string.srokPodvItogov -> {
                view.findViewById<SeekBar>(R.id.seekBar).max = date!!.maxDays
                view.findViewById<SeekBar>(R.id.seekBar).progress = date.dayCount!!.toNumber()
            }
        }

        // The listener is attached after the initial progress is set, so that setup reports no
        // change, while fromUser is ignored for later changes.
        view.findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                var actualProgress = progress
                // Restores the absolute count, so progress 3 with minDays 7 reports 10.
                if (date?.dateDescription == R.string.srokPodachiZayavok || date?.dateDescription == R.string.dataAukciona) {
                    actualProgress += minDays
                }
                textViewStartDays.text = getDays(actualProgress)
                mBottomSheetListener.dayProgressChanged(actualProgress, date)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    interface BottomSheetListener {
        fun dayProgressChanged(progress: Int, date: CountedDate?)
        fun bottomSheetDismissed()
    }

    override fun onStart() {
        super.onStart()
        // The inflated view's parent is the sheet container, and forcing it expanded shows the
        // whole layout at once.
        val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(mainView.parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Whether the current day count text contains the marker "раб." picks the flag passed to
     * toDayWord; a null date or dayCount throws at str!!.
     */
    fun getDays(progress: Int): String {
        val str = date?.dayCount?.contains("раб.")
        return progress.toString().toDayWord(str!!)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the fragment finishes its own dismissal.
        mBottomSheetListener.bottomSheetDismissed()
        super.onDismiss(dialog)
    }
}
