package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/** Today's hours of one kind (club, pool, ...); hoursSecondary is a second span that day. */
data class ClubHours(
    @SerializedName("HoursName")
    val hoursName: String?,
    @SerializedName("Hours")
    val hours: String?,
    @SerializedName("HoursSecondary")
    val hoursSecondary: String?
)
