/*
 * Builds the menu data fed to MenuAdapter. makeMenu returns a list holding exactly one MenuModel,
 * named and iconed from the arguments. Each title becomes one child, in array order.
 */
package com.android.MischiefMaker.ui.home.adapter

import com.android.MischiefMaker.ui.home.model.MenuChildModel
import com.android.MischiefMaker.ui.home.model.MenuModel

class MenuDataFactory {

    companion object {
        fun makeMenu(parentIconRes: Int, parentName: String, menuTitles: Array<String>): List<MenuModel> {
            return listOf(makeHome(parentIconRes,parentName,menuTitles))
        }

        private fun makeHome(parentIconRes: Int, parentName: String, menuTitles: Array<String>): MenuModel {
            return MenuModel(parentName, makeHomeChild(menuTitles),parentIconRes)
        }

        private fun makeHomeChild(menuTitles: Array<String>): List<MenuChildModel> {
            return mutableListOf<MenuChildModel>().apply {
                menuTitles.forEach {
                    // Each child is created with true as its second argument. An empty title array
                    // yields a group with no children.
                    add(MenuChildModel(it, true))
                }
            }
        }
    }
}
