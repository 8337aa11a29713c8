/*
 * Supplies the loading row that the paginate library shows at the end of a RecyclerView. It
 * inflates pagination_loader into a bare holder and binds nothing, because the row has no data.
 */
package com.android.MischiefMaker.base.base_components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.MischiefMaker.R
import com.paginate.recycler.LoadingListItemCreator

class CustomLoaderForPagniation : LoadingListItemCreator {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.pagination_loader, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, p1: Int) {
        val vh = holder as VH
    }

    /**
     * Has no fields and only holds the inflated row.
     */
    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
