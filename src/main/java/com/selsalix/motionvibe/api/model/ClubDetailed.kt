package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A club as the locations list shows it: address, today's hours, coordinates as text. */
data class ClubDetailed(
    @SerializedName("OrganizationID")
    val organizationID: Int,
    @SerializedName("OrganizationName")
    val organizationName: String?,
    @SerializedName("Address1")
    val address1: String?,
    @SerializedName("City")
    val city: String?,
    @SerializedName("State")
    val state: String?,
    @SerializedName("Zipcode")
    val zipcode: String?,
    @SerializedName("Phone")
    val phone: String?,
    @SerializedName("Hours")
    val hours: String?,
    @SerializedName("Latitude")
    val latitude: String?,
    @SerializedName("Longitude")
    val longitude: String?
) : Serializable
