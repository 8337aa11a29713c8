/*
 * Shows every event in the view model as a single-choice list of leg names, with a check mark on
 * the chosen row. The chosen row starts as the index of the pre-selected event in the view model's
 * events and is kept in checkedPosition. A tap moves the mark by redrawing the old and new rows,
 * then reports the event at the new position to the view model.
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
import com.android.MischiefMaker.ui.home.viewmodel.MyEventDetailsViewModel

class SpinnerLegSelectionAdapter(
    preSelectedEvent: EventDetails,
    val viewModel: MyEventDetailsViewModel
) : RecyclerView.Adapter<SpinnerLegSelectionAdapter.SpinnerLegSelectionHolder>() {

    /**
     * Index into viewModel.events of the marked row; indexOf gives -1 when the pre-selected event
     * is absent, so no row starts marked.
     */
    var checkedPosition: Int

    init {
        checkedPosition = viewModel.events.indexOf(preSelectedEvent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerLegSelectionHolder {
        return SpinnerLegSelectionHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.single_item_spinner_leg_selection,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = viewModel.events.size

    override fun onBindViewHolder(holder: SpinnerLegSelectionHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.locationText).text =
            viewModel.events[position].legName

        // The selected state and the check icon both come from checkedPosition, so each rebind
        // redraws the mark from it.
        holder.itemView.isSelected = checkedPosition == position
        holder.itemView.findViewById<ImageView>(R.id.checkLocation).visibility =
            if (checkedPosition == position) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                // Redraws the old row before moving the index. For example, with row 1 marked and
                // row 3 tapped, rows 1 and 3 are rebound, which hides the mark on 1 and shows it
                // on 3.
                notifyItemChanged(checkedPosition)
                checkedPosition = holder.layoutPosition
                notifyItemChanged(checkedPosition)
            }
            // This runs outside the position check, so the view model receives the event at
            // checkedPosition even when the tap came from a row with no adapter position.
            viewModel.onLegSelectionChange(viewModel.events[checkedPosition])
        }
    }

    inner class SpinnerLegSelectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
