/*
 * Handles a tap on one of the home header popups: it records in the user preferences that the
 * challenge popup was shown, then opens the screen for that popup type. Club150 opens through the
 * activity's showDialogFragment helper, while Club100 and TourDeForce need the host to be a
 * MainActivity and show a bottom sheet on its supportFragmentManager.
 */
package com.selsalix.motionvibe.ui.fragment

import android.widget.Toast
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.ui.adapter.HomeHeaderPopupType
import com.selsalix.motionvibe.utils.showDialogFragment

class HomeFragmentOnPopupClicked(private val homeFragment: HomeFragment) : Function1<HomeHeaderPopupType, Unit> {
    override operator fun invoke(type: HomeHeaderPopupType) {
        // This is set before the type check, so every type, even one with no screen, marks the
        // popup as shown.
        homeFragment.userPrefs.wasChallengePopupShown = true
        when (type) {
            HomeHeaderPopupType.Club150 -> {
                // With no activity, the safe call opens nothing and, unlike the branches below,
                // shows no toast.
                homeFragment.activity?.showDialogFragment(Club150BadgeFragment())
            }
            HomeHeaderPopupType.Club100 -> {
                val mainActivity = homeFragment.activity as? MainActivity
                if (mainActivity != null) {
                    Club100BadgeFragment.getInstance()
                        .show(mainActivity.supportFragmentManager, "BottomSheetDialog")
                } else {
                    // Without a usable activity nothing opens; the user only sees a short toast, and
                    // a detached fragment, with no context left, shows none.
                    homeFragment.context?.let { Toast.makeText(it, "Please try again", Toast.LENGTH_SHORT).show() }
                }
            }
            HomeHeaderPopupType.TourDeForce -> {
                val mainActivity = homeFragment.activity as? MainActivity
                if (mainActivity != null) {
                    TourDeForceFragment.getInstance()
                        .show(mainActivity.supportFragmentManager, "BottomSheetDialog")
                } else {
                    homeFragment.context?.let { Toast.makeText(it, "Please try again", Toast.LENGTH_SHORT).show() }
                }
            }
            else -> {}
        }
    }
}
