/*
 * Sealed event type with one payload-free case, OnEventJoined.
 */
package com.android.MischiefMaker.ui.home.event

sealed class InvoiceNavEvents {

    object OnEventJoined : InvoiceNavEvents()

}
