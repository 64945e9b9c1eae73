package com.selsalix.motionvibe.ui.fragment

import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.NavigationSettings

/**
 * The Notifications tab. This build has no notifications page (BuildConfig.HAS_NOTIFICATION_PAGE),
 * so the tab stays hidden and shows only its empty page.
 */
class NotificationsFragment : BaseFragment() {

    /**
     * Null hides the toolbar on this tab.
     */
    override val navigationSettings: NavigationSettings? = null

    override val layoutId: Int = R.layout.fragment_notifications

    override fun trackAnalytics() {
        analytics.trackEvent("NotificationsScreen")
    }
}
