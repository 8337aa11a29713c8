/*
 * Lists the legs of an event as a single-choice list, reading viewModel.events directly.
 * checkedPosition marks the chosen row, which shows a check icon and is marked selected. A tap
 * moves the choice, rebinds the old and new rows, and passes the chosen leg to
 * onLegSelectionChange.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.viewmodel.SubEventCompletedViewModel

class CompletedLegSelectionAdapter(
    preSelectedEvent: EventDetails,
    val viewModel: SubEventCompletedViewModel
) :
    RecyclerView.Adapter<CompletedLegSelectionAdapter.SpinnerLegSelectionHolder>() {
    /**
     * Index of preSelectedEvent in events, found by equals. It is -1 when the event is absent, so
     * no row starts checked.
     */
    var checkedPosition: Int = viewModel.events.indexOf(preSelectedEvent)

    inner class SpinnerLegSelectionHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerLegSelectionHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.single_item_spinner_leg_selection, parent, false)
        return SpinnerLegSelectionHolder(view)
    }

    override fun getItemCount(): Int {
        return viewModel.events.size
    }

    override fun onBindViewHolder(holder: SpinnerLegSelectionHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.locationText).text =
            viewModel.events[position].legName
        // Both the selected state and the icon are set on every bind because recycled holders keep
        // the previous row's state.
        holder.itemView.isSelected = checkedPosition == position
        holder.itemView.findViewById<ImageView>(R.id.checkLocation).visibility =
            if (checkedPosition != position) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                // The old row is notified before checkedPosition changes so it rebinds unchecked.
                // The new row is notified afterwards so it rebinds checked.
                notifyItemChanged(checkedPosition)
                checkedPosition = holder.layoutPosition
                notifyItemChanged(checkedPosition)
            }
            viewModel.onLegSelectionChange(viewModel.events[checkedPosition])
        }
    }

}
