package com.selsalix.motionvibe.api.model

import android.location.Location
import com.google.gson.annotations.SerializedName
import com.selsalix.motionvibe.api.AppService
import io.reactivex.Observable
import java.io.Serializable

/**
 * A club. Stored as JSON in the preferences (home club) and passed in fragment arguments.
 */
data class Organization(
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
    @SerializedName("Latitude")
    val latitude: Double,
    @SerializedName("Longitude")
    val longitude: Double,
    /** Today's check-ins as a percentage of the club's capacity. */
    @SerializedName("CheckinCount")
    val checkinCount: Int?
) : Serializable {

    /** Metres from the club to [location]. */
    fun distanceTo(location: Location): Float {
        // distanceBetween writes the distance into result[0] and bearings only into further slots,
        // so one slot is enough.
        val result = FloatArray(1)
        Location.distanceBetween(latitude, longitude, location.latitude, location.longitude, result)
        return result[0]
    }

    companion object {
        /**
         * Both lists use the build's NetworkID default.
         */
        fun getAllByNetwork(appService: AppService): Observable<List<Organization>> =
            appService.getOrganizations()

        /**
         * Returns only the member's clubs: the home club and the clubs the membership covers.
         */
        fun getAllByNetworkAndByMember(appService: AppService, appUserId: Int): Observable<List<Organization>> =
            appService.getOrganizationsByMember(appUserId = appUserId)
    }
}
