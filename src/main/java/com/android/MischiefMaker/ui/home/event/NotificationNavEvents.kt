/*
 * A closed set of messages that carry dialog text, a notification model with a type string, or an
 * Event paired with its details. Every property is a var, so a receiver can reassign the fields
 * after the message is built.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.model.home.AllNotificationModel
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventDetails

sealed class NotificationNavEvents {
    class showDialog(var title: String, var message: String) : NotificationNavEvents()
    class showSubEventOfEventDialog(
        var type: String,
        var allNotificationModel: AllNotificationModel
    ) : NotificationNavEvents()

    class showSubEventOfEvent(var event: Event, var eventDetail: EventDetails) :
        NotificationNavEvents()

    class showPokerResult(var allNotificationModel: AllNotificationModel) :
        NotificationNavEvents()
}
