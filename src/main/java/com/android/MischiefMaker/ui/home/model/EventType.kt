package com.android.MischiefMaker.ui.home.model

/**
 * Compared by name, ignoring case, with an event's "type" text such as "poker_event".
 */
enum class EventType {
    POKER_EVENT,
    SCAVENGER_HUNT,
    OPEN_EVENT
}
