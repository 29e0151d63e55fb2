/*
 * Lists Tender entries, one start_recycler_item row each, and reports taps through the tenderClick
 * callback given to the constructor. onBindViewHolder passes each tender to Holder.bindTender,
 * which sets the icon, title and subtitle and attaches the click listener. The list is fixed at
 * construction, and no method here replaces it.
 */
package com.ralrazo.zakupok.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralrazo.zakupok.R
import com.ralrazo.zakupok.model.Tender

class StartRecyclerAdapter(val context: Context,
                           val tenders: List<Tender>,
                           val tenderClick: (Tender) -> Unit) :
    RecyclerView.Adapter<StartRecyclerAdapter.Holder>() {

    inner class Holder(itemView: View, val tenderClick: (Tender) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        fun bindTender(tender: Tender) {
            itemView.findViewById<ImageView>(R.id.zakupki_type_image).
                setImageResource(tender.tenderIcon)
            itemView.findViewById<TextView>(R.id.zakupki_type_text).
                setText(tender.tenderTitle)
            itemView.findViewById<TextView>(R.id.zakupki_type_subtext).
                setText(tender.tenderSubTitle)

            // An empty subtitle hides its view and lets the title take two lines. Otherwise both
            // views show and the title is held to one line. Both branches set both properties
            // because a recycled holder keeps the values from the tender it showed before.
            if (tender.tenderSubTitle == "") {
                itemView
                    .findViewById<TextView>(R.id.zakupki_type_subtext).visibility = View.GONE
                itemView
                    .findViewById<TextView>(R.id.zakupki_type_text).maxLines = 2
            } else {
                itemView
                    .findViewById<TextView>(R.id.zakupki_type_subtext).visibility = View.VISIBLE
                itemView
                    .findViewById<TextView>(R.id.zakupki_type_text).maxLines = 1
            }

            itemView.setOnClickListener {tenderClick(tender)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView =
            LayoutInflater.from(context).inflate(
                R.layout.start_recycler_item,
                parent, false
            )

        return Holder(itemView, tenderClick)
    }

    override fun getItemCount(): Int {
        return tenders.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindTender(tenders[position])
    }
}
