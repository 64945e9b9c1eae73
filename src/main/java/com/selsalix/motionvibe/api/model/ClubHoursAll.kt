package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/** One kind of hours for every weekday; the "1" values are a second span that day. */
data class ClubHoursAll(
    @SerializedName("HoursName")
    val hoursName: String?,
    @SerializedName("SundayHours")
    val sundayHours: String?,
    @SerializedName("SundayHours1")
    val sundayHours1: String?,
    @SerializedName("MondayHours")
    val mondayHours: String?,
    @SerializedName("MondayHours1")
    val mondayHours1: String?,
    @SerializedName("TuesdayHours")
    val tuesdayHours: String?,
    @SerializedName("TuesdayHours1")
    val tuesdayHours1: String?,
    @SerializedName("WednesdayHours")
    val wednesdayHours: String?,
    @SerializedName("WednesdayHours1")
    val wednesdayHours1: String?,
    @SerializedName("ThursdayHours")
    val thursdayHours: String?,
    @SerializedName("ThursdayHours1")
    val thursdayHours1: String?,
    @SerializedName("FridayHours")
    val fridayHours: String?,
    @SerializedName("FridayHours1")
    val fridayHours1: String?,
    @SerializedName("SaturdayHours")
    val saturdayHours: String?,
    @SerializedName("SaturdayHours1")
    val saturdayHours1: String?
)
