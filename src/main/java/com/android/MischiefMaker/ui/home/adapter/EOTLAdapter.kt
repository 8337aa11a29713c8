/*
 * Shows each Event from the EOTLVM list as a card in a RecyclerView, reading the item count and
 * items straight from that view model. Each bind reformats the event dates, chooses the time row,
 * type row and card colour from the event type, and sends taps back to the view model. Tapping the
 * card asks for a check-in with the token and the HomeViewModel's current location, and tapping
 * the info icon asks for an info popup.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.viewmodel.EOTLVM
import com.android.MischiefMaker.util.DateTimeUtils
import com.android.MischiefMaker.viewmodel.HomeViewModel

/**
 * The token is passed unchanged to every check-in request made from a card tap.
 */
class EOTLAdapter(val viewmodel: EOTLVM
                  ,val homeViewMOdel: HomeViewModel,
                  val token: String) : RecyclerView.Adapter<EOTLAdapter.EOTLViewHolder>() {

    inner class EOTLViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        /**
         * Holders are recycled, so every branch sets visibility, text and background explicitly;
         * otherwise a card could keep the look of a previously bound event of another type.
         */
        fun setData(event: Event) {
            // Both dates are converted from the "yyyy-MM-dd" pattern to the "MMM d, yyyy" display
            // pattern.
            val start = DateTimeUtils.getFormattedDateTime(event.start, "yyyy-MM-dd", "MMM d, yyyy")
            val end = DateTimeUtils.getFormattedDateTime(event.end, "yyyy-MM-dd", "MMM d, yyyy")
            itemView.findViewById<TextView>(R.id.eventTitleChangeEOTL).setText(event.name)
            // The type string is compared without regard to case against the enum constant name,
            // so a lower-case type still matches.
            if(event.type.equals(EventType.POKER_EVENT.name, ignoreCase = true)){
                val pokerTime = DateTimeUtils.getTimeInAmPmFromTimeOnly(event.start_time)
                itemView.findViewById<RelativeLayout>(R.id.pokerStartTimeRLEOTL).visible()
                // Poker events show only the start date plus a separate start time, and the end
                // date is not shown.
                itemView.findViewById<TextView>(R.id.fromToTimeEOTL).setText("" + start)
                itemView.findViewById<TextView>(R.id.startTimePokerEOTL).setText("" + pokerTime)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.pokerStartTimeRLEOTL).gone()
                itemView.findViewById<TextView>(R.id.fromToTimeEOTL).setText("from $start to $end")
            }
            // Scavenger hunt and poker events show the type row on a tinted card, while any other
            // type hides it and resets the card to white.
            if(event.type.equals(EventType.SCAVENGER_HUNT.name, ignoreCase = true)){
                itemView.findViewById<LinearLayout>(R.id.typeLLEOTL).visibility = View.VISIBLE
                itemView.findViewById<CardView>(R.id.rootCardViewEOTL).setCardBackgroundColor(Color.parseColor("#eefaff"))
            } else if(event.type.equals(EventType.POKER_EVENT.name, ignoreCase = true)){
                itemView.findViewById<LinearLayout>(R.id.typeLLEOTL).visible()
                itemView.findViewById<CardView>(R.id.rootCardViewEOTL)
                    .setCardBackgroundColor(ContextCompat.getColor(itemView.context,
                        R.color.poker_root_color))
            } else {
                itemView.findViewById<LinearLayout>(R.id.typeLLEOTL).visibility = View.GONE
                itemView.findViewById<CardView>(R.id.rootCardViewEOTL).setCardBackgroundColor(Color.parseColor("#ffffff"))
            }
            itemView.findViewById<CardView>(R.id.rootCardViewEOTL).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The current location is force-unwrapped when the tap happens, so it must be
                    // set before a card is tapped or a NullPointerException is thrown.
                    viewmodel.checkInMultipleEvent(token, event, homeViewMOdel.currentLocation!!)
                }

            })
            itemView.findViewById<ImageView>(R.id.infoIconEOTL).setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    viewmodel.showInfoPopup(event)
                }
            })
        }

    }

    /**
     * The item is inflated with attachToRoot false because the RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EOTLViewHolder {
        return EOTLViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.single_item_eotl, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // The count is read live from the view model's list, so the adapter must be notified after
        // that list changes.
        return viewmodel.list.size
    }

    override fun onBindViewHolder(holder: EOTLViewHolder, position: Int) {
        holder.setData(viewmodel.list.get(position))
    }
}
