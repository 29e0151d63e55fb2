/*
 * Shows a list of CountedDate entries in a RecyclerView, one result_recycler_item row per entry.
 * onBindViewHolder hands each entry to Holder.bindDates, which fills the texts and gradient, shows
 * or hides the edit icon and wires the two click callbacks passed to the constructor. The adapter
 * keeps one shared field, minSrokPodachi, which binding fills and every edit-icon click passes
 * out. updateList swaps in a whole new list and has every row bound again.
 */
package com.ralrazo.zakupok.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralrazo.zakupok.R
import com.ralrazo.zakupok.model.CountedDate
import com.ralrazo.zakupok.utilite.makeGradient
import com.ralrazo.zakupok.utilite.toDate
import com.ralrazo.zakupok.utilite.toDayWord
import com.ralrazo.zakupok.utilite.toFullDate
import com.ralrazo.zakupok.utilite.toNumber

class ResultRecyclerAdapter(val context: Context,
                            var dates: List<CountedDate>,
                            val dateClick: (CountedDate, Int) -> Unit,
                            val dateCanBeEditClick: (CountedDate, minSrokPodach: Int) -> Unit)
    : RecyclerView.Adapter<ResultRecyclerAdapter.Holder>() {

    private val TAG = "ResultRecyclerAdapter"
    var minSrokPodachi = 0

    fun updateList(newDates: List<CountedDate>) {
        dates = newDates
        notifyDataSetChanged()
    }

    inner class Holder(itemView: View,
                       val dateClick: (CountedDate, Int) -> Unit,
                       val dateCanBeEditClick: (CountedDate, minSrokPodachiValue: Int) -> Unit)
        : RecyclerView.ViewHolder(itemView) {

        fun bindDates(date: CountedDate, context: Context) {
            itemView.findViewById<TextView>(R.id.result_zakupki_type_text).text =
                context.resources.getString(date.dateDescription)
            // When date is null, the row shows the not_allowed string instead of a formatted date.
            itemView.findViewById<TextView>(R.id.result_zakupki_type_subtext).text =
                date.date?.toDate()?.toFullDate()
                    ?: context.getString(R.string.not_allowed)
            itemView.findViewById<TextView>(R.id.result_zakupki_type_subtext).background =
                makeGradient(
                    GradientDrawable.Orientation.RIGHT_LEFT,
                    date.color,
                    context
                )
            itemView.findViewById<TextView>(R.id.count_days_text).text = date.dayCount

            // This runs during binding, so the value depends on which rows have been bound so far.
            // An edit click made before that row is bound sends 0.
            if (date.dateDescription == R.string.srokPodachiZayavok &&
                minSrokPodachi == 0
            ) minSrokPodachi = date.dayCount!!.toNumber()

            if (date.canBeEdit) {
                itemView.findViewById<ImageView>(R.id.setup_date_image_view)
                    .visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.setup_date_image_view)
                    .visibility = View.GONE
            }

            // Row 0 passes dateShortDescription, as text, to toDayWord. Other rows treat it as a
            // string-array resource and take the element at the row's own position, so that array
            // needs an entry at each such index.
            if (adapterPosition == 0) {
                val text = date.dateShortDescription.toString()
                itemView
                    .findViewById<TextView>(R.id.result_zakupki_short_description).text =
                    "(до заключения контракта " + text.toDayWord(false) + ") "
            } else {
                itemView
                    .findViewById<TextView>(R.id.result_zakupki_short_description).text =
                    context.resources.getStringArray(date.dateShortDescription)[adapterPosition]
            }

            itemView.setOnClickListener { dateClick(date, adapterPosition) }

            // The lambda reads minSrokPodachi when the icon is tapped, not when the row is bound,
            // so it sends the value current at click time.
            itemView.findViewById<ImageView>(R.id.setup_date_image_view).setOnClickListener {
                dateCanBeEditClick(date, minSrokPodachi)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

        val itemView =
            LayoutInflater.from(context).inflate(
                R.layout.result_recycler_item,
                parent,
                false
            )

        return Holder(itemView, dateClick, dateCanBeEditClick)
    }

    override fun getItemCount(): Int {
        return dates.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        return holder.bindDates(dates[position], context)
    }

}
