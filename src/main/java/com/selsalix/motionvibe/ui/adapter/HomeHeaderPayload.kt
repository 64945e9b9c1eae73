package com.selsalix.motionvibe.ui.adapter

/**
 * Partial updates of the home header: the check-in total and the reward points.
 */
enum class HomeHeaderPayload { TotalCheckins, RewardPoints }
