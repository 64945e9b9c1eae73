/*
 * Gson-parsed reply to a schedule insert, holding a nullable schedule ID, waitlist number and
 * message.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

data class ScheduleInsert(
        @SerializedName("ScheduleID")
        val scheduleID: Int?,
        @SerializedName("WaitlistNumber")
        val waitlistNumber: Int?,
        @SerializedName("Message")
        val message: String?
)
