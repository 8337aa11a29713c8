package com.android.MischiefMaker.model.home

/**
 * An empty type means no filter; status marks the selected row.
 */
data class FilterModel(
    var name: String,
    var type: String = "",
    var status: Boolean = false
)
