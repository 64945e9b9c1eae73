package com.selsalix.motionvibe.api.model

/** One page of the check-in pager: a member and the classes they booked. */
data class MemberSchedule(
    val familyMember: FamilyMember,
    val scheduleItems: List<ScheduleItem> = emptyList()
)
