/*
 * Seven plain constants naming web view pages, with no fields or methods.
 */
package com.android.MischiefMaker.model.enums

enum class WebViewEnum {
    ABOUT,
    HELP,
    TERMS_OF_SERVICE,
    PRIVACY_NOTICE,
    INFORMATION,
    WAIVER,
    INFO_POPUP_PDF
}
