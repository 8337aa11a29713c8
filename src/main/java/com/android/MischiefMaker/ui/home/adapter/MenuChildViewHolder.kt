/*
 * Holds one child row of the expandable menu and sets its text. One entry, matched by name
 * ignoring case, is shown at reduced opacity.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.MischiefMaker.R
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class MenuChildViewHolder(itemView: View): ChildViewHolder(itemView) {

    private val childTextView: TextView = itemView.findViewById(R.id.menuChildTV)
    private var menuChildIcon: ImageView? = null

    fun setChildName(name: String){
        // "Loki Points" is shown dimmed
        if (name.equals("Loki Points", true)) {
            // Alpha is set in both branches so that a recycled view does not keep the dimming from
            // an earlier name.
            childTextView.alpha = 0.6f;
        } else {
            childTextView.alpha = 1f;
        }
        childTextView.text = name
    }

    fun setChildIcon(resourceID: Int){
        menuChildIcon?.setBackgroundResource(resourceID)
    }
}
