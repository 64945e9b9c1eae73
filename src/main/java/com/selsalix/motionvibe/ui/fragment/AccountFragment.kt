package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.AccountLinkDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.NavigationSettings
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Account tab: the account pages, each opened in place of the tab, and About us.
 */
@AndroidEntryPoint(BaseFragment::class)
class AccountFragment : Hilt_AccountFragment() {

    override val navigationSettings: NavigationSettings? =
        NavigationSettings(titleId = R.string.home_bottomNav_myAccount)

    override val layoutId: Int = R.layout.fragment_account

    private val adapter = DelegateAdapter()

    override fun trackAnalytics() {
        analytics.trackEvent("AccountScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.accountRecycler).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        // The host must be MainActivity, or the cast throws.
        val mainActivity = requireActivity() as MainActivity
        // With no stored user, the list stays empty.
        val user = User.get(requireContext()) ?: return
        adapter.updateItems(
            accountLinks(
                user,
                { title, link ->
                    // Portal pages hide the tab bar; WebViewFragment shows it again on close.
                    mainActivity.navigateToWebView(title, link)
                    mainActivity.showBottomNavigation(false)
                },
                mainActivity::navigateToFragment
            ) + AccountLinkDisplayableItem(getString(R.string.about)) {
                // AboutUsFragment shows the tab bar again when it closes.
                mainActivity.navigateToAboutUs()
                mainActivity.showBottomNavigation(false)
            }
        )
    }
}

/**
 * The account pages: the native account info, and the portal pages for billing and purchases and
 * for family. Portal links carry the token flag like the home links.
 */
internal fun BaseFragment.accountLinks(
    user: User,
    openPage: (title: String, link: String) -> Unit,
    open: (Fragment) -> Unit
): List<AccountLinkDisplayableItem> {
    // Added to the end of each portal URL. Without a token it adds nothing.
    val token = if (userPrefs.isUsingToken) "&token=1" else ""
    // Each title is read once and used both as the row label and as the page title.
    val accountInfo = getString(R.string.account_info_title)
    val billing = getString(R.string.account_billingAndPurchases_title)
    val family = getString(R.string.account_family_title)
    return listOf(
        AccountLinkDisplayableItem(accountInfo) { open(AccountInfoFragment.getInstance()) },
        AccountLinkDisplayableItem(billing) {
            // Both portal pages open for the user's favorite club.
            openPage(billing, Links.billingAndPurchases(user.appUserId, user.favoriteOrganizationID) + token)
        },
        AccountLinkDisplayableItem(family) {
            openPage(family, Links.family(user.appUserId, user.favoriteOrganizationID) + token)
        }
    )
}
