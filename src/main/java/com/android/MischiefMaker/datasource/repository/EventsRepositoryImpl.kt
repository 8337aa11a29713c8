/*
 * Exposes event, notification, profile and check-in operations as suspend functions by forwarding
 * each call, with its arguments unchanged, to the injected EventNetworkDataSource and returning
 * that source's Result as is. The class keeps no state of its own beyond that data source, so its
 * methods can be called in any order. Some methods call the data source directly on the caller's
 * coroutine context, while the rest first switch to Dispatchers.Default with withContext and
 * suspend the caller until the call finishes.
 */
package com.android.MischiefMaker.datasource.repository

import com.android.MischiefMaker.datasource.Repository
import com.android.MischiefMaker.datasource.remotedatasource.EventNetworkDataSource
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.network.Result
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Built through the Inject constructor, so the DI graph supplies the EventNetworkDataSource, and
 * the ScreenScope annotation governs how long one instance is shared.
 */
@ScreenScope
class EventsRepositoryImpl @Inject constructor(
    private val eventsNetworkDataSource: EventNetworkDataSource
) : Repository(), EventsRepository {

    /**
     * Runs on whatever dispatcher the caller is using, and a null query map is passed through as
     * null, so any handling of null is left to the data source.
     */
    override suspend fun getNotifications(notificationsQuery: Map<String, String>?): Result {
        return eventsNetworkDataSource.getNotifications(notificationsQuery)
    }

    /**
     * The parameter is named for completed events but goes to getCustomers unchanged.
     */
    override suspend fun getCustomers(completedEventsQuery: Map<String, String>?): Result {
        return eventsNetworkDataSource.getCustomers(completedEventsQuery)
    }
    override suspend fun getAllEvents(allEventsQuery: Map<String, String>?): Result {
        return eventsNetworkDataSource.getAllEvents(allEventsQuery)
    }
    /**
     * Text fields and optional image files travel as two separate maps to updateProfile, and a
     * null imageMap is forwarded as null.
     */
    override suspend fun updateUserProfile(
        dataMap: Map<String, String>,
        imageMap: Map<String, File>?
    ): Result {
        return eventsNetworkDataSource.updateProfile(dataMap, imageMap)
    }

    override suspend fun updateUserPassword(map: Map<String, String>?): Result {
        return eventsNetworkDataSource.updateUserPassword(map)
    }

    override suspend fun leaveRequest(event: String?): Result {
        return eventsNetworkDataSource.leaveRequest(event)
    }

    /**
     * The id and queryMap are passed on in that same order.
     */
    override suspend fun getPackagesList(id: String?, queryMap: Map<String, String>?): Result {
        return eventsNetworkDataSource.getPackagesList(id,queryMap)
    }

    override suspend fun getSubEventsForNotification(eventID: String?): Result {
        return eventsNetworkDataSource.getSubEventsForNotification(eventID)
    }

    /**
     * withContext returns the value of its block, so the data source's Result becomes this
     * method's result, and the caller resumes on its own dispatcher once the call completes.
     */
    override suspend fun getEventsOnThisLocation(map: Map<String, String>?): Result {
        return withContext(Dispatchers.Default) {
            eventsNetworkDataSource.getEventsOnThisLocation(map)
        }
    }

    override suspend fun getPokerEventResults(eventId: String?, queryMap: Map<String, String>?): Result {
        return withContext(Dispatchers.Default) {
            eventsNetworkDataSource.getPokerEventResults(eventId, queryMap)
        }
    }

    override suspend fun getExtraCard(map: Map<String, String>?): Result {
        return withContext(Dispatchers.Default) {
            eventsNetworkDataSource.getExtraCard(map)
        }
    }

    override suspend fun activateEvent(map: Map<String, String>?): Result {
        return withContext(Dispatchers.Default) {
            eventsNetworkDataSource.activateEvent(map)
        }
    }

    override suspend fun activateEventWithCardID(map: Map<String, String>?): Result {
        return withContext(Dispatchers.Default) {
            eventsNetworkDataSource.activateEventWithCardID(map)
        }
    }

    /**
     * currentPage is forwarded as given with no range check here, so which page numbers are valid
     * is decided by the data source.
     */
    override suspend fun getLokiPoint(currentPage: Int): Result {
        return withContext(Dispatchers.Default) {
            eventsNetworkDataSource.getLokiPoint(currentPage)
        }
    }

    override suspend fun joinLeg(map: Map<String, String>?): Result {
        return withContext(Dispatchers.Default) {
            eventsNetworkDataSource.joinLeg(map)
        }
    }

    override suspend fun checkinLocation(map: Map<String, String>?): Result {
        return withContext(Dispatchers.Default) {
            eventsNetworkDataSource.checkinLocation(map)
        }
    }

    /**
     * The coordinates, pageNo and type are forwarded in the same order, and null coordinates are
     * not replaced with defaults.
     */
    override suspend fun getAvailableEvent(
        lat: Double?,
        long: Double?,
        pageNo: Int,
        type: String?
    ): Result {
        return withContext(Dispatchers.Default) {
            eventsNetworkDataSource.getAvailableEvent(lat, long, pageNo, type)
        }
    }

    override suspend fun loadCompletedEvent(pageNo: Int): Result {
        return withContext(Dispatchers.Default){
            eventsNetworkDataSource.loadCompletedEvent(pageNo)
        }
    }

    override suspend fun loadExpiredEvent(pageNo: Int): Result {
        return withContext(Dispatchers.Default){
            eventsNetworkDataSource.loadExpiredEvent(pageNo)
        }
    }

    override suspend fun redScannerCheckin(map: Map<String, String>?): Result {
        return withContext(Dispatchers.Default){
            eventsNetworkDataSource.redScannerCheckin(map)
        }
    }

    /**
     * Maps to getSubEvents with latitude, longitude and eventid in that order.
     */
    override suspend fun getsubevents(
        latitude: Double?,
        longitude: Double?,
        eventid: String?
    ): Result {
        return withContext(Dispatchers.Default){
            eventsNetworkDataSource.getSubEvents(latitude, longitude, eventid)
        }
    }

    /**
     * Takes the same parameters as getAvailableEvent but routes them to getpaginatedEvents, so the
     * two methods differ only in which data source call they make.
     */
    override suspend fun getMyEvents(
        lat: Double?,
        long: Double?,
        pageNo: Int,
        type: String?
    ): Result {
        return withContext(Dispatchers.Default){
            eventsNetworkDataSource.getpaginatedEvents(lat, long, pageNo, type)
        }
    }

    /**
     * A null id is forwarded unchanged to joinEvent.
     */
    override suspend fun joinEvent(id: String?): Result {
        return withContext(Dispatchers.Default){
            eventsNetworkDataSource.joinEvent(id)
        }
    }

}
