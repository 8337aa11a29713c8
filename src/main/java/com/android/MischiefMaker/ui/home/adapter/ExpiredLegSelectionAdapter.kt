/*
 * Shows the legs in viewModel.events as a single-choice list, marking the chosen row with the
 * selected state and a visible check icon. The adapter keeps no items of its own; both the items
 * and the count come straight from the view model. checkedPosition is its only state. A click
 * redraws the old and new checked rows, then reports the chosen event back to the view model.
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
import com.android.MischiefMaker.ui.home.viewmodel.SubEventExpiredViewModel

class ExpiredLegSelectionAdapter(
    preSelectedEvent: EventDetails,
    val viewModel: SubEventExpiredViewModel
) :
    RecyclerView.Adapter<ExpiredLegSelectionAdapter.SpinnerLegSelectionHolder>()
{

    /**
     * Starts at the preselected event's index in viewModel.events. If the event isn't in the list,
     * the index is -1 and no row is checked.
     */
    var checkedPosition: Int = viewModel.events.indexOf(preSelectedEvent)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerLegSelectionHolder
    {
        val inflater = LayoutInflater.from(parent.context)
        val listItem: View =
            inflater.inflate(R.layout.single_item_spinner_leg_selection, parent, false)
        return SpinnerLegSelectionHolder(listItem)
    }

    override fun onBindViewHolder(holder: SpinnerLegSelectionHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.locationText).text = viewModel.events[position].legName
        // Both the selected state and the icon are set on every bind, so a recycled row loses any
        // earlier check.
        holder.itemView.isSelected = checkedPosition == position
        holder.itemView.findViewById<ImageView>(R.id.checkLocation).visibility =
            if (checkedPosition == position)
            {
                View.VISIBLE
            }
            else
            {
                View.GONE
            }
        holder.itemView.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                // The old row is refreshed before checkedPosition moves, then the new one. For
                // example, moving the check from row 1 to row 3 rebinds only rows 1 and 3.
                notifyItemChanged(checkedPosition)
                checkedPosition = holder.layoutPosition
                notifyItemChanged(checkedPosition)
            }
            // Reports whichever event checkedPosition points to once the guarded update has run.
            viewModel.onLegSelectionChange(viewModel.events[checkedPosition])
        }
    }

    override fun getItemCount(): Int
    {
        return viewModel.events.size
    }

    inner class SpinnerLegSelectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
