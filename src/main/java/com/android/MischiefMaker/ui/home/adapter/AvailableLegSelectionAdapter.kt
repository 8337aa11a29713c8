/*
 * Lists the view model's events as selectable legs, marking the one checked row with a selected
 * state and a visible check icon. The checked row starts at the preselected event's index. A click
 * rebinds the old and new rows and reports the chosen event to the view model.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.R
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.viewmodel.SubEventAvailableViewModel
import kotlinx.android.synthetic.main.single_item_spinner_leg_selection.view.*

class AvailableLegSelectionAdapter(preSelectedEvent: EventDetails,val viewModel: SubEventAvailableViewModel) : RecyclerView.Adapter<AvailableLegSelectionAdapter.SpinnerLegSelectionHolder>(){

    // Set to -1 when the preselected event is not in the list, so no row starts checked.
    var checkedPosition = viewModel.events.indexOf(preSelectedEvent)

    inner class SpinnerLegSelectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerLegSelectionHolder {
            val view: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.single_item_spinner_leg_selection, parent, false)
            return SpinnerLegSelectionHolder(
                view
            )
    }

    override fun getItemCount(): Int {
        return viewModel.events.size
    }

    override fun onBindViewHolder(holder: SpinnerLegSelectionHolder, position: Int) {
        holder.itemView.locationText.text = viewModel.events[position].legName
        holder.itemView.isSelected = checkedPosition == position
        holder.itemView.checkLocation.visibility =
            if (checkedPosition != position) View.GONE else View.VISIBLE

        holder.itemView.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                // Updating old as well as new positions
                notifyItemChanged(checkedPosition)
                checkedPosition = holder.layoutPosition
                notifyItemChanged(checkedPosition)
            }
            // This call is made even when the already-checked row is clicked again.
            viewModel.onLegSelectionChange(viewModel.events[checkedPosition])
        }
    }
}
