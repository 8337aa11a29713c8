/*
 * Shows a list of events as cards, filling each with formatted dates, counts and styling chosen by
 * event type, and passes clicks on to the view model. The list changes only through addItem and
 * clear, which redraw everything, and remove, which notifies just the one removed row and tells
 * the view model once the list is empty. A row slides in the first time it is bound at a position
 * higher than any bound before, tracked by lastPosition, which all holders share.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.setSafeOnClickListener
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.viewmodel.AvailableEventsViewModel
import com.android.MischiefMaker.util.DateTimeUtil
import kotlinx.android.synthetic.main.single_item_main_event.view.*

class AvailableEventsAdapter (val viewModel: AvailableEventsViewModel): RecyclerView.Adapter<AvailableEventsAdapter.MyViewHolder>()
{
    // Changes made to this list directly, bypassing addItem, clear or remove, send no adapter
    // notification.
    val list: MutableList<Event> = ArrayList()
    // Highest position animated so far; it starts at -1 so position 0 animates too.
    private var lastPosition = -1
    private lateinit var ctx:Context

    override fun getItemCount(): Int {
        return list.size
    }
    inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view)
    {
        fun setData(position: Int, event: Event) {

             // Both start and end must be non-null or the !! throws; with these patterns a date
             // like 2021-03-05 would show as Mar 5, 2021.
             val lastUpdatedDateStart = DateTimeUtil.getFormattedDateTime(
                event.start!!,
                "yyyy-MM-dd",
                "MMM d, yyyy"
            )
            val lastUpdatedDateEnd = DateTimeUtil.getFormattedDateTime(
                event.end!!,
                "yyyy-MM-dd",
                "MMM d, yyyy"
            )
            itemView.eventTitleChange.text = event.name
            itemView.checkInLocation.text = "${event.check_ins_count} Location (s)"
            // With legs the count is legs_count plus one, so 2 shows "3 Legs"; with no legs the
            // locations count is shown instead.
            val totalLocation = if(event.legs_count>0) "${event.legs_count+1} Legs" else "${event.locations_count} Location(s)"
            itemView.totalLocation.text =
                totalLocation

            // The type is matched against the enum name ignoring case. Poker shows only the start
            // date plus a start-time row; every other type hides that row and shows a date range.
            if (event.type.equals(EventType.POKER_EVENT.name, ignoreCase = true)) {
                val startTimePoker =
                    DateTimeUtil.getTimeInAmPmFromTimeOnly(event.start_time)
                itemView.pokerStartTimeRLAvailEvent.visible()
                itemView.fromToTime.text = "$lastUpdatedDateStart"
                itemView.startTimePoker.text = "$startTimePoker"
            } else {
                itemView.pokerStartTimeRLAvailEvent.gone()
                itemView.fromToTime.text = "from $lastUpdatedDateStart to $lastUpdatedDateEnd"
            }

            // Every branch sets both typeLL visibility and the background, so a recycled card
            // never keeps the previous event's look.
            if (event.type.equals(EventType.SCAVENGER_HUNT.name, ignoreCase = true)) {
                itemView.typeLL.visible()
                itemView.rootCardView.setCardBackgroundColor(Color.parseColor("#eefaff"))
            } else if (event.type.equals(EventType.POKER_EVENT.name, ignoreCase = true)) {
                itemView.typeLL.visible()
                // Context.getColor needs API 23, so older devices read the color through Resources
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.rootCardView.setCardBackgroundColor(
                        itemView.context.getColor(
                            R.color.poker_root_color
                        )
                    )
                } else {
                    itemView.rootCardView.setCardBackgroundColor(
                        itemView.context.resources.getColor(R.color.poker_root_color))
                }
            } else {
                itemView.typeLL.gone()
                itemView.rootCardView.setCardBackgroundColor(Color.parseColor("#ffffff"))
            }
            // The info icon opens the join popup for the event captured at bind time.
            itemView.llinfoIcon.setSafeOnClickListener {
                viewModel.showJoinOrLeavePopUp(event)
            }
        }

        fun setAnimation(viewToAnimate: View, position: Int) {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (position > lastPosition) {
                val animation: Animation = AnimationUtils.loadAnimation(viewToAnimate.context, android.R.anim.slide_in_left)
                viewToAnimate.startAnimation(animation)
                lastPosition = position
            }
        }
    }

    // The click listener is set again on every bind, replacing the one from the holder's previous
    // row.
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(position, list[position])
        holder.itemView.setSafeOnClickListener {
            // The bound position goes stale after remove(), so look up the current one
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                viewModel.openEventDetails(list[currentPosition])
            }
        }
        holder.setAnimation(holder.itemView, position);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        ctx = parent.context
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_item_main_event, parent, false)
        return MyViewHolder(
            view
        )
    }

    // New events are added after the current ones rather than replacing them.
    fun addItem(eventArrayList: List<Event>) {
        list.addAll(eventArrayList)
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun remove(obj: Event) {
        // The index is taken before removal so notifyItemRemoved gets the row's old position; an
        // event not in the list is ignored.
        val index = list.indexOf(obj)
        if (index != -1) {
            list.remove(obj)
            notifyItemRemoved(index)
            if(list.isEmpty())
            {
                viewModel.showNoDataView()
            }
        }
    }
}
