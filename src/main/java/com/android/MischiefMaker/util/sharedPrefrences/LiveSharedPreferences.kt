/*
 * Turns SharedPreferences change callbacks into one shared Observable of changed keys and hands it
 * to each LivePreference it creates.
 */
package com.android.MischiefMaker.util.sharedPrefrences

import android.content.SharedPreferences

import io.reactivex.Observable

class LiveSharedPreferences(private val preferences: SharedPreferences) {

    private lateinit var listener: SharedPreferences.OnSharedPreferenceChangeListener

    /**
     * share() registers a single listener on the first subscription and unregisters it through the
     * cancellable when the last subscriber disposes.
     */
    private val updates = Observable.create<String> { emitter ->
        listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key-> emitter.onNext(key)
        }

        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }.share()


    fun getString(key: String, defaultValue: String) =
        LivePreference(updates, preferences, key, defaultValue)
}
