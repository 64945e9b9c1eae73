package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/** A club promotion card on the home screen. */
class Promotion(
    @SerializedName("PromotionImage")
    val promotionImage: String?,
    @SerializedName("PromotionTitle")
    val promotionTitle: String?,
    @SerializedName("PromotionAbout")
    val promotionAbout: String?,
    @SerializedName("PromotionLink")
    val promotionLink: String?
)
