/*
 * Lists the clubs of the member's organizations and lets the member make one of them the home
 * club. Clubs load once, off the main thread and behind the activity's progress view, into the
 * clubs field. showClubs rebuilds the rows from that field whenever the load succeeds or
 * ObservedPreferences publishes a HomeClub change. changeHomeClub sends the choice to the server
 * and stores the returned organization as homeClub; that publishes the event that redraws the
 * marks. Both subscriptions go into disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.FindMoreLocationsItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.attachProgressInterface
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.addTo

/**
 * The network's clubs. A row's info opens the club-info sheet; the heart makes the club the home
 * club, and the home header follows through observedPreferences.homeClub.
 */
@AndroidEntryPoint(BaseFragment::class)
class MoreLocationsFragment : Hilt_MoreLocationsFragment() {

    /**
     * Toolbar with the more-locations title, an up arrow and primary-coloured text.
     */
    override val navigationSettings = NavigationSettings(
        titleId = R.string.home_link_findMoreLocations_title,
        drawableId = R.drawable.ic_up_arrow,
        textColorId = R.color.colorPrimary
    )

    override val layoutId: Int = R.layout.fragment_more_locations

    /**
     * Holds the last loaded list. It is empty until the request succeeds, so a HomeClub event
     * before then draws no rows.
     */
    private var clubs: List<ClubDetailed> = emptyList()

    override fun trackAnalytics() {
        analytics.trackEvent("MoreLocationsScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.moreLocationsRecycler).layoutManager =
            LinearLayoutManager(context)
        // With no stored user nothing loads. A failed load is recorded in Crashlytics and also
        // leaves the list empty.
        User.get(requireContext())?.getOrganizationsAsClubs(appService)
            ?.attachProgressInterface(activity as ProgressInterface)
            ?.subscribe({
                clubs = it
                showClubs()
            }) { FirebaseCrashlytics.getInstance().recordException(it) }
            ?.addTo(disposable)
        // A home club changed here or in the club-info sheet moves the home-club mark.
        observedPreferences.observable
            .filter { it is ObservedPreferences.ObservedDataType.HomeClub }
            .subscribe({ showClubs() }) { FirebaseCrashlytics.getInstance().recordException(it) }
            .addTo(disposable)
    }

    /**
     * Each call sets a new adapter; the scroll position is kept.
     */
    private fun showClubs() {
        // Returns when there is no view, so a result or event that arrives without one does
        // nothing.
        val recycler = view?.findViewById<RecyclerView>(R.id.moreLocationsRecycler) ?: return
        // The stored home club takes precedence. Until one is stored, the user's
        // favoriteOrganizationID marks the row; with neither, no row is marked.
        val homeClubId = observedPreferences.homeClub?.organizationID
            ?: User.get(requireContext())?.favoriteOrganizationID
        // Read before the adapter is replaced, because the new adapter starts at the top. For
        // example, if row 7 is first visible, the list scrolls back to row 7 after rebinding.
        val position = (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        recycler.adapter = DelegateAdapter().apply {
            // No distance is computed here: each row gets an empty label and 0. The heart is
            // filled exactly for the home-club row.
            updateItems(clubs.map { club ->
                val isHomeClub = club.organizationID == homeClubId
                FindMoreLocationsItem(
                    club = club,
                    isHomeClub = isHomeClub,
                    distance = "",
                    distanceNum = 0f,
                    isFavorite = isHomeClub,
                    itemSelected = false,
                    moreInfoClick = {
                        LocationInfoRedesignFragment.getInstance(it)
                            .show(requireActivity().supportFragmentManager, "BottomSheetDialog")
                    },
                    onHeartClick = { item -> item.club?.let { changeHomeClub(it.organizationID) } }
                )
            })
        }
        recycler.scrollToPosition(position)
    }

    /**
     * Handles a heart tap. On success it stores the server's organization, not clubId, as
     * homeClub, and the setter publishes the event the observer in onViewCreated turns into a
     * redraw. It then retints MainActivity. On failure it shows a toast, records the error and
     * leaves the marks as they were.
     */
    private fun changeHomeClub(clubId: Int) {
        val user = User.get(requireContext()) ?: return
        user.updateFavoriteClub(appService, clubId, requireContext(), user.appUserId)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ organization ->
                observedPreferences.homeClub = organization
                (requireActivity() as MainActivity).changeTheme(organization)
            }) {
                Toast.makeText(context, R.string.error_somethingWentWrong, Toast.LENGTH_SHORT).show()
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            .addTo(disposable)
    }
}
