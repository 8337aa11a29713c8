/*
 * Declares the single suspending call that fetches ads and returns a network Result.
 */
package com.android.MischiefMaker.datasource.repository

import com.android.MischiefMaker.network.Result

interface AdvertismentRepository {
    suspend fun getAds() : Result
}
