/*
 * Shows a list of expired events as cards, filling each with reformatted dates, a leg or location
 * count, a check-in count and styling chosen by event type. The adapter owns the mutable list.
 * Callers add to it with addItem, empty it with clear and shrink it with remove. Click handlers
 * look up the event in that same list at click time and pass it to the view model. Each bind also
 * plays a slide-in animation, but only for positions beyond lastPosition, a mark the inner holder
 * reads and advances.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.setSafeOnClickListener
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.viewmodel.ExpiredEventViewModel
import com.android.MischiefMaker.util.DateTimeUtil

class ExpiredEventsAdapter(val viewModel: ExpiredEventViewModel) : RecyclerView.Adapter<ExpiredEventsAdapter.MyViewHolder>()
{
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on first bind. The
     * value only ever grows, so rows scrolled back into view appear without animation.
     */
    private var lastPosition = -1
    val list: MutableList<Event> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.expired_event_item,parent,false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int
    {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.setData(position,list.get(position))
        holder.itemView.setSafeOnClickListener {
            // The position is read when the click happens, not captured at bind time, because
            // remove() shifts rows without rebinding them. NO_POSITION means the holder no longer
            // stands for any item.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                viewModel.onItemClick(list.get(currentPosition))
            }
        }

        holder.setAnimation(holder.itemView, position)
    }

    fun addItem(eventArrayList: List<Event>?) {
        // Appends to the items already held rather than replacing them, then redraws every row.
        list.addAll(eventArrayList!!)
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun remove(obj: Event) {
        // The index is found before removal so that only that row is animated out. A missing event
        // leaves both the list and the view unchanged.
        val position = list.indexOf(obj)
        if (position != -1) {
            list.remove(obj)
            notifyItemRemoved(position)
        }
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {

        /**
         * Reads event.start and event.end as non-null and reformats both dates from year-month-day
         * into an abbreviated-month form before any view is touched.
         */
        fun setData(position: Int, event: Event)
        {
            val filterDayFormatStart = DateTimeUtil.getFormattedDateTime(
                event.start!!,
                "yyyy-MM-dd", "MMM d, yyyy"
            )

            val filterDayFormatEnd = DateTimeUtil.getFormattedDateTime(
                event.end!!,
                "yyyy-MM-dd", "MMM d, yyyy"
            )

            itemView.findViewById<TextView>(R.id.eventTitleChange).text = event.name
            val textTotalLegLocation: String
            // The leg label adds one to legs_count, so a legs_count of 2 reads "3 Legs". With a
            // legs_count of zero, the location count is shown instead.
            textTotalLegLocation = if (event.legs_count > 0)
            {
                "${(event.legs_count + 1)} Legs"
            }
            else
            {
                "${event.locations_count} Location(s)"
            }
            itemView.findViewById<TextView>(R.id.totalLocation).text = textTotalLegLocation
            itemView.findViewById<TextView>(R.id.checkInLocation).text = "${event.check_ins_count} Location(s)"

            // The type is matched case-insensitively against the enum's string form. Poker cards
            // show only the start date plus a separate start-time row. Every other type hides that
            // row and shows a from–to date range.
            if (event.type.equals(EventType.POKER_EVENT.toString(), true))
            {
                val textPokerStartTime = DateTimeUtil.getTimeInAmPmFromTimeOnly(event.start_time)
                itemView.findViewById<RelativeLayout>(R.id.pokerStartTimeRLAvailEvent).visible()
                itemView.findViewById<TextView>(R.id.fromToTime).text = "$filterDayFormatStart"
                itemView.findViewById<TextView>(R.id.startTimePoker).text = "$textPokerStartTime"
                // Context.getColor needs API 23, so older versions read the colour through
                // Resources instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    itemView.findViewById<CardView>(R.id.rootCardView).setCardBackgroundColor(
                         itemView.context.getColor(R.color.poker_root_color))
                }
                else
                {
                    itemView.findViewById<CardView>(R.id.rootCardView).setCardBackgroundColor(
                        itemView.context.resources.getColor(R.color.poker_root_color)
                    )
                }
            }
            else
            {
                itemView.findViewById<RelativeLayout>(R.id.pokerStartTimeRLAvailEvent).gone()
                itemView.findViewById<TextView>(R.id.fromToTime).text = "from $filterDayFormatStart to $filterDayFormatEnd"
            }

            // Every branch sets both the type badge's visibility and the card colour. Holders are
            // recycled, so a card would otherwise keep the previous event's styling.
            if (event.type.equals(EventType.SCAVENGER_HUNT.toString(), true))
            {
                itemView.findViewById<LinearLayout>(R.id.typeLL).visible()
                itemView.findViewById<CardView>(R.id.rootCardView)
                    .setCardBackgroundColor(Color.parseColor("#eefaff"))
            }
            else
            {
                if (event.type.equals(EventType.POKER_EVENT.toString(), true))
                {
                    itemView.findViewById<LinearLayout>(R.id.typeLL).visible()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        itemView.findViewById<CardView>(R.id.rootCardView).setCardBackgroundColor(
                             itemView.context.getColor(R.color.poker_root_color))
                    }
                    else
                    {
                        itemView.findViewById<CardView>(R.id.rootCardView).setCardBackgroundColor(
                            itemView.context.resources.getColor(R.color.poker_root_color)
                        )
                    }
                }
                else
                {
                    itemView.findViewById<LinearLayout>(R.id.typeLL).gone()
                    itemView.findViewById<CardView>(R.id.rootCardView)
                        .setCardBackgroundColor(Color.parseColor("#ffffff"))
                }
            }
            // The listener is replaced on each bind, so it always captures the event from the most
            // recent bind.
            itemView.findViewById<LinearLayout>(R.id.llinfoIcon).setSafeOnClickListener {
                viewModel.showInfoPopup(event)
            }
        }


        fun  setAnimation(viewToAnimate: View, position: Int)
        {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (position > lastPosition)
            {
                val animation = AnimationUtils.loadAnimation(
                    viewToAnimate.context,
                    android.R.anim.slide_in_left
                )
                viewToAnimate.startAnimation(animation)
                // Raising the mark means later binds at or below it skip the animation. For
                // example, once positions 0 to 5 have animated, rebinding position 3 does nothing
                // here.
                lastPosition = position
            }
        }
    }
}
