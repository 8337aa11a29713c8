/*
 * Turns incoming FCM data messages into a local Notification model, pushes it to a live
 * HomeActivity and posts a system notification that reopens HomeActivity. onMessageReceived reads
 * title, body, click action and a nested JSON string from the data map, and parseNotificationEvent
 * turns that JSON into an Event. When the event has a type or a click action exists,
 * updateScreenIfAppInForeground runs before sendNotification. sendNotification drops the two
 * silent click actions, makes sure the channel exists and uses one time-based number as both
 * request code and notification id.
 */
package com.android.MischiefMaker.fcm

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.android.MischiefMaker.R
import com.android.MischiefMaker.model.home.Notification
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.ui.home.model.Event
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FcmService : FirebaseMessagingService() {

    /**
     * Lazy so the system service is fetched only once the service has a context, not during
     * construction.
     */
    private val notificationManager
            by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    private val activityManager
            by lazy { getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }

    private val channelId by lazy { getString(R.string.fcm_channel_id) }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val notificationManager = notificationManager
            // Returns early when the channel already exists, so the settings below only take
            // effect where the channel is new.
            if (notificationManager.getNotificationChannel(channelId) != null) {
                return
            }
            val mChannel = NotificationChannel(
                channelId,
                getString(R.string.fcm_channel_name),
                NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = getString(R.string.fcm_channel_description)
            mChannel.lightColor = Color.RED
            mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build())
            mChannel.enableVibration(true)
            mChannel.enableLights(true)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Null when the map is null or lacks the key, so callers can default each field with ?: even
     * when JSON parsing failed.
     */
    private fun Map<String, String>?.getOrNull(key: String): String? {
        if (this?.containsKey(key) == true) {
            return this[key]
        }
        return null
    }

    private fun parseNotificationEvent(notificationDataJson: String): Event {
        // Malformed JSON throws inside Gson; the catch turns that into a null map, so every field
        // below falls back to null, an empty string or 0.
        val notificationEventToMap: Map<String, String>? = try {
            Gson().fromJson(
                notificationDataJson,
                object : TypeToken<Map<String, String>>() {}.type
            )
        } catch (e: Exception) {
            null
        }
        val eventId = notificationEventToMap.getOrNull(KEY_EVENT_ID)
        val eventEndDate = notificationEventToMap.getOrNull(KEY_EVENT_END) ?: ""
        // Non-numeric ids become 0, e.g. "12" gives 12 while "abc" gives 0.
        val eventUserId = notificationEventToMap.getOrNull(KEY_EVENT_USER_ID)?.toIntOrNull() ?: 0
        val eventType = notificationEventToMap.getOrNull(KEY_EVENT_TYPE)
        val eventName = notificationEventToMap.getOrNull(KEY_EVENT_NAME)
        // Same key as eventType but defaulted to empty, so the comparison below never sees null.
        val eventTypeCode = notificationEventToMap.getOrNull(KEY_EVENT_TYPE) ?: ""
        // Completed events take their start from created_at when present, e.g. {type:
        // event_completed, created_at: A, start: B} gives start A; otherwise start is used, or
        // empty.
        val eventStartDate =
            if (eventTypeCode == CODE_EVENT_COMPLETED && notificationEventToMap != null && notificationEventToMap.containsKey(KEY_EVENT_CREATED_AT))
                notificationEventToMap.getOrNull(KEY_EVENT_CREATED_AT)
            else
                notificationEventToMap.getOrNull(KEY_EVENT_START) ?: ""
        return Event(
            id = eventId,
            name = eventName,
            start = eventStartDate,
            end = eventEndDate,
            user_id = eventUserId,
            type = eventType
        )
    }

    private fun buildLocalNotificationModel(
        title: String?, body: String?, clickAction: String?,
        notificationEvent: Event?
    ): Notification {
        return Notification(
            title = title,
            body = body,
            click_action = clickAction,
            notificationEvent = notificationEvent
        )
    }

    private fun updateScreenIfAppInForeground(notification: Notification) {
        if (isAppInForeground()) {
            (HomeActivity.activity as? HomeActivity)?.updateFromNotification(notification)
        }
    }

    /**
     * Treats the app as foreground when a running process name matches the package name
     * case-insensitively and the HomeActivity reference is set and not destroyed.
     */
    private fun isAppInForeground(): Boolean {
        val isProcessRunning = activityManager.runningAppProcesses
            .map { it.processName.toLowerCase() }.contains(packageName.toLowerCase())
        val activity = HomeActivity.activity
        return isProcessRunning && activity != null && !activity.isDestroyed
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val notificationDataJson = data.getOrNull(KEY_NOTIFICATION_DATA_JSON) ?: ""
        val title = data.getOrNull(KEY_NOTIFICATION_TITLE) ?: DEFAULT_TITLE
        val body = data.getOrNull(KEY_NOTIFICATION_BODY) ?: DEFAULT_BODY
        val clickAction = data.getOrNull(KEY_CLICK_ACTION)
        val notification = buildLocalNotificationModel(

            title = title,
            body = body,
            clickAction = clickAction,
            notificationEvent = parseNotificationEvent(notificationDataJson)
        )
        // parseNotificationEvent always returns an Event, so this tests the parsed type field; a
        // message with neither a type nor a click action is left to the superclass.
        if (notification.notificationEvent?.type != null || notification.click_action != null) {
            // Runs before the silent check in sendNotification, so silent messages still reach a
            // foreground HomeActivity.
            updateScreenIfAppInForeground(notification)
            sendNotification(notification)
        } else {
            super.onMessageReceived(message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun sendNotification(notification: Notification) {
        // Silent click actions post no system notification.
        if (notification.click_action == CODE_CLICK_ACTION_SILENT_NOTIFICATION
            || notification.click_action == CODE_CLICK_ACTION_SILENT_ADD
        ) return
        createNotificationChannel()
        val intent = Intent(this, HomeActivity::class.java)
        // Clears activities above an existing HomeActivity so the tap lands on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("notificationModel", notification)
        // Milliseconds truncated to Int; reused as the notification id below, so each post gets
        // its own PendingIntent and its own notification slot.
        val requestCode = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Defaults are repeated here because the model's fields are nullable, even though
        // onMessageReceived already filled them.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_silhouette)
            .setContentTitle(notification.title ?: DEFAULT_TITLE)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.body ?: DEFAULT_BODY))
            .setContentText(notification.body ?: DEFAULT_BODY)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        notificationManager.notify(requestCode, notificationBuilder.build())
    }

    companion object {
        private const val CODE_EVENT_COMPLETED = "event_completed"

        //firebase notification keys
        private const val DEFAULT_TITLE = "New notification"
        /**
         * Title and body fallbacks apply when the data map omits them.
         */
        private const val DEFAULT_BODY = "Click to see details"
        /**
         * Data-map keys read in onMessageReceived; the data entry holds a JSON string of event
         * fields.
         */
        private const val KEY_NOTIFICATION_DATA_JSON = "data"
        private const val KEY_NOTIFICATION_TITLE = "title"
        private const val KEY_NOTIFICATION_BODY = "body"
        private const val KEY_CLICK_ACTION = "click_action"
        private const val CODE_CLICK_ACTION_SILENT_NOTIFICATION = "silent_notification"
        private const val CODE_CLICK_ACTION_SILENT_ADD = "silent_ads"

        //event keys
        private const val KEY_EVENT_ID = "id"
        /**
         * These keys and the id key name fields inside the nested event JSON.
         */
        private const val KEY_EVENT_USER_ID = "user_id"
        private const val KEY_EVENT_NAME = "name"
        private const val KEY_EVENT_TYPE = "type"
        private const val KEY_EVENT_START = "start"
        private const val KEY_EVENT_END = "end"
        private const val KEY_EVENT_CREATED_AT = "created_at"
    }
}
