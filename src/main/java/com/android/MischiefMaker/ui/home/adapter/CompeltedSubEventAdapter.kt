/*
 * Shows each location of one completed event as a row, filled from the event held in the adapter's
 * single `event` field. `removeAndAddItem` must be called to supply that event before any rows
 * appear. Binding first stamps the event's type onto the location, then fills the row: poker
 * events take their QR area from the location's scan status, other events from its check-in flag.
 * Row clicks and QR-icon clicks go to the view model.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.setSafeOnClickListener
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.model.ScanStatus
import com.android.MischiefMaker.ui.home.viewmodel.SubEventCompletedViewModel
import com.android.MischiefMaker.util.DateTimeUtil

import kotlinx.android.synthetic.main.sub_event_completed_item.view.*

class CompeltedSubEventAdapter(
    val viewModel: SubEventCompletedViewModel
) : RecyclerView.Adapter<CompeltedSubEventAdapter.MyViewHolder>() {


    // Null until `removeAndAddItem` runs; every row reads this same event.
    private var event: EventDetails? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.sub_event_completed_item,
            parent,
            false
        )

        return MyViewHolder(v)
    }


    override fun getItemCount(): Int {
        // Zero rows when no event is set or it has no location list.
        return event?.locations?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Copies the event type onto the location being bound; `!!` throws if the event type is
        // null.
        event?.locations?.get(position)?.type = event?.type!!

        holder.itemView.apply {
            setSafeOnClickListener {
                // The position is captured at bind time, and the location passed may be null.
                viewModel.onItemClick(event?.locations?.get(position))
            }
        }

        return holder.setData(position, event?.locations?.get(position)!!)
    }


    // Swaps in the whole event and rebinds every row, with no per-item change tracking.
    fun removeAndAddItem(event: EventDetails) {
        this.event = event
        notifyDataSetChanged()
    }

    inner class MyViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
        fun setData(position: Int, location: EventDetails.Location) {
            // Reads the event's `yyyy-MM-dd` start and shows it as `MMM d, yyyy`.
            val shotTime = DateTimeUtil.getFormattedDateTime(
                event?.start,
                "yyyy-MM-dd",
                "MMM d, yyyy"
            )

            v.innerEventFromToTime.text = "From $shotTime"

            v.innerEventTitle.text = location.name

            if (event?.type.equals(EventType.POKER_EVENT.name, ignoreCase = true)) {
                // Only the string "1", in any case, shows the optional tag.
                if (location.pivot?.optional.equals("1", true)) {
                    v.tvOptional.visible()
                } else {
                    v.tvOptional.gone()
                }

                when (location.scanStatus) {
                    ScanStatus.LOCKED -> {
                        v.cardShadow.gone()
                        v.qrIcon.setImageResource(R.drawable.scan_block)
                    }

                    ScanStatus.SCANNED -> {
                        v.cardShadow.visible()
                        // Card image is looked up by the card id among the mipmap resources
                        val imageUri = "@mipmap/card_" + location.cardId
                        // `getIdentifier` returns 0 when no resource matches, e.g. cardId 7 looks
                        // up `@mipmap/card_7`. `takeIf` turns that 0 into null, which clears the
                        // icon.
                        val imageResource = itemView.context.resources
                        ?.getIdentifier(imageUri, null, itemView.context.packageName)
                        val res = imageResource?.takeIf { it != 0 }?.let { ContextCompat.getDrawable(
                            itemView.context,it
                        ) }
                        v.qrIcon.setImageDrawable(res)
                    }

                    ScanStatus.SHOULD_SCAN -> {
                        v.cardShadow.gone()
                        v.qrIcon.setImageResource(R.drawable.icon_uncheck_qr)
                    }

                    else -> {}
                }
            } else {
                v.cardShadow.gone()
                // A null or any non-zero value shows the code icon; only 0 shows the unchecked
                // icon.
                if (location.checkedIn == null || location.checkedIn != 0) {
                    v.qrIcon.setImageResource(R.drawable.code_icon)
                } else
                    v.qrIcon.setImageResource(R.drawable.icon_uncheck_qr)


                if (event?.type.equals(EventType.SCAVENGER_HUNT.name, ignoreCase = true)) {
                    // Replaces the name set above with a 1-based label, so position 0 shows
                    // "Location 1".
                    v.innerEventTitle.text = "Location ${position + 1}"
                    v.singleLocationImageView.setImageResource(R.drawable.icon_info_red)
                } else {
                    v.innerEventTitle.text = location.name
                    v.singleLocationImageView.setImageResource(R.drawable.location_icon)
                    v.rootCardView.setCardBackgroundColor(Color.parseColor("#ffffff"))
                }

            }

            v.qrIconRL.setSafeOnClickListener {
                // Sends the whole event rather than this location; `!!` throws if no event is set.
                viewModel.onCardIconClick(event!!)
            }

        }
    }
}
