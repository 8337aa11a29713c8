package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName

/**
 * A content page: type "editor" shows content as HTML, type "pdf" shows the file named by pdf.
 */
data class WebViewModel(
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("pdf") val pdf: String? = null
)
