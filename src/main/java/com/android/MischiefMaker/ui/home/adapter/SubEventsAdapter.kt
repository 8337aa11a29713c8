/*
 * Lists the locations of one event as cards, each showing the event's start date, a title and a QR
 * or card icon. Poker events show an optional tag and an icon chosen by scan status. Other events
 * show a check-in icon, and scavenger hunts number their locations instead of naming them. A tap
 * on the card goes to the view model's mapClickDecision, and a tap on the QR area goes to
 * qrClickDecision. The context captured in onCreateViewHolder is used later in setData, so views
 * must be created before they are bound.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.content.Context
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
import com.android.MischiefMaker.ui.home.viewmodel.MyEventDetailsViewModel
import com.android.MischiefMaker.util.DateTimeUtil

class SubEventsAdapter(
    val event: EventDetails,
    val viewModel: MyEventDetailsViewModel
) : RecyclerView.Adapter<SubEventsAdapter.MyViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder and read in setData to look up card images.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        context = parent.context
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.single_item_inner_event,
                parent,
                false
            )
        )
    }

    /**
     * A null location list shows no rows.
     */
    override fun getItemCount(): Int = event.locations?.size ?: 0

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Entries are force-unwrapped, so the location at each bound index must be non-null.
        event.locations?.let { locations ->
            holder.setData(position, locations[position]!!)
        }

        // The position is captured at bind time, and the model is read again from event.locations
        // when the tap happens.
        holder.itemView.setSafeOnClickListener {
            val model = event.locations?.get(position)!!
            viewModel.mapClickDecision(event, model)
        }
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun setData(position: Int, location: EventDetails.Location) {
            // Every row shows the event's start date, not a date for the location, converted from
            // the yyyy-MM-dd pattern to the MMM d, yyyy pattern.
            itemView.findViewById<TextView>(R.id.innerEventFromToTime).text =
                "From ${
                    DateTimeUtil.getFormattedDateTime(
                        event.start,
                        "yyyy-MM-dd",
                        "MMM d, yyyy"
                    )
                }"

            itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                location.name

            // The type string is matched against the enum name ignoring case, so a lowercase type
            // still selects this branch.
            if (event.type.equals(EventType.POKER_EVENT.name, ignoreCase = true)) {
                // A null pivot or optional value makes the comparison false, which hides the tag.
                if (location.pivot?.optional.equals("1", ignoreCase = true)) {
                    itemView.findViewById<TextView>(R.id.tvOptional).visible()
                } else {
                    itemView.findViewById<TextView>(R.id.tvOptional).gone()
                }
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
                        // The scanned card's image is looked up by name from its card id
                        val resourceName = "@mipmap/card_" + location.cardId + "_small"
                        // getIdentifier takes the full "@mipmap/…" name with a null type and
                        // returns 0 when no resource matches.
                        val imgRes = context.resources?.getIdentifier(
                            resourceName,
                            null,
                            context.packageName
                        )
                        // A 0 id is filtered out, giving a null drawable, which clears the icon.
                        val drawable = imgRes?.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }
                        itemView.findViewById<ImageView>(R.id.qrIcon).setImageDrawable(drawable)
                    }

                    else -> {}
                }
            } else {
                itemView.findViewById<ImageView>(R.id.cardShadow).gone()

                // Only a checkedIn of exactly 0 shows the unchecked icon, and any other value
                // shows the code icon.
                if (location.checkedIn == 0) {
                    itemView.findViewById<ImageView>(R.id.qrIcon)
                        .setImageResource(R.drawable.icon_uncheck_qr)
                } else {
                    itemView.findViewById<ImageView>(R.id.qrIcon)
                        .setImageResource(R.drawable.code_icon)
                }

                // The title set from the location name above is replaced with a 1-based number
                // here, so position 0 shows "Location 1".
                if (event.type.equals(EventType.SCAVENGER_HUNT.name, ignoreCase = true)) {
                    itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                        "Location ${position + 1}"
                    itemView.findViewById<ImageView>(R.id.singleLocationImageView)
                        .setImageResource(R.drawable.icon_info_red)
                } else {
                    itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                        location.name
                    itemView.findViewById<ImageView>(R.id.singleLocationImageView)
                        .setImageResource(R.drawable.location_icon)
                    // Only this branch sets a white card background, and the other branches leave
                    // the background as the layout or an earlier bind set it.
                    itemView.findViewById<CardView>(R.id.rootCardView).setCardBackgroundColor(
                        Color.parseColor("#ffffff")
                    )
                }
            }

            // This listener is separate from the card listener and uses the position passed to
            // setData.
            itemView.findViewById<RelativeLayout>(R.id.qrIconRL).setOnClickListener {
                val model = event.locations?.get(position)!!
                viewModel.qrClickDecision(event, model)
            }
        }
    }
}
