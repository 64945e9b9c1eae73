package com.selsalix.motionvibe.ui.adapter

/**
 * Tabs of the home header's sub navigation: the club menu tiles or the Vibe web feed.
 */
enum class SubNavTab { CLUB_MENU, VIBE }
