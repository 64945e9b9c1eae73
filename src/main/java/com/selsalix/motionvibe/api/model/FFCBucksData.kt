package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/** The member's reward balance and its expiry date, kept in the preferences. */
data class FFCBucksData(
    @SerializedName("RewardPoints")
    val rewardPoints: Int,
    @SerializedName("RewardExpirationDate")
    val expirationDate: String
)
