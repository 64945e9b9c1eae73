/*
 * Shows the member's profile as a list: a card built from the stored user and home-club name, a
 * link to the portal profile page, and the account links when the caller asks for them.
 * getInstance carries that choice in the arguments, and onViewCreated reads it back and fills the
 * adapter once. Every link opens through MainActivity's navigation methods.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.AccountLinkDisplayableItem
import com.selsalix.motionvibe.ui.adapter.ProfileDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings

/**
 * The member's profile page: the member card and the portal profile page, plus the account pages
 * when opened as "View my account". Pages open over it, so back returns here; MainActivity resets
 * the status bar this screen sets once it is popped.
 */
class ProfileFragment : BaseFragment() {

    companion object {
        /**
         * Argument key. A fragment made without getInstance has no arguments and therefore shows
         * no account links.
         */
        private const val KEY_ACCOUNT_LINKS = "accountLinks"

        /**
         * The redesigned home page passes true, so opening the profile from there adds the account
         * pages.
         */
        fun getInstance(showAccountLinks: Boolean) = ProfileFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_ACCOUNT_LINKS, showAccountLinks) }
        }
    }

    override val navigationSettings = NavigationSettings(
        titleId = R.string.profile_title,
        drawableId = R.drawable.ic_up_arrow,
        textColorId = R.color.colorPrimary,
        statusBarColor = R.color.colorPrimary
    )

    override val layoutId: Int = R.layout.fragment_profile

    /**
     * Outlives the view; each onViewCreated attaches it again and replaces its items.
     */
    private val adapter = DelegateAdapter()

    override fun trackAnalytics() {
        analytics.trackEvent("ProfileScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.profileRecycler).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        val mainActivity = requireActivity() as MainActivity
        // With no stored user the recycler stays attached but empty.
        val user = User.get(requireContext()) ?: return
        val profileTitle = getString(R.string.profile_title)
        // "&token=1" is appended when userPrefs.isUsingToken is set. The link is built once per
        // view, so a change to that flag shows only after the view is rebuilt.
        val profileLink = Links.achievement(user.appUserId, user.favoriteOrganizationID) +
            if (userPrefs.isUsingToken) "&token=1" else ""
        val items = mutableListOf<DiffUtilDisplayableItem>(
            ProfileDisplayableItem(user, observedPreferences.homeClub?.organizationName),
            AccountLinkDisplayableItem(profileTitle) { mainActivity.navigateToWebViewOld(profileTitle, profileLink) }
        )
        if (arguments?.getBoolean(KEY_ACCOUNT_LINKS) == true) {
            // accountLinks receives the activity's navigation methods as references, so its items
            // open pages the same way the profile link does.
            items += accountLinks(user, mainActivity::navigateToWebViewOld, mainActivity::navigateToOld)
        }
        adapter.updateItems(items)
    }
}
