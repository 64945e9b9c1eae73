package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/** A household member (or the user) with the barcode they check in with. */
data class FamilyMember(
    @SerializedName("AppUserID")
    val appUserId: Int,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("MemberID")
    val memberId: String,
    @SerializedName("AppUserType")
    val appUserType: String?
)
