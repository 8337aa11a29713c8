/*
 * Lists the tickets that can be bought for an event, one card per Ticket, with a title, an HTML
 * description and a price. Tapping a row sends its position and ticket to onClick. A checkbox,
 * shown only when the event's joined_count is above zero, records its checked state by position
 * and reports each change through checkBoxClick. Each row slides in from the left the first time
 * its position is bound while scrolling down.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.model.home.Ticket
import com.android.MischiefMaker.ui.home.model.Event

class PurchaseTicketAdapter(
    val list: List<Ticket>,
    val onClick: (Int, Ticket) -> Unit,
    val event: Event,
    val checkBoxClick: (Boolean) -> Unit,
    ) : RecyclerView.Adapter<PurchaseTicketAdapter.MyViewHolder>() {

    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates too.
     */
    private var lastPosition = -1
    /**
     * Checked rows are kept here by adapter position, not in the views. This lets recycled views
     * show the right state, and it assumes the list order does not change.
     */
    private val checkedPositions = mutableSetOf<Int>()
    private   lateinit var ctx:Context
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        ctx = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_item_purchase_tickets, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(position, list[position])
        // The click passes the position and ticket captured at bind time.
        holder.itemView.setOnClickListener { onClick.invoke(position, list[position]) }
        holder.setAnimation(holder.itemView, position)
    }

    override fun getItemCount(): Int  = list.size

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setData(position: Int, ticket: Ticket) {

            itemView.findViewById<TextView>(R.id.txtTicketTitle).text = ticket.title

            // On API 24 and up, fromHtml needs a flags argument, and the legacy mode is used.
            // Older versions fall back to the single-argument call.
            val htmlAsSpanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(ticket.description, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(ticket.description)
            }
            itemView.findViewById<TextView>(R.id.txtTicketTagline).text = htmlAsSpanned
            itemView.findViewById<TextView>(R.id.txtTicketPrice).text = "$"+ticket.price

            // The checkbox appears only when the event's joined_count is greater than zero.
            if (event.joined_count>0){
                itemView.findViewById<CheckBox>(R.id.checkBoxTicket).visible()
            }else{
                itemView.findViewById<CheckBox>(R.id.checkBoxTicket).gone()
            }

            // The old listener is removed before isChecked is set. Otherwise, setting the state on
            // a recycled view would fire the earlier row's listener, change checkedPositions and
            // call checkBoxClick on its own.
            itemView.findViewById<CheckBox>(R.id.checkBoxTicket).setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.checkBoxTicket).isChecked = position in checkedPositions
            itemView.findViewById<CheckBox>(R.id.checkBoxTicket).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) checkedPositions.add(position) else checkedPositions.remove(position)
                checkBoxClick.invoke(isChecked)
            }

        }

        fun setAnimation(viewToAnimate: View, position: Int) {

            // Only positions beyond the highest one already animated get the animation. For
            // example, binding 0, 1 and 2 animates each of them, but binding 1 again later, when
            // scrolling back up, does not.
            if (position > lastPosition) {
                val animation =
                        AnimationUtils.loadAnimation(viewToAnimate.context, android.R.anim.slide_in_left)
                viewToAnimate.startAnimation(animation)
                lastPosition = position
            }
        }
    }
}
