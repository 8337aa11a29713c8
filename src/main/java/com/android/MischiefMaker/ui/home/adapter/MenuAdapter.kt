/*
 * Drives a two-level expandable menu built on ExpandableRecyclerViewAdapter. Groups are MenuModel
 * entries whose items are MenuChildModel titles. Group and child rows are inflated with a toast
 * click listener. Binding a child replaces its listener with one that passes the child's index to
 * onCLick. That index counts within its group only, so with several groups the callback cannot
 * tell them apart. expandableGroup holds the most recently bound group.
 */
package com.android.MischiefMaker.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.android.MischiefMaker.R
import com.android.MischiefMaker.ui.home.model.MenuChildModel
import com.android.MischiefMaker.ui.home.model.MenuModel
import com.android.MischiefMaker.util.Applog
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class MenuAdapter(val context: Context, groups: List<ExpandableGroup<*>>, val onCLick: (Int) -> Unit) :
    ExpandableRecyclerViewAdapter<ParentsViewHolder, MenuChildViewHolder>(groups) {

    /**
     * Set on every group bind. Reading it before any group has been bound throws
     * UninitializedPropertyAccessException.
     */
    lateinit var expandableGroup: ExpandableGroup<*>

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentsViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.single_item_parents_menu, parent, false).apply {
            setOnClickListener {
                Applog.toast("ParentsClick")
            }
        }.run {
            ParentsViewHolder(this)
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): MenuChildViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.single_item_child_menu, parent, false)
            .apply {
                setOnClickListener {
                    Applog.toast("childClick")
                }
            }.run { MenuChildViewHolder(this) }
    }

    override fun onBindChildViewHolder(
        holder: MenuChildViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ) {
        (group as MenuModel).run {
            // The cast of group to MenuModel throws if it is anything else, and a child with a
            // null name throws at the !!.
            val menuTitles = items[childIndex] as MenuChildModel
            holder.setChildName(menuTitles.name!!)

            // This replaces the listener set in onCreateChildViewHolder, so bound child rows
            // report their index instead of showing the toast.
            holder.itemView.setOnClickListener {
                onCLick.invoke(childIndex)
            }
        }
    }

    override fun onBindGroupViewHolder(
        holder: ParentsViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>?
    ) {
        // A null group throws here before the safe cast. A group that is not a MenuModel is still
        // stored, but its row is left unbound.
        expandableGroup = group!!
        (group as? MenuModel)?.run {
            holder.setMenuTitle(title)
            holder.setMenuIcon(iconResId)
        }
    }
}
