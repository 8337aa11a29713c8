/*
 * Implements the ad repository by passing each call straight to the injected remote data source
 * and returning its Result unchanged, with no caching or mapping.
 */
package com.android.MischiefMaker.datasource.repository

import com.android.MischiefMaker.datasource.remotedatasource.AdvertismentRemoteDataSourceImpl
import com.android.MischiefMaker.network.Result

import javax.inject.Inject

class AdvertismentRepositoryImpl @Inject constructor(var remote : AdvertismentRemoteDataSourceImpl)  : AdvertismentRepository{

    override suspend fun getAds() : Result {
        return remote.getAds()
    }

}
