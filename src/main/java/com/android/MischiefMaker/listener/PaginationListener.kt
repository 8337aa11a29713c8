package com.android.MischiefMaker.listener

/**
 * No page argument is passed, so the implementer tracks which page comes next.
 */
interface PaginationListener {

    /**
     * Do paging stuff
     */
    fun loadMore()
}
