/*
 * Holds one department entry, either parsed by Gson from AppService's department images or built
 * locally with a drawable resource instead of a remote image. The companion getter only delegates
 * the fetch to AppService. The secondary constructor fills every server-only field with null and
 * sets fixed audit values.
 */
package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName
import com.selsalix.motionvibe.api.AppService

import io.reactivex.Observable

/**
 * imageDrawable has no SerializedName, so Gson can fill it only from a JSON key spelled exactly
 * imageDrawable.
 */
class DepartmentImage(
        @SerializedName("DepartmentID")
        val departmentID: Int?,
        @SerializedName("DepartmentName")
        val departmentName: String?,
        @SerializedName("DepartmentDescription")
        val departmentDescription: String?,
        @SerializedName("DirectorName")
        val directorName: String?,
        @SerializedName("DirectorEmail")
        val directorEmail: String?,
        @SerializedName("ImageURL")
        val imageURL: String?,
        val imageDrawable: Int?,
        @SerializedName("DepartmentLink")
        val departmentLink: String?,
        @SerializedName("NetworkCategoryID")
        val networkCategoryID: Int?,
        @SerializedName("NetworkScheduleID")
        val networkScheduleID: Int?,
        @SerializedName("UpdatedBy")
        val UpdatedBy: Int,
        @SerializedName("UpdatedDate")
        val UpdatedDate: String?,
        @SerializedName("CreatedBy")
        val CreatedBy: Int,
        @SerializedName("CreatedDate")
        val CreatedDate: String?,
        @SerializedName("Deleted")
        val Deleted: Int
) {
    companion object {
        fun getAll(appService: AppService): Observable<List<DepartmentImage>> {
            return appService.getDepartmentImages()
        }
    }


    /**
     * Local entries get UpdatedBy and CreatedBy 1 and Deleted 0. For example, ("Yoga", res, link)
     * also leaves departmentID and networkCategoryID null.
     */
    constructor(
            departmentName: String,
            imageDrawable: Int,
            departmentLink: String,
            departmentID: Int? = null,
            networkCategoryID: Int? = null
    ) : this(
            departmentID,
            departmentName,
            null,
            null,
            null,
            null,
            imageDrawable,
            departmentLink,
            networkCategoryID,
            null,
            1,
            null,
            1,
            null,
            0
    )
}
