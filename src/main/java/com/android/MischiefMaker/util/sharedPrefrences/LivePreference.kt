package com.android.MischiefMaker.util.sharedPrefrences

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class LivePreference<T>(
    updates: Observable<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : MutableLiveData<T>() {

    private val disposable = CompositeDisposable()

    init {
        @Suppress("UNCHECKED_CAST")
        value = (preferences.all[key] ?: defaultValue) as T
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
                // An error ends the subscription, and later changes to this key are no longer
                // delivered.
                override fun onError(e: Throwable) {}
            }))
    }
}
