/*
 * Three named rating-prompt states, with no fields or behavior attached.
 */
package com.android.MischiefMaker.model.enums

enum class RateAppStatus {
    RATED,
    ONCE_EVENT_COMPLETED,
    NOT_SHOW,
}
