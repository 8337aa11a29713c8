/*
 * Binds a group row of an expandable list: it fills in the title text and icon, and turns the
 * arrow image when the group opens or closes. The library's group view holder calls expand() and
 * collapse() on toggle, and each passes straight to a private animation method. Both animations
 * spin the arrow about its centre for 300 ms between 360° and 90°, and fillAfter keeps the arrow
 * at the end angle after the animation stops.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.android.MischiefMaker.R
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class ParentsViewHolder(itemView: View) : GroupViewHolder(itemView) {

    private val menuTV: TextView? = itemView.findViewById<View>(R.id.menuTV) as TextView
    private val arrow: ImageView? = itemView.findViewById<View>(R.id.list_item_genre_arrow) as ImageView
    private val menuIcon: ImageView? = itemView.findViewById<View>(R.id.menuIcon) as ImageView


    fun setMenuTitle(title: String) {
        menuTV?.text = title
    }

    fun setMenuIcon(resId: Int) {
        menuIcon?.setImageResource(resId)
    }

    override fun expand() {
        animateExpand()
    }

    override fun collapse() {
        animateCollapse()
    }

    private fun animateExpand() {
        val rotate = RotateAnimation(360f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        arrow?.animation = rotate
    }

    private fun animateCollapse() {
        // Runs the expand rotation in reverse, from 90° back to 360°, so the arrow returns to its
        // resting angle.
        val rotate = RotateAnimation(90f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        arrow?.animation = rotate
    }
}
