/*
 * Shows the locations of one expired event as list rows, each drawn from the event's type and the
 * location's scan or check-in state. The adapter holds a single EventDetails set through
 * removeAndAddItem, and its locations list gives the row count. On bind, the event type is copied
 * onto the location and the holder fills in the date, title and icons. Row taps and icon taps go
 * back to SubEventExpiredViewModel as onItemClick and onCardIconClick.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.setSafeOnClickListener
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.model.ScanStatus
import com.android.MischiefMaker.ui.home.viewmodel.SubEventExpiredViewModel
import com.android.MischiefMaker.util.DateTimeUtil

class ExpiredSubEventAdapter(val viewModel: SubEventExpiredViewModel) :
    RecyclerView.Adapter<ExpiredSubEventAdapter.MyViewHolder>() {
    /**
     * Null until removeAndAddItem is first called, and while it is null the list has no rows.
     */
    private var event: EventDetails? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sub_event_expired_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        // For example, an event with 3 locations gives 3 rows, and a null event or null locations
        // gives 0.
        return event?.locations?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Tags the location with its event's type so the object handed to the view model carries
        // it. The right side runs only when the location exists, and it throws if the event type
        // is null.
        event?.locations?.get(position)?.type = event?.type ?: throw NullPointerException()
        holder.itemView.setSafeOnClickListener {
            // The location is looked up again at tap time by the bound position, so it comes from
            // whichever event is set when the row is tapped.
            viewModel.onItemClick(event?.locations?.get(position))
        }
        holder.setData(
            position,
            event?.locations?.get(position) ?: throw NullPointerException()
        )
    }

    fun removeAndAddItem(event: EventDetails) {
        this.event = event
        // The whole event is swapped at once, so every row is redrawn rather than just the changed
        // ones.
        notifyDataSetChanged()
    }

    /**
     * Inner, so it can read the adapter's event and viewModel.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setData(position: Int, location: EventDetails.Location) {
            // Reformats the event's start from a year-month-day pattern into an abbreviated month,
            // day and year. Every row shows the same event start, not a time for each location.
            val start = DateTimeUtil.getFormattedDateTime(
                event?.start,
                "yyyy-MM-dd",
                "MMM d, yyyy"
            )

            itemView.findViewById<TextView>(R.id.innerEventFromToTime).text = "From $start"
            itemView.findViewById<TextView>(R.id.innerEventTitle).text = location.name

            if (event?.type.equals(EventType.POKER_EVENT.name, true)) {
                // A null pivot or any value other than "1" hides the optional tag.
                if (location.pivot?.optional.equals("1", true)) {
                    itemView.findViewById<TextView>(R.id.tvOptional).visible()
                } else {
                    itemView.findViewById<TextView>(R.id.tvOptional).gone()
                }
                // The QR icon follows the scan status. Any other status, including null, leaves
                // the icon and shadow as they already were.
                when (location.scanStatus) {
                    ScanStatus.LOCKED -> {
                        itemView.findViewById<ImageView>(R.id.cardShadow).gone()
                        itemView.findViewById<ImageView>(R.id.qrIcon)
                            .setImageResource(R.drawable.scan_block)
                    }
                    ScanStatus.SHOULD_SCAN -> {
                        itemView.findViewById<ImageView>(R.id.cardShadow).gone()
                        itemView.findViewById<ImageView>(R.id.qrIcon)
                            .setImageResource(R.drawable.icon_uncheck_qr)
                    }
                    ScanStatus.SCANNED -> {
                        itemView.findViewById<ImageView>(R.id.cardShadow).visible()
                        // Card image is looked up by name from the location's card id
                        val drawable = "@mipmap/card_" + location.cardId
                        // Returns 0 when no resource has that name. For example, cardId 7 looks up
                        // "@mipmap/card_7".
                        val imageResource =
                            itemView.context.resources?.getIdentifier(
                                drawable,
                                null,
                                itemView.context.packageName
                            )
                        // A zero id maps to a null drawable, which clears the icon instead of
                        // failing.
                        val res = imageResource?.takeIf { it != 0 }?.let { ContextCompat.getDrawable(itemView.context, it) }
                        itemView.findViewById<ImageView>(R.id.qrIcon).setImageDrawable(res)
                    }
                    else -> Unit
                }
            } else {
                itemView.findViewById<ImageView>(R.id.cardShadow).gone()
                // Only a checkedIn of exactly 0 shows the unchecked icon. A null value counts the
                // same as checked in.
                if (location.checkedIn == null || location.checkedIn != 0) {
                    itemView.findViewById<ImageView>(R.id.qrIcon)
                        .setImageResource(R.drawable.code_icon)
                } else {
                    itemView.findViewById<ImageView>(R.id.qrIcon)
                        .setImageResource(R.drawable.icon_uncheck_qr)
                }
                // Scavenger hunt rows replace the location name set above with a 1-based number,
                // so position 0 reads "Location 1".
                if (event?.type.orEmpty()
                        .equals(EventType.SCAVENGER_HUNT.name, ignoreCase = true)
                ) {
                    itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                        "Location ${position.plus(1)}"
                    itemView.findViewById<ImageView>(R.id.singleLocationImageView)
                        .setImageResource(R.drawable.icon_info_red)
                } else {
                    itemView.findViewById<TextView>(R.id.innerEventTitle).text = location.name
                    itemView.findViewById<ImageView>(R.id.singleLocationImageView)
                        .setImageResource(R.drawable.location_icon)
                    itemView.findViewById<CardView>(R.id.rootCardView)
                        .setCardBackgroundColor(Color.parseColor("#ffffff"))
                }
            }

            // Hands the view model the whole event together with the location looked up at tap
            // time.
            itemView.findViewById<RelativeLayout>(R.id.qrIconRL).setSafeOnClickListener {
                viewModel.onCardIconClick(
                    event ?: throw NullPointerException(),
                    event?.locations?.get(position) ?: throw NullPointerException()
                )
            }
        }
    }
}
