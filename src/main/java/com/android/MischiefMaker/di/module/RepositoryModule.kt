/*
 * Binds each data-source interface and repository interface to its implementation class. Any
 * injection point that asks for the interface then gets the matching Impl, which Dagger constructs
 * itself. Every binding is screen-scoped, so one screen component gives the same instance to all
 * consumers, and a new screen component creates fresh ones.
 */
package com.android.MischiefMaker.di.module

import com.android.MischiefMaker.datasource.remotedatasource.EventNetworkDataSource
import com.android.MischiefMaker.datasource.remotedatasource.EventNetworkDataSourceImpl
import com.android.MischiefMaker.datasource.remotedatasource.UserNetworkDataSource
import com.android.MischiefMaker.datasource.remotedatasource.UserNetworkDataSourceImpl
import com.android.MischiefMaker.datasource.repository.AdvertismentRepository
import com.android.MischiefMaker.datasource.repository.AdvertismentRepositoryImpl
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.datasource.repository.EventsRepositoryImpl
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.datasource.repository.UserRepositoryImpl
import com.android.MischiefMaker.di.scope.ScreenScope
import dagger.Binds
import dagger.Module

@Module
abstract class RepositoryModule {
    @ScreenScope
    @Binds
    abstract fun bindsUserNetworkDataSource(userNetworkDataSourceImpl: UserNetworkDataSourceImpl): UserNetworkDataSource

    @ScreenScope
    @Binds
    abstract fun bindsNetworkDataSource(eventNetworkDataSourceImpl: EventNetworkDataSourceImpl): EventNetworkDataSource

    @ScreenScope
    @Binds
    abstract fun bindUserRrpository(userRepositoryImpl: UserRepositoryImpl): UserRepository

    @ScreenScope
    @Binds
    abstract fun bindEventRrpository(eventsRepositoryImpl: EventsRepositoryImpl): EventsRepository

    @ScreenScope
    @Binds
    abstract fun bindsAdvertismentRepository(advertismentRepositoryImpl: AdvertismentRepositoryImpl): AdvertismentRepository
}
