package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/** The service's generic reply row; Value reads "Success" when the call worked. */
class IdValueResponse(
    @SerializedName("ID")
    val ID: String,
    @SerializedName("Value")
    val Value: String
)
