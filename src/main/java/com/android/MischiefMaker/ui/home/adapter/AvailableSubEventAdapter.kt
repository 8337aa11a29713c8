/*
 * Shows the locations of one EventDetails as a RecyclerView list of cards, styling each card by
 * event type and scan state and passing clicks to the view model. removeAndAddItem replaces the
 * single shared event and redraws every row. getItemCount and onBindViewHolder then read locations
 * from that event by position. Poker events choose the card icon from scanStatus. Other events
 * choose it from checkedIn, and scavenger hunts replace the location name with a numbered label.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.annotation.SuppressLint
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
import com.android.MischiefMaker.ui.home.viewmodel.SubEventAvailableViewModel
import com.android.MischiefMaker.util.DateTimeUtil

class AvailableSubEventAdapter(
    val viewModel: SubEventAvailableViewModel
): RecyclerView.Adapter<AvailableSubEventAdapter.MyViewHolder>(){

    /**
     * Stays null until removeAndAddItem runs, and while it is null the list has zero rows.
     */
    private var event: EventDetails? = null

    inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view){
        @SuppressLint("SetTextI18n")
        fun setData(position: Int, location: EventDetails.Location) {
            // The event's start date is read with the first pattern and shown with the second, so
            // every row shows the same date.
            val fromToTime = DateTimeUtil.getFormattedDateTime(event?.start, "yyyy-MM-dd", "MMM d, yyyy")
            itemView.findViewById<TextView>(R.id.innerEventFromToTime).text = "From $fromToTime"
            itemView.findViewById<TextView>(R.id.innerEventTitle).text = location.name

            // The type string is compared with the enum name, ignoring case.
            if(event?.type.equals(EventType.POKER_EVENT.name, true)){
                // The optional label appears only when pivot.optional equals "1". A null pivot
                // gives false, so the label is hidden.
                if (location.pivot?.optional.equals("1", true)){
                    itemView.findViewById<TextView>(R.id.tvOptional).visible()
                }else{
                    itemView.findViewById<TextView>(R.id.tvOptional).gone()
                }
                val scanStatus = location.scanStatus
                // Any status not listed here changes nothing, so the icon and shadow keep whatever
                // a recycled holder last showed.
                when (scanStatus) {
                    ScanStatus.LOCKED -> {
                        itemView.findViewById<ImageView>(R.id.cardShadow).gone()

                        itemView.findViewById<ImageView>(R.id.qrIcon).setImageResource(R.drawable.scan_block)
                    }
                    ScanStatus.SHOULD_SCAN ->{
                        itemView.findViewById<ImageView>(R.id.cardShadow).gone()
                        itemView.findViewById<ImageView>(R.id.qrIcon).setImageResource(R.drawable.icon_uncheck_qr)
                    }
                    ScanStatus.SCANNED ->{
                        itemView.findViewById<ImageView>(R.id.cardShadow).visible()

                        // The card image is looked up by name among the mipmap resources
                        val cardImage = "@mipmap/card_" + location.cardId
                        // getIdentifier returns 0 when no resource matches. For example, a cardId
                        // of 7 looks up card_7.
                        val imageResource = itemView.context.resources?.getIdentifier(cardImage, null, itemView.context.packageName)

                        // A zero id is filtered out, so the drawable becomes null and the icon is
                        // cleared instead of failing.
                        val res = imageResource?.takeIf { it != 0 }?.let { ContextCompat.getDrawable(itemView.context, it) }
                        itemView.findViewById<ImageView>(R.id.qrIcon).setImageDrawable(res)
                    }
                    else ->{}
                }
            }else {
                itemView.findViewById<ImageView>(R.id.cardShadow).gone()



                // Only an explicit 0 shows the unchecked icon. A null or any other value shows the
                // code icon.
                if (location.checkedIn != null && location.checkedIn == 0) {
                    itemView.findViewById<ImageView>(R.id.qrIcon).setImageResource(R.drawable.icon_uncheck_qr)
                } else {
                    itemView.findViewById<ImageView>(R.id.qrIcon).setImageResource(R.drawable.code_icon)
                }
                if (event?.type.orEmpty().equals(EventType.SCAVENGER_HUNT.name, true)) {
                    // Position is zero-based, so the first row reads "Location 1" and replaces the
                    // name set earlier.
                    itemView.findViewById<TextView>(R.id.innerEventTitle).text = "Location " + (position+1)
                    itemView.findViewById<ImageView>(R.id.singleLocationImageView).setImageResource(R.drawable.icon_info_red)
                } else {
                    itemView.findViewById<TextView>(R.id.innerEventTitle).text = location.name
                    itemView.findViewById<ImageView>(R.id.singleLocationImageView).setImageResource(R.drawable.location_icon)
                    // The white background is set only in this branch, so scavenger hunt rows keep
                    // whatever color the layout or a recycled holder gave them.
                    itemView.findViewById<CardView>(R.id.rootCardView).setCardBackgroundColor(
                        Color.parseColor("#ffffff"))
                }
            }
            // The location is looked up again by position when the click happens, and the !!
            // throws if the event or its list is gone by then.
            itemView.findViewById<RelativeLayout>(R.id.qrIconRL).setSafeOnClickListener {
                viewModel.onCardIconClick(event?.locations?.get(position)!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sub_event_available_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return event?.locations?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        event?.locations?.get(position)?.let {
            // Copies the event's type onto the location before binding. The !! throws if the event
            // has no type.
            it.type = event?.type!!
        }
        holder.setData(position, event?.locations?.get(position)!!)

        holder.itemView.setSafeOnClickListener {
            viewModel.onItemClick(event?.locations?.get(position)!!)
        }
    }

    fun removeAndAddItem(event: EventDetails) {
        this.event = event
        // Rebinds every row with no diffing, because the whole event is replaced at once.
        notifyDataSetChanged()
    }

}
