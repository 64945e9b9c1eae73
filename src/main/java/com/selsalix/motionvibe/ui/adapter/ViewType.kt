/*
 * Lists every kind of row the adapter package can show, each paired with the layout resource its
 * view is built from. Items name their kind through getViewType.
 */
package com.selsalix.motionvibe.ui.adapter

import androidx.annotation.LayoutRes

import com.selsalix.motionvibe.R

enum class ViewType(@LayoutRes val layoutId: Int) {
    PROGRESS(R.layout.item_progress),
    CHECKABLE_CLUB(R.layout.item_checkable_club),
    PROFILE(R.layout.item_profile),
    HOME_HEADER(R.layout.item_home_header),
    HEADER(R.layout.item_header),
    CHECK_IN_CARD(R.layout.item_checkin_card),
    CHECK_IN_PROMOTION_CARD(R.layout.item_checkin_promotion_card),
    CLUB_NOT_FOUND_TITLE(R.layout.item_club_not_found_title),
    YOUR_ACTIVITY_SUMMARY(R.layout.item_club_activity_summary),
    YOUR_ACTIVITY(R.layout.item_club_activity),
    CLUB_NOT_FOUND_TROUBLESHOOTING(R.layout.item_club_not_found_troubleshooting),
    BARCODE(R.layout.item_barcode),
    BARCODE_NEW(R.layout.item_barcode_new),
    SUB_NAV(R.layout.item_sub_nav),
    SUB_NAV_ITEM(R.layout.item_sub_nav_item),
    TILE_NAV(R.layout.item_tile_nav),
    FEATURED_LINK(R.layout.item_featured_link),
    FEATURED_LINK_IMAGE(R.layout.item_featured_link_with_image),
    FIND_MORE_LOCATIONS_LINK(R.layout.item_find_more_locations_link),
    LOCATION(R.layout.item_location),
    FIND_MORE_LOCATIONS_TITLE(R.layout.item_find_more_locations_title),
    FIND_MORE_LOCATIONS_HOMECLUB(R.layout.item_find_more_locations_homeclub),
    CONNECTION_LINK(R.layout.item_connection_link),
    /**
     * The footer layout must hold a footerIcon ImageView with RelativeLayout params for the
     * villasport and marylandathleticclub cases.
     */
    FOOTER(R.layout.item_footer),
    CLUB_LOCATIONS(R.layout.item_club_location),
    CLUB_LOCATIONS_GROUP(R.layout.item_group_club_locations),
    CLUB_HOURS(R.layout.item_club_hours),
    ACCOUNT_LINK(R.layout.item_account_link),
    CLUB_HOURS_ALL(R.layout.item_club_hours_all),
    CLUB_HOURS_MAIN(R.layout.item_club_hours_main),
    /**
     * PROMOTION uses the home header promotion layout. That layout must contain promotionTitle,
     * promotionAbout and a promotionImage with ConstraintLayout params.
     */
    PROMOTION(R.layout.item_home_header_promotion),
    CLUB_HOURS_MAIN_REDESIGN(R.layout.item_club_hours_main_redesign),
    CLUB_HOURS_ALL_REDESIGN(R.layout.item_club_hours_all_redesign),
    APP_BANNER(R.layout.item_app_banner),
    /**
     * The card layout must contain every ID that NotificationsCardDisplayableItem looks up,
     * including the review button and the ShapeableImageView.
     */
    NOTIFICATION_CARD(R.layout.item_notification_card),
    NOTIFICATION_DIVIDER_TEXT(R.layout.item_notification_divider_text),
    SCHEDULE_ITEM(R.layout.item_schedule),
    FITNESS_PRO(R.layout.item_fitness_pro),
    FITNESS_PRO_IMAGE(R.layout.item_fitness_pro_image)
}
