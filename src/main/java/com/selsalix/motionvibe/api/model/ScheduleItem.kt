package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName
import com.selsalix.motionvibe.api.AppService
import io.reactivex.Observable

/**
 * A class the member has booked, as the check-in sheet lists it. isRegistered is false while the
 * member only holds a waitlist place.
 */
class ScheduleItem(
    @SerializedName("ScheduleID")
    val scheduleID: String,
    @SerializedName("OrganizationID")
    val organizationID: Int,
    @SerializedName("EventName")
    val eventName: String?,
    @SerializedName("LocalTime")
    val localTime: String?,
    @SerializedName("Duration")
    val duration: String?,
    @SerializedName("StudioName")
    val studioName: String?,
    @SerializedName("IsRegistered")
    val isRegistered: Boolean,
    @SerializedName("IsCheckedIn")
    val isCheckedIn: Boolean
) {
    /** Errors with the server's message unless it answers "Success". */
    fun checkIn(appUserId: Int, appService: AppService): Observable<List<IdValueResponse>> =
        appService.checkInSchedule(appUserId, scheduleID).map {
            // An empty reply has no "Success" row either, so it errors too, with a null message.
            if (it.none { response -> response.Value == "Success" }) throw IllegalStateException(it.firstOrNull()?.Value)
            it
        }

    /** Errors with the server's message unless it answers "Unregistered". */
    fun unregister(appUserId: Int, appService: AppService): Observable<List<ScheduleInsert>> =
        appService.unregisterFromSchedule(scheduleID.toInt(), appUserId).map {
            // Only the first row is checked, and an empty reply errors. scheduleID.toInt() above
            // throws NumberFormatException for a non-numeric id as soon as unregister is called.
            if (it.firstOrNull()?.message != "Unregistered") throw IllegalStateException(it.firstOrNull()?.message)
            it
        }
}
