/*
 * Extension functions that let an AppCompatActivity replace, add and pop fragments through its
 * supportFragmentManager, set its toolbar as the action bar, and move to other activities.
 * Fragment helpers that put a transaction on the back stack name the entry after the fragment's
 * class name, and the duplicate guards and popStack(tag) compare against those names. Every
 * transaction here is sent with commit(), so it runs later on the main thread. Back-stack pops
 * requested in the same call are queued before that commit and so run first. The navigation
 * helpers start an activity and, by default, finish the current one.
 */
package com.android.MischiefMaker.extensions

import android.content.Intent
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragment
import com.android.MischiefMaker.ui.auth.AuthenticationActivity
import com.android.MischiefMaker.ui.auth.CompleteProfile
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.util.SafeClickListener

/**
 * -----------------------------------------------------------------------------
 * Purpose  :Activity Extensions
 * -----------------------------------------------------------------------------
 **/

fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int, addBacktack: Boolean) {
    val transaction = supportFragmentManager.beginTransaction()
    if (addBacktack) {
        // Naming the entry after the fragment class lets popStack(tag) and the duplicate guards
        // find it later.
        transaction.addToBackStack(fragment::class.java.name)
    }
    // replace removes whatever fragments sit in frameId before adding this one.
    transaction.replace(frameId, fragment)
    transaction.commit()
}

fun AppCompatActivity.replaceFragmentWithAnimation(
    fragment: Fragment,
    frameId: Int,
    addBacktack: Boolean,
    clearBackStack: Boolean,
    enter: Int,
    exit: Int,
    popEnter: Int,
    popExit: Int
) {
    val transaction = supportFragmentManager.beginTransaction()
    // Custom animations apply only to operations added after this call, so it has to come before
    // replace.
    transaction.setCustomAnimations(enter, exit, popEnter, popExit)

    if (addBacktack) {
        transaction.addToBackStack(fragment::class.java.name)
    }
    if (clearBackStack) {
        // The range is fixed from the starting count, and each popBackStack is only queued; with 3
        // entries, three pops are queued and run before this transaction, so its own back-stack
        // entry survives.
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }
    transaction.replace(frameId, fragment)
    transaction.commit()
}

fun AppCompatActivity.replaceFragmentWithSlideAnimation(
    fragment: Fragment,
    frameId: Int,
    addBacktack: Boolean,
    clearBackStack: Boolean,
    allowMultipleInstances: Boolean = false
) {

    // Returns early when the same fragment class is already on top, either as the newest
    // back-stack entry or as the last fragment the manager holds.
    if (!allowMultipleInstances) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            if (supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name!!.equals(
                    fragment::class.java.name
                )
            ) {
                return
            }
        }

        if (supportFragmentManager.fragments.size > 0) {
            if (supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1]::class.java.name.equals(
                    fragment::class.java.name
                )
            ) {
                return
            }
        }
    }


    val transaction = supportFragmentManager.beginTransaction()
    // Normal forward navigation slides the new screen in from the right; when the stack is being
    // cleared, both directions slide in from the left, as when going back.
    if (clearBackStack == false) {
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    } else {
        transaction.setCustomAnimations(
            R.anim.slide_in_left,
            R.anim.slide_out_right,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }
    if (addBacktack) {
        transaction.addToBackStack(fragment::class.java.name)
    }
    if (clearBackStack) {
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }

    transaction.replace(frameId, fragment)
    transaction.commit()
}

/**
 * Adds the fragment under a tag without placing it in any container.
 */
fun AppCompatActivity.addFragmentTo(fragment: Fragment, tag: String) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.add(fragment, tag)
    transaction.commit()
}

/**
 * The action block runs with the ActionBar as receiver and is skipped if supportActionBar is null.
 */
fun AppCompatActivity.setupActionBar(toolbarId: Int, action: ActionBar.() -> Unit) {
    setSupportActionBar(findViewById<Toolbar>(toolbarId))
    supportActionBar?.run {
        action()
    }
}

/**
 * Applies the given edits to a new transaction and commits it.
 */
private fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        action()
    }.commit()
}

fun AppCompatActivity.popStack() {
    supportFragmentManager.popBackStack()
}

fun AppCompatActivity.popStack(tag: String) {
    // POP_BACK_STACK_INCLUSIVE removes the named entry as well as every entry above it; the
    // helpers here name entries with fragment class names.
    supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

/**
 * Returns the last fragment in the manager's list as a BaseFragment, or null when the manager
 * holds none.
 */
fun AppCompatActivity.topFragment(): BaseFragment? {
    return if (supportFragmentManager.fragments.size > 0) {
        supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1] as BaseFragment
    } else {
        return null
    }
}

fun AppCompatActivity.addFragment(
    containerId: Int,
    fragment: Fragment,
    allowMultipleInstances: Boolean = false
) {
    // On an empty manager, lastOrNull() gives null, which never equals a class, so the add goes
    // ahead.
    if (!allowMultipleInstances && supportFragmentManager.fragments.lastOrNull()?.javaClass == fragment.javaClass) {
        return
    }
    supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
}

/**
 * add leaves the current fragment in the container beneath the new one, unlike the replace
 * helpers.
 */
fun AppCompatActivity.addFragment(
    fragment: Fragment,
    frameId: Int,
    addBacktack: Boolean = false,
    clearBackStack: Boolean = false,
    allowMultipleInstances: Boolean = false,
    popBackStackInclusive: String? = null
) {

    if (!allowMultipleInstances) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            if (supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name!!.equals(
                    fragment::class.java.name
                )
            ) {
                return
            }
        }

        if (supportFragmentManager.fragments.size > 0) {
            if (supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1]::class.java.name.equals(
                    fragment::class.java.name
                )
            ) {
                return
            }
        }
    }


    val transaction = supportFragmentManager.beginTransaction()

    if (addBacktack) {
        transaction.addToBackStack(fragment::class.java.name)
    }
    if (clearBackStack) {
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }
    // Both kinds of pop are queued before the commit below, so the stack is trimmed first and then
    // the new entry is pushed.
    if (popBackStackInclusive != null) {
        supportFragmentManager.popBackStack(
            popBackStackInclusive,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }
    transaction.add(frameId, fragment)
    transaction.commit()
}

fun AppCompatActivity.recreateApplication() {
    // Restarts the activity with the intent that launched it and finishes this instance;
    // overridePendingTransition(0, 0) switches off the transition animation.
    startActivity(this.intent)
    finish()
    overridePendingTransition(0, 0)
}

/**
 * Finishing by default means pressing back on the profile screen does not return here.
 */
fun AppCompatActivity.showCompleteProfile(killCurrentActivity: Boolean = true) {
    startActivity(Intent(this, CompleteProfile::class.java))
    if (killCurrentActivity)
        finish()
}

fun AppCompatActivity.showHome() {
    // finish() removes the current activity, so pressing back on the home screen does not return
    // to it.
    startActivity(Intent(this, HomeActivity::class.java))
    finish()
}

fun AppCompatActivity.showAuth() {
    startActivity(Intent(this, AuthenticationActivity::class.java))
    finish()
}

/**
 * Wraps the callback in SafeClickListener, whose lambda passes the clicked view on to onSafeClick.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
