/*
 * An expandable menu group whose title and child entries come from ExpandableGroup, plus an icon
 * resource.
 */
package com.android.MischiefMaker.ui.home.model

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class MenuModel(title: String, items: List<MenuChildModel>, val iconResId: Int) :
    ExpandableGroup<MenuChildModel>(title, items)
