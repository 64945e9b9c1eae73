/*
 * Base for the home screen: it sets up the vertical list, loads the stored user on start, and
 * feeds the results of several network and preference streams into abstract setup hooks that
 * subclasses render. Tile images come from fixed lists for some build flavors and from the API for
 * the others. The favorite organization is stored as observedPreferences.homeClub, and the
 * promotion, hours and banner requests all read that stored club. A preference subscription sends
 * later home club, hours, reward point and check-in changes to the matching hooks. Every
 * subscription is added to disposable, and the click handlers navigate through MainActivity.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Images
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.Promotion
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleFragment
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.logError
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_home.*

abstract class BaseHomeFragment : BaseFragment() {
    override val navigationSettings: NavigationSettings? = null
    override val layoutId = R.layout.fragment_home
    // Organization ID whose hours were last requested; 0 means none, and a failed request resets
    // it to 0.
    private var hoursFetchedClub: Int = 0
    // Shared with subclasses, which fill it; it is attached to homeRecyclerView in onViewCreated.
    protected val adapter = DelegateAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        homeRecyclerView.adapter = adapter
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full relayout.
        homeRecyclerView.setHasFixedSize(true)
    }

    fun onViewMyAccountClicked() {
        (requireActivity() as? MainActivity)?.navigateToOld(ProfileFragment.getInstance(true))
    }

    fun onMoreLocationsClicked() {
        (requireActivity() as? MainActivity)?.navigateToOld(MoreLocationsFragment())
    }

    fun onMoreInfoClicked() {
        // Returns silently when the host is not MainActivity.
        val mainActivity = (requireActivity() as? MainActivity) ?: return
        // homeClub is set only after the favorite organization request in onStart succeeds, so a
        // tap before that shows the retry toast.
        observedPreferences.homeClub?.let { club ->
            LocationInfoRedesignFragment.getInstance(club)
                .show(mainActivity.supportFragmentManager, "BottomSheetDialog")
        }
        ?: Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
    }

    fun onLinkClickedBase(title: String, link: String, departmentId: Int? = null, ncID: Int? = null, nsID: Int? = null, isSubNav: Boolean = false) {
        Log.d("HOLLIS", link)
        val url = if (userPrefs.isUsingToken) "$link&token=1" else link
        when {
            departmentId == 100 || departmentId == 20 -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            // Schedule sub-nav tiles open the department's native schedule.
            isSubNav && departmentId != null -> (requireActivity() as? MainActivity)?.navigateToOld(ScheduleFragment.getInstance(departmentId, ncID ?: 0, title))
            else -> (requireActivity() as? MainActivity)?.navigateToWebViewOld(title, url)
        }

    }

    // link is used as a package name: the installed app is launched if possible, otherwise its
    // store page is opened.
    fun openApp(title: String, link: String, departmentId: Int?) {
        // The launch intent is null when the app named by link is not installed.
        val launchIntent = activity?.packageManager?.getLaunchIntentForPackage(link)

        if (launchIntent != null) {
            startActivity(launchIntent)
        } else {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$link")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // Reached when no installed app handles the market: scheme, so the store page
                // opens as a web URL instead.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$link")
                    )
                )
            }
        }
    }

    fun onProfileClicked() {
        // Passes true only for the fitnessformula flavor.
        val isFitnessFormula =  ( Flavor.flavor == Flavor.fitnessformula)
        (requireActivity() as? MainActivity)?.navigateToOld(ProfileFragment.getInstance(isFitnessFormula))
    }

    // Rendering hooks for subclasses, called from the onStart subscriptions and from
    // observePreferences.
    abstract fun setupImages(images: List<DepartmentImage>)
    abstract fun setupItems(user: User)
    abstract fun setupFavoriteOrganization(organization: Organization)
    abstract fun setupHomeClubPromotions(promotions: List<Promotion>)
    abstract fun setupHomeClubHours(clubHours: List<ClubHours>)
    abstract fun setupTotalCheckIns(totalCheckIns: Int?)
    abstract fun setupJanuaryChallenge(rewardPoints: Int?)
    abstract fun setupAppBanners(banners: List<AppBanner>)
    abstract fun setupScheduleList(scheduleList: List<ScheduleItem>)
    // Called only from observePreferences, when a non-null home club is emitted.
    abstract fun favoriteOrganizationChanged(organization: Organization)

    override fun onStart() {
        super.onStart()
        // A missing user is turned into a thrown and caught exception only so that Crashlytics
        // records it with a stack trace. user then stays null and only the header and the
        // preference subscription are set up.
        val user = User.get(requireContext()) ?: try {
            throw NullPointerException("user is null")
        } catch (ex: NullPointerException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        }
        // The header is shown even without a user, but its click listener is attached only when a
        // user exists.
        homeHeaderProfile.visibility = View.VISIBLE
        user?.let {
            setupItems(it)
            homeHeaderProfile.setOnClickListener { onProfileClicked() }

            when(Flavor.flavor) {
                Flavor.onelifegoogle -> {
                    // Only these three favorite organization IDs get the extra Boxing tile.
                    if (it.favoriteOrganizationID == 160 ||
                            it.favoriteOrganizationID == 2283 ||
                            it.favoriteOrganizationID == 2284) {

                        // toMutableList makes a copy, so the shared Images list is not changed.
                        // add(4, …) needs at least four entries and places the Boxing tile fifth.
                        val newImages = Images.oneLifeFakeImages.toMutableList()
                        newImages.add(4, DepartmentImage("Boxing", R.drawable.onelife_boxing_tile, "https://fitclub.example/MobileClassesnew.aspx?n=[NetworkID]&c=[FavoriteOrganizationID]&a=[AppUserID]&d=15"))

                        setupImages(newImages)
                    } else  {
                        setupImages(Images.oneLifeFakeImages)
                    }
                }
                Flavor.shgoogle -> setupImages(Images.sportsHealthFakeImages)
                Flavor.ymcaaustin -> setupImages(Images.ymcaAustinImages)
                Flavor.ymcalosalamos -> setupImages(Images.ymcaLosAlamosImages)

                else -> {
                    // Flavors without a fixed list fetch their tiles; a failure is only recorded,
                    // and setupImages is not called.
                    DepartmentImage.getAll(appService)
                            .subscribe({ images ->
                                when(Flavor.flavor) {
                                    // This flavor gets its extra tiles after the fetched ones.
                                    Flavor.cambridgegroup -> setupImages(images + Images.ourFitnessPros)
                                    else -> setupImages(images)
                                }

                            }) { FirebaseCrashlytics.getInstance().recordException(it) }
                            .addTo(disposable)
                }
            }


            // homeClub must be assigned before the three refresh calls, because each of them reads
            // observedPreferences.homeClub and does nothing while it is null.
            it.getFavoriteOrganization(appService)
                .subscribe({ organization ->
                        (requireActivity() as MainActivity).changeTheme(organization)
                        observedPreferences.homeClub = organization
                        refreshPromotions()
                        refreshClubHours()
                        refreshAppBanners()
                    }) { FirebaseCrashlytics.getInstance().recordException(it) }
                .addTo(disposable)

            // Runs independently of the organization request; the two results can arrive in either
            // order.
            it.getScheduleList(appService)
                .subscribe({ scheduleList -> setupScheduleList(scheduleList) }) { FirebaseCrashlytics.getInstance().recordException(it) }
                .addTo(disposable)
        }

        // Subscribed on every onStart, after the user-dependent requests are started.
        observePreferences()
    }

    // Example: with homeClub 42 and hoursFetchedClub 0, the ID becomes 42 and the fetched hours
    // are written to homeClubHours. A second call while homeClub is still 42 skips the request and
    // passes the stored hours straight to setupHomeClubHours.
    private fun refreshClubHours() {
        val homeClub = observedPreferences.homeClub
        if (homeClub != null && hoursFetchedClub != homeClub.organizationID) {
            // Set before the request is sent; a failed request clears it, so a later refresh
            // fetches this club's hours again.
            hoursFetchedClub = homeClub.organizationID
            appService.getOrganizationHours(organizationId = homeClub.organizationID)
                .subscribe({ hours ->
                    observedPreferences.homeClubHours = hours
                }) { hoursFetchedClub = 0; FirebaseCrashlytics.getInstance().recordException(it) }
                .addTo(disposable)
        } else if (homeClub != null) {
            // Hours for this club were already fetched, show the stored ones.
            setupHomeClubHours(observedPreferences.homeClubHours)
        }
    }

    // Promotions are requested again on every call, with no caching.
    private fun refreshPromotions() {
        val homeClub = observedPreferences.homeClub
        if (homeClub != null) {
            appService.getOrganizationPromotions(organizationId = homeClub.organizationID)
                .subscribe({ promotions ->
                    setupHomeClubPromotions(promotions)
                }) { FirebaseCrashlytics.getInstance().recordException(it) }
                .addTo(disposable)
        }
    }

    // Routes each emitted preference change to its hook; errors are logged, not recorded to
    // Crashlytics.
    private fun observePreferences() {
        observedPreferences.observable
            .subscribe({ data ->
                when (data) {
                    is ObservedPreferences.ObservedDataType.HomeClub -> {
                        data.organization?.let {
                            favoriteOrganizationChanged(it)
                            (requireActivity() as MainActivity).changeTheme(it)
                        }

                        // Runs even when the emitted organization is null, because
                        // refreshClubHours reads homeClub from preferences itself and checks it
                        // for null.
                        refreshClubHours()
                    }
                    is ObservedPreferences.ObservedDataType.HomeClubHours -> {
                        setupHomeClubHours(data.hours)
                    }
                    is ObservedPreferences.ObservedDataType.RewardPoints -> {
                        setupJanuaryChallenge(data.rewardPoints)
                    }
                    is ObservedPreferences.ObservedDataType.TotalCheckIns -> {
                        setupTotalCheckIns(data.totalCheckIns)
                    }
                }
            }) { it.logError("observePreferences failed") }
            .addTo(disposable)
    }

    // Banners already stored in observedPreferences.appBanners are dropped, with equality decided
    // by the AppBanner type. Example: fetched [A, B, C] with stored [B] gives [A, C].
    private fun refreshAppBanners() {
        val homeClub = observedPreferences.homeClub
        if (homeClub != null) {
            appService.getAppBanner(organizationId = homeClub.organizationID)
                .subscribe({ banners ->
                    val shownBanners = banners.intersect(observedPreferences.appBanners)
                    val bannersToShow = banners.toMutableList().apply {
                        shownBanners.forEach { this.remove(it) }
                    }.distinct()
                    setupAppBanners(bannersToShow)
                }) { FirebaseCrashlytics.getInstance().recordException(it) }
                .addTo(disposable)
        }
    }
}
