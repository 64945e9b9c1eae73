package com.selsalix.motionvibe.api.model

import com.google.gson.annotations.SerializedName

/** Reply of GetDepartmentScheduleList. */
class ScheduleResult(
    @SerializedName("ScheduleResultList")
    val ScheduleResultList: List<ScheduleResultItem>?
)
