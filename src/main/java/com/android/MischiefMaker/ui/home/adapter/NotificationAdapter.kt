/*
 * Turns a list of notification records into RecyclerView cards, styled by each notification's
 * click_action and wired with what a tap does. onBindViewHolder calls setData, which resets the
 * recycled row and picks a branch. The four event actions go through setColorOfCard,
 * designAndShowCard and bindCardAction in that order. Cancel and general cards get plain text and
 * a message dialog through showAlertMsg. A fresh Event is filled by designAndShowCard and handed
 * to the two constructor callbacks on tap, and setAnimation slides rows in using lastPosition,
 * which every holder shares.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.R
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.model.home.AllNotificationModel
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.DateTimeUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * list is only read by position here. onClick runs after every tap on an event card.
 * bindingCardClickListener first receives a numeric code, which bindCardAction chooses.
 */
class NotificationAdapter(
    val list: List<AllNotificationModel>,
    val onClick: (AllNotificationModel, Event) -> Unit,
    val bindingCardClickListener: (Int, AllNotificationModel, Event) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.MyViewHolder>() {
    /**
     * Highest position animated so far. It is shared by every holder because MyViewHolder is an
     * inner class, and the start value of -1 lets position 0 animate on the first bind.
     */
    private var lastPosition = -1

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setData(position: Int, allNotificationModel: AllNotificationModel) {
            // A new Event per bind keeps id, name and start from a row previously bound to this
            // holder out of the callbacks for this one.
            val event = Event()

            // The row may be recycled, so it is reset to a blank card before binding.
            itemView.findViewById<CardView>(R.id.rootCardView).setOnClickListener(null)
            itemView.findViewById<CardView>(R.id.rootCardView)
                .setCardBackgroundColor(Color.parseColor("#ffffff"))
            itemView.findViewById<TextView>(R.id.innerEventTitle).text = ""
            itemView.findViewById<TextView>(R.id.notificationDate).text = ""
            itemView.findViewById<TextView>(R.id.notificationTag).text = ""
            itemView.findViewById<View>(R.id.eventType).gone()

            // A null notification or click_action only logs and leaves the blank card. click_action is
            // matched ignoring case, and a value that matches no branch also leaves the blank card.
            if (allNotificationModel.notification != null &&
                allNotificationModel.notification.click_action != null
            ) {

                /** Event Completed **/
                if (allNotificationModel.notification.click_action.equals("event_completed", ignoreCase = true)
                ) {
                    // These three calls read notification.notificationEvent and its fields
                    // directly, so the event payload must be present for this action.
                    // setColorOfCard goes first and picks the background from
                    // notificationEvent.type, not click_action, so a completed card can still end
                    // up white.
                    setColorOfCard(itemView, allNotificationModel)
                    designAndShowCard(allNotificationModel, event, itemView, "event_completed")
                    bindCardAction(allNotificationModel, event, itemView)
                }

                /** Event Cancel **/
                else if (allNotificationModel.notification.click_action.equals("event_cancel", ignoreCase = true)
                ) {

                    // Cancelled cards skip the event helpers. No Event is filled, and a tap only
                    // shows the body in a dialog, so neither constructor callback fires for them.
                    itemView.findViewById<CardView>(R.id.rootCardView)
                        .setCardBackgroundColor(Color.parseColor("#ffffff"))
                    itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                        allNotificationModel.notification.title
                    itemView.findViewById<TextView>(R.id.notificationDate).text =
                        allNotificationModel.notification.body
                    itemView.findViewById<ImageView>(R.id.inner_time_icon)
                        .setImageResource(R.drawable.ic_message)
                    setTag(itemView, "event_cancel")
                    itemView.findViewById<View>(R.id.eventType).gone()
                    // This listener replaces the null one set during the reset.
                    showAlertMsg(itemView, allNotificationModel.notification.body)
                }

                /** Event Update **/
                else if (allNotificationModel.notification.click_action.equals("event_update", ignoreCase = true)
                ) {
                    // Same path as the completed case, but designAndShowCard replaces the date
                    // line with the notification body.
                    setColorOfCard(itemView, allNotificationModel)
                    designAndShowCard(allNotificationModel, event, itemView, "event_update")
                    bindCardAction(allNotificationModel, event, itemView)
                }

                /** Event Reminder **/
                else if (allNotificationModel.notification.click_action.equals("event_reminder", ignoreCase = true)
                ) {

                    // Same path as update. Only the tag label, colour and background differ, all
                    // chosen by setTag.
                    setColorOfCard(itemView, allNotificationModel)
                    designAndShowCard(allNotificationModel, event, itemView, "event_reminder")
                    bindCardAction(allNotificationModel, event, itemView)
                }

                /** Event Details **/
                else if (allNotificationModel.notification.click_action.equals("event_details", ignoreCase = true)
                ) {
                    // For this action designAndShowCard uses the event name as the title instead
                    // of notification.title and shows the created date.
                    setColorOfCard(itemView, allNotificationModel)
                    designAndShowCard(allNotificationModel, event, itemView, "event_details")
                    bindCardAction(allNotificationModel, event, itemView)
                }

                /** General notification **/
                else if (allNotificationModel.notification.click_action.equals("general", ignoreCase = true)
                ) {
                    // Laid out like the cancel card but tagged Announcement; a tap again only
                    // opens the body dialog.
                    itemView.findViewById<View>(R.id.eventType).gone()
                    itemView.findViewById<CardView>(R.id.rootCardView)
                        .setCardBackgroundColor(Color.parseColor("#ffffff"))
                    itemView.findViewById<ImageView>(R.id.inner_time_icon)
                        .setImageResource(R.drawable.ic_message)
                    itemView.findViewById<TextView>(R.id.notificationDate).text =
                        allNotificationModel.notification.body
                    itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                        allNotificationModel.notification.title
                    itemView.findViewById<ImageView>(R.id.inner_time_icon)
                        .setImageResource(R.drawable.ic_message)
                    setTag(itemView, "general")
                    showAlertMsg(itemView, allNotificationModel.notification.body)

                }

            } else {
                // The reset cleared the click listener, so tapping such a card does nothing.
                Applog.d("Action not found.")
            }
        }

        /**
         * A row slides in only when its position is above every position animated before. For
         * example, after rows 0 to 5 are bound lastPosition is 5, so rebinding row 3 while
         * scrolling back up does not animate, but row 6 does and moves lastPosition to 6.
         */
        fun setAnimation(viewToAnimate: View, position: Int) {
            if (position > lastPosition) {
                val animation = AnimationUtils.loadAnimation(viewToAnimate.context, android.R.anim.slide_in_left)
                viewToAnimate.startAnimation(animation)
                lastPosition = position
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the layout parameters resolve.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder = MyViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.single_item_notification, parent, false)
    )

    override fun getItemCount(): Int = list.size

    /**
     * setData runs before setAnimation, so the slide shows the row already filled in.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(position, list[position])
        holder.setAnimation(holder.itemView, position)

    }

    /**
     * The dialog cannot be dismissed by tapping outside or by Back, so only the Done button closes
     * it. Each tap builds and shows a new dialog.
     */
    private fun showAlertMsg(itemView: View, body: String) {
        itemView.findViewById<CardView>(R.id.rootCardView).setOnClickListener {
            androidx.appcompat.app.AlertDialog.Builder(itemView.context)
                .setMessage(body)
                .setCancelable(false)
                .setPositiveButton(
                    "Done"
                ) { dialog, _ ->
                    dialog.dismiss()

                }
                .show()

        }
    }

    /**
     * Maps a type key to a label, text colour and background for notificationTag. A key that
     * matches no branch changes nothing, so the tag keeps the empty text set by the reset.
     */
    private fun setTag(itemView: View, type: String) {

        when (type) {
            "event_reminder" -> {
                itemView.findViewById<TextView>(R.id.notificationTag).text = "Reminder"
                // Context.getColor exists from API 23. Older versions fall back to
                // Resources.getColor without a theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.getColor(R.color.Reminder))
                } else {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.resources.getColor(R.color.Reminder))
                }

                // Context.getDrawable exists from API 21, so below that the tag keeps whatever
                // background it already had.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .background =
                        itemView.context.getDrawable(R.drawable.bg_notification_event_reminder)
                }
            }

            "event_completed" -> {
                itemView.findViewById<TextView>(R.id.notificationTag).text = "Result"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.getColor(R.color.Result))
                } else {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.resources.getColor(R.color.Result))
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .background =
                        itemView.context.getDrawable(R.drawable.bg_notification_event_completed)
                }
            }
            "general" -> {
                itemView.findViewById<TextView>(R.id.notificationTag).text = "Announcement"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.getColor(R.color.Announcement))
                } else {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.resources.getColor(R.color.Announcement))
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .background = itemView.context.getDrawable(R.drawable.bg_notification_general)

                }
            }
            "event_cancel" -> {
                itemView.findViewById<TextView>(R.id.notificationTag).text = "Cancelled"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.getColor(R.color.Cancelled))
                } else {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.resources.getColor(R.color.Cancelled))
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .background =
                        itemView.context.getDrawable(R.drawable.bg_notification_event_cancel)
                }
            }
            "event_update" -> {
                itemView.findViewById<TextView>(R.id.notificationTag).text = "Update"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.getColor(R.color.Update))
                } else {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.resources.getColor(R.color.Update))
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .background =
                        itemView.context.getDrawable(R.drawable.bg_notification_event_update)
                }
            }
            "event_details" -> {
                itemView.findViewById<TextView>(R.id.notificationTag).text = "Publish"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.getColor(R.color.Publish))
                } else {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .setTextColor(itemView.context.resources.getColor(R.color.Publish))
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.findViewById<TextView>(R.id.notificationTag)
                        .background =
                        itemView.context.getDrawable(R.drawable.bg_notification_event_details)
                }
            }

        }

    }

    /**
     * Only attaches a listener; all checks run at tap time against the values captured now. Each
     * tap calls bindingCardClickListener once or shows an expiry dialog, and then always calls
     * onClick.
     */
    private fun bindCardAction(
        allNotificationModel: AllNotificationModel,
        event: Event,
        itemView: View
    ) {
        itemView.findViewById<CardView>(R.id.rootCardView)
            .setOnClickListener {
                // The branch is chosen by notificationEvent.type, not by click_action, so a card
                // bound as an update can still take this path.
                if (allNotificationModel.notification.notificationEvent.type.equals(
                        "event_completed",
                        ignoreCase = true
                    )
                ) {

                    // The code 19 is sent only for events whose type is event_completed.
                    bindingCardClickListener.invoke(
                        19,
                        allNotificationModel,
                        event
                    )
                } else {
                    // Events whose type matches the POKER_EVENT enum name, ignoring case, are
                    // judged by status rather than by end date.
                    if (allNotificationModel.notification.notificationEvent.type.equals(
                            EventType.POKER_EVENT.name,
                            ignoreCase = true
                        )
                    ) {
                        // A status of completed in any letter case shows the expiry message
                        // instead of invoking the callback.
                        if (allNotificationModel.notification.notificationEvent.status.equals(
                                "completed",
                                true
                            )
                        ) {
                            AlertDialog.Builder(itemView.context)
                                .setMessage("Event has been expired")
                                .setCancelable(false)
                                .setPositiveButton(
                                    "ok"
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .show()
                        } else {
                            bindingCardClickListener.invoke(
                                6,
                                allNotificationModel,
                                event
                            )
                        }

                    } else {
                        // Both stay null unless end is present and parses. Any null afterwards
                        // falls through to the code-6 callback, so a missing or bad end date never
                        // blocks the tap.
                        var dateCurrent: Date? = null
                        var endDate: Date? = null

                        if (allNotificationModel.notification.notificationEvent.end != null) {
                            // SimpleDateFormat.parse(String) reads from the start of the text and
                            // can ignore trailing characters, so an end value with a time after
                            // the date still yields that day at midnight.
                            val datFormatEnd =
                                SimpleDateFormat("yyyy-MM-dd")
                            try {
                                endDate =
                                    datFormatEnd.parse(allNotificationModel.notification.notificationEvent.end)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                            val datFormatCurrent =
                                SimpleDateFormat("yyyy-MM-dd")
                            val currentDate =
                                Date()

                            try {
                                // Formatting today and parsing it back drops the time of day,
                                // leaving today at midnight to compare with endDate at midnight.
                                dateCurrent =
                                    datFormatCurrent.parse(
                                        datFormatCurrent.format(
                                            currentDate
                                        )
                                    )

                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                        }

                        if (dateCurrent != null) {
                            if (endDate != null) {
                                // after is strict. With end on day D, a tap on D compares midnight
                                // D with midnight D, which is not after, so the callback runs.
                                // From D plus one day on, the expiry dialog shows.
                                if (dateCurrent.after(endDate)) {
                                    AlertDialog.Builder(itemView.context)
                                        .setMessage("Event has been expired")
                                        .setCancelable(false)
                                        .setPositiveButton(
                                            "ok"
                                        ) { dialog, _ ->
                                            dialog.dismiss()
                                        }
                                        .show()
                                } else {
                                    bindingCardClickListener.invoke(
                                        6,
                                        allNotificationModel,
                                        event
                                    )
                                }
                            } else {
                                // An unparsable end date is treated like an open-ended event.
                                bindingCardClickListener.invoke(
                                    6,
                                    allNotificationModel,
                                    event
                                )
                            }
                        } else {
                            // dateCurrent is only null when end was null or today's date failed to
                            // parse back; either way the tap goes through.
                            bindingCardClickListener.invoke(
                                6,
                                allNotificationModel,
                                event
                            )
                        }
                    }
                }
                // Runs after every branch above, including when the expiry dialog was shown, so
                // the caller is notified even for expired events.
                onClick(

                    allNotificationModel,
                    event
                )
            }
    }

    /**
     * Fills event.start, id and name for the tap callbacks, then sets the tag, title, icon and
     * date line for the given action. A type other than the four handled leaves only the created
     * date shown.
     */
    private fun designAndShowCard(
        allNotificationModel: AllNotificationModel,
        event: Event,
        itemView: View,
        notificationType: String
    ) {
        var start: String ?= null
        // created_at is expected in yyyy-MM-dd HH:mm:ss form and is shown as a short month name,
        // day and year, for example Mar 5, 2021. How a mismatch is handled is up to DateTimeUtil.
        val date = DateTimeUtil.getFormattedDateTime(
            allNotificationModel.notification.notificationEvent.created_at,
            "yyyy-MM-dd HH:mm:ss",
            "MMM d, yyyy"
        )
        // When the event has no start, its creation time stands in, so event.start is always a
        // yyyy-MM-dd string. The !! makes a null from DateTimeUtil throw here.
        if (allNotificationModel.notification.notificationEvent.start==null){
            start = DateTimeUtil.getFormattedDateTime(allNotificationModel.notification.notificationEvent.created_at, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            event.start =
                start!!
        }
        else {
            start = DateTimeUtil.getFormattedDateTime(allNotificationModel.notification.notificationEvent.start, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            event.start = start!!
        }
        // This is the default line; update and reminder overwrite it with the notification body.
        itemView.findViewById<TextView>(R.id.notificationDate).text = date
        // These values reach the callbacks through event when the card is tapped.
        event.id =
            allNotificationModel.notification.notificationEvent.id
        event.name =
            allNotificationModel.notification.notificationEvent.name

        if (notificationType.equals("event_completed", ignoreCase = true)) {
            setTag(itemView, "event_completed")
            itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                allNotificationModel.notification.title
            itemView.findViewById<ImageView>(R.id.inner_time_icon)
                .setImageResource(R.drawable.calendar)
            itemView.findViewById<TextView>(R.id.notificationDate).text = date
        } else if (notificationType.equals("event_update", ignoreCase = true)) {
            setTag(itemView, "event_update")
            itemView.findViewById<TextView>(R.id.notificationDate).text =
                allNotificationModel.notification.body
            itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                allNotificationModel.notification.title
            itemView.findViewById<ImageView>(R.id.inner_time_icon)
                .setImageResource(R.drawable.ic_message)

        } else if (notificationType.equals("event_reminder", ignoreCase = true)) {
            setTag(itemView, "event_reminder")
            itemView.findViewById<TextView>(R.id.notificationDate).text =
                allNotificationModel.notification.body
            itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                allNotificationModel.notification.title
            itemView.findViewById<ImageView>(R.id.inner_time_icon)
                .setImageResource(R.drawable.ic_message)

        } else if (notificationType.equals("event_details", ignoreCase = true)) {
            setTag(itemView, "event_details")
            // Details cards are titled by the event's own name, not the notification title.
            itemView.findViewById<TextView>(R.id.innerEventTitle).text =
                allNotificationModel.notification.notificationEvent.name
            itemView.findViewById<ImageView>(R.id.inner_time_icon)
                .setImageResource(R.drawable.calendar)
            itemView.findViewById<TextView>(R.id.notificationDate).text = date

        }
    }

    /**
     * Picks the card background and eventType visibility from notificationEvent.type, matched
     * ignoring case. It must run before the card is shown, because the reset in setData left every
     * card white with eventType hidden.
     */
    private fun setColorOfCard(itemView: View, allNotificationModel: AllNotificationModel) {

        // POKER_EVENT and event_completed share the same colour resource, and both make eventType
        // visible.
        if (allNotificationModel.notification.notificationEvent.type.equals(EventType.POKER_EVENT.name, ignoreCase = true) ||
            allNotificationModel.notification.notificationEvent.type.equals("event_completed", ignoreCase = true)
        ) {
            itemView.findViewById<View>(R.id.eventType).visible()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                itemView.findViewById<CardView>(R.id.rootCardView)
                    .setCardBackgroundColor(itemView.context.getColor(R.color.poker_root_color))
            } else {
                itemView.findViewById<CardView>(R.id.rootCardView)
                    .setCardBackgroundColor(itemView.context.resources.getColor(R.color.poker_root_color))
            }
        } else {
            // SCAVENGER_HUNT gets its own fixed colour and also makes eventType visible.
            if (allNotificationModel.notification.notificationEvent.type.equals(EventType.SCAVENGER_HUNT.name, ignoreCase = true)) {
                itemView.findViewById<View>(R.id.eventType).visible()
                itemView.findViewById<CardView>(R.id.rootCardView)
                    .setCardBackgroundColor(Color.parseColor("#eefaff"))
            } else {
                // Any other type restores the plain white card with eventType hidden, matching the
                // reset.
                itemView.findViewById<View>(R.id.eventType).visibility = View.GONE
                itemView.findViewById<CardView>(R.id.rootCardView)
                    .setCardBackgroundColor(Color.parseColor("#ffffff"))
            }
        }
    }
}
