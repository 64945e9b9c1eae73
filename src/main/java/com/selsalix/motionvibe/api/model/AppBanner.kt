package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/** A club notice; closed banners are kept in the preferences and compared by value. */
data class AppBanner(
    @SerializedName("BannerSubject")
    val bannerSubject: String?,
    @SerializedName("BannerText")
    val bannerText: String?
)
