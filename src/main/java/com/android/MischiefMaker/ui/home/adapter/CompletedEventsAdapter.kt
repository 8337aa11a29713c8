/*
 * Shows completed events in a RecyclerView, one card per Event with its name, date range, leg or
 * location count, check-in count and a look that depends on the event type. onBindViewHolder hands
 * each row to MyViewHolder.setData, then plays a slide-in animation. Row taps and info-icon taps
 * go to CompletedEventViewModel. Rows change only through addItem, clear and remove, which edit
 * the private list and notify RecyclerView. lastPosition is held by the adapter and shared by
 * every holder, so each position animates at most once until it is passed again.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.setSafeOnClickListener
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.viewmodel.CompletedEventViewModel
import com.android.MischiefMaker.util.DateTimeUtil
import kotlinx.android.synthetic.main.completed_event_item.view.*

class CompletedEventsAdapter(val viewModel: CompletedEventViewModel) :
    RecyclerView.Adapter<CompletedEventsAdapter.MyViewHolder>() {

    // Backing store for every row. Only addItem, clear and remove change it, and each follows with
    // a notify call so RecyclerView's view of the data stays in step.
    private val list: MutableList<Event> = ArrayList()
    // Highest position that has played the slide-in so far. Starting at -1 lets position 0 animate
    // on first bind.
    private var lastPosition = -1 // animation on recycler view ....

    // Declared inner so setData can reach viewModel and setAnimation can update the adapter-level
    // lastPosition.
    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun setData(position: Int, event: Event) {
            // start and end are forced non-null with !!, so a null in either throws
            // NullPointerException while binding. Both are reformatted from the yyyy-MM-dd pattern
            // to MMM d, yyyy.
            val startTime = DateTimeUtil.getFormattedDateTime(
                event.start!!,
                "yyyy-MM-dd",
                "MMM d, yyyy"
            )
            val endTime =
                DateTimeUtil.getFormattedDateTime(event.end!!, "yyyy-MM-dd", "MMM d, yyyy")
            itemView.eventTitleChange.text = event.name

            // A positive legs_count is shown as one more than counted, so 3 becomes "4 Legs". A
            // count of 0 shows "0 Location(s)".
            val legsCount = if (event.legs_count > 0)
                (event.legs_count + 1).toString() + " Legs"
            else
                event.legs_count.toString() + " Location(s)"
            itemView.totalLocation.text = legsCount

            itemView.checkInLocation.text = event.check_ins_count.toString() + " Location(s)"

            // Type is matched against the enum name ignoring case. Poker rows show only the start
            // date plus a time formatted from start_time.
            if (event.type.equals(EventType.POKER_EVENT.toString(), true)) {
                val startTimeOfPoker =
                    DateTimeUtil.getTimeInAmPmFromTimeOnly(event.start_time)
                itemView.pokerStartTimeRLAvailEvent.visible()
                itemView.fromToTime.text = "" + startTime
                itemView.startTimePoker.text = "" + startTimeOfPoker
                // Context.getColor(int) exists only from API 23 (M), so older devices use the
                // Resources overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.rootCardView.setCardBackgroundColor(
                        itemView.context.getColor(R.color.poker_root_color)
                    )
                } else {
                    itemView.rootCardView.setCardBackgroundColor(
                        itemView.context.resources.getColor(R.color.poker_root_color)
                    )
                }
            } else {
                itemView.pokerStartTimeRLAvailEvent.gone()
                itemView.fromToTime.text = "from " + startTime + " to " + endTime
            }

            // A second type check sets the typeLL badge and card color. Scavenger hunts get a
            // hard-coded color, poker keeps the poker color, and any other type hides the badge
            // and resets the card to white. Both branches set state explicitly because recycled
            // views keep the previous row's color and visibility.
            if (event.type.equals(EventType.SCAVENGER_HUNT.toString(), true)) {
                itemView.typeLL.visible()
                itemView.rootCardView.setCardBackgroundColor(Color.parseColor("#eefaff"))

            } else if (event.type.equals(EventType.POKER_EVENT.toString(), true)) {
                itemView.typeLL.visible()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.rootCardView.setCardBackgroundColor(
                        itemView.context.getColor(R.color.poker_root_color)
                    )
                } else {
                    itemView.rootCardView.setCardBackgroundColor(
                        itemView.context.resources.getColor(R.color.poker_root_color)
                    )
                }
            } else {
                itemView.typeLL.gone()
                itemView.rootCardView.setCardBackgroundColor(Color.parseColor("#ffffff"))
            }

            // The listener is attached again on every bind so it refers to the event now shown in
            // this row.
            itemView.llinfoIcon.setSafeOnClickListener {
                viewModel.showInfoPopup(event)
            }
        }

        // for animation on recycler view...
        fun setAnimation(viewToAnimate: View, position: Int) {
            // Because lastPosition is adapter-wide, scrolling back to rows that were already shown
            // does not replay the animation.
            if (position > lastPosition) {
                val animation =
                    AnimationUtils.loadAnimation(viewToAnimate.context, android.R.anim.slide_in_left)
                viewToAnimate.startAnimation(animation)
                lastPosition = position
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.completed_event_item, parent, false)
        return MyViewHolder(view)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(position, list[position])
        // Reads adapterPosition when the click happens, not the bound position, so a row shifted
        // by remove still opens its own event. Clicks while the position is NO_POSITION are
        // ignored.
        holder.itemView.setSafeOnClickListener {
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                viewModel.onItemClick(list[currentPosition])
            }
        }
        holder.setAnimation(holder.itemView, position)
    }


    // Appends to the rows already present. A null argument throws NullPointerException through !!.
    // notifyDataSetChanged rebinds every visible row.
    fun addItem(eventArrayList: List<Event>?) {
        list.addAll(eventArrayList!!)
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    // Finds the event by equals, and an event that is not in the list is ignored.
    // notifyItemRemoved lets RecyclerView animate only that row.
    fun remove(obj: Event) {
        val position = list.indexOf(obj)
        if (position != -1) {
            list.remove(obj)
            notifyItemRemoved(position)
        }
    }
}
