/*
 * Three web view events: only DecideAndShowPageData carries data, a WebViewModel, while the other
 * two are singleton objects.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.WebViewModel

sealed class WebViewEvent {
    class DecideAndShowPageData(val model: WebViewModel) : WebViewEvent()
    object HandleOtherTypes : WebViewEvent()
    object PopBack : WebViewEvent()
}
