/*
 * Declares the suspend contract for event-related remote calls, such as listing and paging events,
 * check-ins, joining and leaving, activation, profile and package updates, and poker results.
 * Every method returns the shared Result type, so callers handle success, error and exception
 * results the same way. Nullable parameters mean implementations must handle a missing value.
 */
package com.android.MischiefMaker.datasource.remotedatasource

import com.android.MischiefMaker.network.Result

import java.io.File

interface EventNetworkDataSource {
    suspend fun getAvailableEvent(lat: Double?, longitude: Double?, pageNo: Int, type: String?): Result
    /**
     * Takes the same parameter types in the same order as getAvailableEvent.
     */
    suspend fun getpaginatedEvents(
        allEventsQuery: Double?,
        longitude: Double?,
        pageNo: Int,
        type: String?
    ): Result
    suspend fun getAllEvents(allEventsQuery: Map<String, String>?): Result
    suspend fun getCustomers(completedEventsQuery: Map<String, String>?): Result


    suspend fun getNotifications(notificationsQuery: Map<String, String>?): Result
    suspend fun getEventsOnThisLocation(map: Map<String, String>?): Result
    /**
     * Completed and expired events are each paged by page number alone, with no query map.
     */
    suspend fun loadCompletedEvent(pageNo: Int): Result
    suspend fun loadExpiredEvent(pageNo: Int): Result
    suspend fun redScannerCheckin(map: Map<String, String>?): Result
    suspend fun checkinLocation(map: Map<String, String>?): Result
    suspend fun joinLeg(map: Map<String, String>?): Result
    suspend fun activateEvent(map: Map<String, String>?): Result
    suspend fun activateEventWithCardID(map: Map<String, String>?): Result
    suspend fun getSubEvents(
        latitude: Double?,
        longitude: Double?,
        eventid: String?
    ): Result

    suspend fun getSubEventsForNotification(
        eventID: String?
    ): Result

    suspend fun updateUserPassword(map: Map<String, String>?): Result
    suspend fun joinEvent(id: String?): Result
    suspend fun leaveRequest(event: String?): Result
    suspend fun getExtraCard(map: Map<String, String>?): Result
    suspend fun getPackagesList(id: String?, queryMap: Map<String, String>?): Result
    /**
     * Form fields are required, while image files are optional and keyed by name.
     */
    suspend fun updateProfile(dataMap: Map<String, String>, imageMap: Map<String, File>?): Result
    suspend fun getLokiPoint(currentPage: Int): Result
    /**
     * Needs an event id plus optional query parameters.
     */
    suspend fun getPokerEventResults(
        eventId: String?,
        queryMap: Map<String, String>?
    ): Result

}
