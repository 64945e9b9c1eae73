package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/** An instructor who teaches a class. */
class FitnessProInstructor(
    @SerializedName("ProfileFileNameMobile")
    val profileFileNameMobile: String?,
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?
)
