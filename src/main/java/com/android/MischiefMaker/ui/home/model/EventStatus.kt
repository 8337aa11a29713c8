package com.android.MischiefMaker.ui.home.model

/**
 * Compared by name, ignoring case, with an event's "status" text.
 */
enum class EventStatus {
    COMPLETED
}
