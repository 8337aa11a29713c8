/*
 * Tags an Event as Join, Leave, Info or Notification; the sealed type lets a when cover every
 * kind.
 */
package com.android.MischiefMaker.config

import com.android.MischiefMaker.ui.home.model.Event

sealed class InfoDilogEvent (var event: Event) {

    class Join(event: Event): InfoDilogEvent(event)
    class Leave(event: Event): InfoDilogEvent(event)
    class Info(event: Event): InfoDilogEvent(event)
    class Notification(event: Event): InfoDilogEvent(event)

}
