/*
 * Exposes one SharedPreferences entry as LiveData, reading the stored value or the default when
 * built and on each activation. While observed, it subscribes to a stream of changed keys, keeps
 * only its own key and re-reads the entry on the main thread.
 */
package com.android.MischiefMaker.util.sharedPrefrences

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class LivePreference<T>(
    private val updates: Observable<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : MutableLiveData<T>() {

    /**
     * Holds the key-change subscription made in onActive; onInactive clears it, so no subscription
     * outlives the active period.
     */
    private val disposable = CompositeDisposable()

    init {
        @Suppress("UNCHECKED_CAST")
        value = (preferences.all[key] ?: defaultValue) as T
    }

    override fun onActive() {
        super.onActive()
        // A change made while inactive is delivered now; an unchanged value is not sent again.
        @Suppress("UNCHECKED_CAST")
        val current = (preferences.all[key] ?: defaultValue) as T
        if (current != value) value = current
        // A new subscription is added per activation, and onInactive clears it, so at most one
        // exists at a time.
        disposable.add(updates
            .filter { it == key }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<String>() {
                override fun onNext(key: String) {
                    @Suppress("UNCHECKED_CAST")
                    postValue((preferences.all[key] ?: defaultValue) as T)
                }

                override fun onComplete() {}
                override fun onError(e: Throwable) {}
            }))
    }

    override fun onInactive() {
        super.onInactive()
        disposable.clear()
    }
}
