package com.selsalix.motionvibe.ui.adapter

/**
 * Milestone popups the home header asks for once its check-in progress animation ends.
 */
enum class HomeHeaderPopupType { Club100, Club150, TourDeForce }
