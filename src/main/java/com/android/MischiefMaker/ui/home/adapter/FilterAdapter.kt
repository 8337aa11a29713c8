/*
 * Shows a fixed list of event-type filters with a check mark on the selected one. The
 * constructor's selectedType checks the first entry whose type matches, and if none matches,
 * nothing starts checked. A tap reports the item to onClick, then moves the check to the tapped
 * entry and redraws every row.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.model.home.FilterModel

class FilterAdapter(
    selectedType: String,
    var onClick: (FilterModel) -> Unit = {},
) :
    RecyclerView.Adapter<FilterAdapter.ViewHolder>() {


    // Entries are matched by their type field, and "All" passes no type, so whether it can start
    // checked depends on FilterModel's default.
    var filter: ArrayList<FilterModel> = arrayListOf(
        FilterModel("All"),
        FilterModel("Poker Events", type = "poker_event"),
        FilterModel("Scavanger Events", type = "scavenger_hunt"),
        FilterModel("Open Events", type = "open_event")
    ).apply { find { it.type == selectedType }?.status = true }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemHolder =
            LayoutInflater.from(parent.context).inflate(R.layout.li_filter, parent, false)
        return ViewHolder(itemHolder)
    }

    override fun getItemCount(): Int {
        return filter.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.filterTv).text = filter[position].name
        if (filter[position].status) holder.itemView.findViewById<ImageView>(R.id.check).visible()
        else holder.itemView.findViewById<ImageView>(R.id.check).gone()

        holder.itemView.rootView.setOnClickListener {
            // The list never changes size, so the position captured at bind time still points at
            // the same entry when the row is tapped.
            onItemClick(filter[position])
        }
    }

    private fun onItemClick(item: FilterModel) {
        // The callback runs before the statuses change, so the item it receives still has its old
        // status.
        onClick(item)
        filter.forEach { it.status = false }
        item.status = true
        // Two rows change state on each tap, the old check and the new one, so the whole list is
        // redrawn.
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
