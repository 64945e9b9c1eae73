package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One class in a department timetable. Dates are "/Date(ms)/", scheduleDateLocalShort is
 * MM/dd/yyyy, times are "h:mm a". scheduleWaitListCount is the user's waitlist place when they
 * hold one, otherwise the length of the waitlist; waitingListID is that place or 0.
 */
data class ScheduleResultItem(
    @SerializedName("ScheduleID")
    val scheduleID: Int,
    @SerializedName("EventID")
    val eventID: Int?,
    @SerializedName("EventGroupID")
    val eventGroupId: Int?,
    @SerializedName("OrganizationID")
    val organizationID: Int?,
    @SerializedName("OrganizationName")
    val organizationName: String?,
    @SerializedName("EventName")
    val eventName: String?,
    @SerializedName("EventDescription")
    val eventDescription: String?,
    @SerializedName("IntensityLevel")
    val intensityLevel: String?,
    @SerializedName("Experience")
    val experience: String?,
    @SerializedName("StudioID")
    val studioID: Int?,
    @SerializedName("StudioName")
    val studioName: String?,
    @SerializedName("StudioMapName")
    val studioMapName: String?,
    @SerializedName("ScheduleDate")
    val scheduleDate: String?,
    @SerializedName("ScheduleDateLocalShort")
    val scheduleDateLocalShort: String?,
    @SerializedName("LocalTime")
    val localTime: String?,
    @SerializedName("LocalEndTime")
    val localEndTime: String?,
    @SerializedName("Duration")
    val duration: String?,
    @SerializedName("RegistrationDateLocal")
    val registrationDateLocal: String?,
    @SerializedName("RegistrationOpen")
    val registrationOpen: Boolean?,
    @SerializedName("IsRegistered")
    val isRegistered: Boolean?,
    @SerializedName("CheckInOpen")
    val checkInOpen: Boolean?,
    @SerializedName("IsCheckedIn")
    val isCheckedIn: Boolean?,
    @SerializedName("IsFavorite")
    val isFavorite: Boolean?,
    @SerializedName("HighDemand")
    val highDemand: Boolean?,
    @SerializedName("IsCycle")
    val isCycle: Boolean?,
    @SerializedName("InstructorNameArray")
    val instructorNameArray: List<String>?,
    @SerializedName("InstructorPicsLiveArray")
    val instructorPicsLiveArray: List<String>?,
    @SerializedName("MaximumSignUp")
    val maximumSignUp: Int,
    @SerializedName("ScheduleRegisterCount")
    val scheduleRegisterCount: Int,
    @SerializedName("AllowWaitlist")
    val allowWaitlist: Boolean,
    @SerializedName("ScheduleWaitListCount")
    val scheduleWaitListCount: Int?,
    @SerializedName("WaitingListID")
    val waitingListID: Int?
) : Serializable
