/*
 * Displays the 150 badge popup as a BaseFragment, which takes its layout from layoutId and its
 * analytics from trackAnalytics. The close button hands navigation back to the activity.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.NavigationSettings

class Club150BadgeFragment: BaseFragment() {
    /**
     * Never assigned in this class, so navigationSettings is always null.
     */
    override val navigationSettings: NavigationSettings? = null

    override val layoutId: Int get() {
        return R.layout.dialog_150_club_badge_popup
    }

    override fun trackAnalytics() {
        analytics.trackEvent("Club150Screen");
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        requireView().findViewById<TextView>(R.id.club150BadgeClose).setOnClickListener {
            // Goes through the activity's back handling, so closing works the same way as pressing
            // system back.
            requireActivity().onBackPressed()
        }
    }
}
