/*
 * Shows a list of events as cards in a RecyclerView and passes user actions to MyEventsViewModel.
 * Each bind fills the title, counts and dates, picks styling by event type and sets a tag that
 * reads as live or activate. Item, info-icon and tag clicks go to the view model with the bound
 * event. addItem appends events and redraws the whole list. remove drops one event and asks the
 * view model for its empty view once the list runs out. The slide-in animation state lives in the
 * adapter, so every holder shares it.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.setSafeOnClickListener
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.viewmodel.MyEventsViewModel
import com.android.MischiefMaker.util.DateTimeUtil
import kotlinx.android.synthetic.main.single_item_my_events.view.*

class MyEventsAdapter(val viewModel: MyEventsViewModel) : RecyclerView.Adapter<MyEventsAdapter.MyViewHolder>() {
    // Backing data for every position; changed only by addItem, clear and remove.
    private val list: MutableList<Event> = ArrayList()
    private lateinit var ctx: Context
    // Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
    private var lastPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        ctx = parent.context
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.single_item_my_events, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(position, list[position])
        // The position is read when the click happens, not when the row is bound, so a click after
        // a removal still reaches the right event; NO_POSITION means the holder is no longer tied
        // to a row.
        holder.itemView.setSafeOnClickListener {
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                viewModel.onItemClick(list[currentPosition])
            }
        }
        holder.setAnimation(holder.itemView, position)
    }

    // Appends rather than replaces, so calling it twice with the same events shows them twice.
    fun addItem(eventArrayList: List<Event>) {
        list.addAll(eventArrayList)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view.rootCardViewMyEvents) {
        fun setData(position: Int, event: Event) {
            // Both dates arrive as yyyy-MM-dd text and are shown in the MMM d, yyyy pattern.
            val startDate = DateTimeUtil.getFormattedDateTime(event.start, "yyyy-MM-dd", "MMM d, yyyy")
            val endDate = DateTimeUtil.getFormattedDateTime(event.end, "yyyy-MM-dd", "MMM d, yyyy")
            // Sets the live or activate tag before the rest of the card is filled.
            activateOrLive(event)

            itemView.eventTitleChangeMyEvents.text = event.name
            // A positive legs_count shows one more than its value, so 3 legs reads "4 Legs"; 0
            // falls back to the location count.
            val totalLocation = if (event.legs_count > 0) {
                "${event.legs_count + 1} Legs"
            } else {
                "${event.locations_count} Location(s)"
            }

            itemView.totalLocationMyEvents.text = totalLocation
            itemView.checkInLocationMyEvents.text = "${event.check_ins_count} Location (s)"

            // Poker events show only the start date, with start_time as the clock time. Other types
            // show the full date range.
            if (event.type.equals(EventType.POKER_EVENT.name, true)) {
                val pokerTime = DateTimeUtil.getTimeInAmPmFromTimeOnly(event.start_time)
                itemView.pokerStartTimeRL.visible()
                itemView.fromToTimeMyEvents.text = "$startDate"
                itemView.startTimePoker.text = "$pokerTime"

                // Context.getColor(int) exists only from API 23; older devices go through
                // Resources.getColor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.rootCardViewMyEvents.setCardBackgroundColor(itemView.context.getColor(R.color.poker_root_color))
                } else {
                    itemView.rootCardViewMyEvents.setCardBackgroundColor(itemView.context.resources.getColor(R.color.poker_root_color))
                }

            } else {
                itemView.pokerStartTimeRL.gone()
                itemView.fromToTimeMyEvents.text = "from $startDate to $endDate"
            }


            // This block sets the card colour last, so it decides the final background: light blue
            // for scavenger hunts, the poker colour for poker events and white for everything
            // else.
            if (event.type.equals(EventType.SCAVENGER_HUNT.name, true)) {
                itemView.typeLLMyEvents.visible()
                itemView.rootCardViewMyEvents.setCardBackgroundColor(Color.parseColor("#eefaff"))
            } else if (event.type.equals(EventType.POKER_EVENT.name, true)) {
                itemView.typeLLMyEvents.visible()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.rootCardViewMyEvents.setCardBackgroundColor(itemView.context.getColor(R.color.poker_root_color))
                } else {
                    itemView.rootCardViewMyEvents.setCardBackgroundColor(itemView.context.resources.getColor(R.color.poker_root_color))
                }
            } else {
                itemView.typeLLMyEvents.gone()
                itemView.rootCardViewMyEvents.setCardBackgroundColor(Color.parseColor("#ffffff"))
            }

            // Listeners are set again on every bind, so each one captures the event currently
            // shown in this recycled view.
            itemView.llinfoIconMyEvents.setSafeOnClickListener {
                viewModel.showInfoPopup(event)
            }

            itemView.txtTagPaidFree.setSafeOnClickListener {
                viewModel.onActivateClick(event)
            }


        }

        // Tags the event as live when it has keycodes or needs none, otherwise as waiting for activation
        private fun activateOrLive(event: Event) {
            // && binds tighter than ||, so the tag reads live in three cases: has_keycode is "yes"
            // with keycode_count above 0, has_keycode is null with keycode_count above 0, or
            // has_keycode is "no" at any count.
            if (event.lokiPointAndPayment.has_keycode != null && event.lokiPointAndPayment.has_keycode.equals("yes", true) && event.keycode_count > 0 || (event.lokiPointAndPayment.has_keycode == null && event.keycode_count > 0) || event.lokiPointAndPayment.has_keycode != null && event.lokiPointAndPayment.has_keycode.equals("no", true)) {
                itemView.txtTagPaidFree.text = itemView.context.getString(R.string.live)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.txtTagPaidFree.background = itemView.context.getDrawable(R.drawable.bg_free_paid_tag_drawable_green)
                } else {
                    itemView.txtTagPaidFree.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_free_paid_tag_drawable_green)
                }
                itemView.txtTagPaidFree.setTextColor(itemView.context.resources.getColor(R.color.online_color))
            } else if ((event.lokiPointAndPayment.has_keycode != null && event.lokiPointAndPayment.has_keycode.equals("yes", true) && event.keycode_count == 0) || ((event.lokiPointAndPayment.has_keycode == null && event.keycode_count == 0))
            ) {
                itemView.txtTagPaidFree.text = itemView.context.getString(R.string.activate)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.txtTagPaidFree.background = itemView.context.getDrawable(R.drawable.bg_free_paid_tag_drawable)
                } else {
                    itemView.txtTagPaidFree.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_free_paid_tag_drawable)
                }

                itemView.txtTagPaidFree.setTextColor(itemView.context.resources.getColor(R.color.colorAccent))
            }

        }

        fun setAnimation(viewToAnimate: View, position: Int) {
            // Because lastPosition is shared, only rows further down than any row seen so far
            // slide in; scrolling back up shows rows without animation.
            if (position > lastPosition) {
                val animation = AnimationUtils.loadAnimation(viewToAnimate.context, android.R.anim.slide_in_left)
                viewToAnimate.startAnimation(animation)
                lastPosition = position
            }
        }
    }

    fun clear() {
        list.clear()
    }

    fun remove(obj: Event) {
        // indexOf and remove both find the first equal event, so the index passed to
        // notifyItemRemoved matches the entry that is removed.
        val position = list.indexOf(obj)
        if (position != -1) {
            list.remove(obj)
            notifyItemRemoved(position)
            if (list.isEmpty()) {
                // Runs only when this removal leaves the list empty.
                viewModel.showNoDataView()
            }
        }
    }
}
