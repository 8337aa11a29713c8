/*
 * Defines the suspending contract for event operations, each returning a network Result. Many
 * calls take a nullable string map of request parameters. Paged listings take an Int page number,
 * and some location-based calls take nullable latitude and longitude. Profile and password updates
 * also sit here, next to the event calls.
 */
package com.android.MischiefMaker.datasource.repository

import com.android.MischiefMaker.network.Result

import java.io.File

interface EventsRepository {
    suspend fun activateEvent(map: Map<String, String>?): Result
    suspend fun activateEventWithCardID(map:Map<String,String>?):Result
    suspend fun getCustomers(completedEventsQuery: Map<String, String>?): Result
    suspend fun leaveRequest(event: String?): Result
    suspend fun redScannerCheckin(map: Map<String, String>?): Result
    suspend fun checkinLocation(map: Map<String, String>?): Result
    suspend fun getAllEvents(allEventsQuery: Map<String, String>?): Result
    suspend fun joinEvent(id: String?): Result
    suspend fun joinLeg(map: Map<String, String>?): Result
    suspend fun getsubevents(
        latitude: Double?,
        longitude: Double?,
        eventid: String?
    ): Result

    suspend fun getSubEventsForNotification(eventID: String?): Result

    suspend fun getEventsOnThisLocation(map: Map<String, String>?): Result

    /**
     * Takes both an event id and a nullable query map, so the id and the extra parameters are
     * passed separately.
     */
    suspend fun getPokerEventResults(

        eventId: String?,
        queryMap: Map<String, String>?,

        ): Result


    suspend fun getNotifications(notificationsQuery: Map<String, String>?): Result
    suspend fun getExtraCard(map: Map<String, String>?): Result
    suspend fun loadExpiredEvent(pageNo: Int): Result
    suspend fun loadCompletedEvent(pageNo: Int):Result
    /**
     * Takes nullable coordinates and a nullable type string together with a required page number.
     */
    suspend fun getAvailableEvent(lat:Double?,long:Double?,pageNo: Int,type:String?):Result
    suspend fun getMyEvents(lat:Double?,long:Double?,pageNo: Int,type:String?):Result
    suspend fun getPackagesList(id:String?,queryMap:Map<String,String>?):Result
    suspend fun getLokiPoint(currentPage: Int):Result
    /**
     * dataMap is required but imageMap is nullable, so a profile update can be sent without any
     * files.
     */
    suspend fun updateUserProfile(dataMap : Map<String,String>, imageMap : Map<String,File>?) : Result
    suspend fun updateUserPassword(map : Map<String,String>?) : Result
}
