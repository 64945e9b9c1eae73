/*
 * Runs the app's main screen: a bottom navigation bar that swaps tab fragments, an overlay frame
 * for pushed pages, and a check-in bottom sheet. Check-in starts in showCheckInDialog. It asks for
 * location, and checkinLocationGranted then pairs one location fix with the organization list and
 * picks the nearest club within range. That sets currentOrganization and clubFound before
 * showClubFound or showClubNotFound run. Those either open a dialog fragment or build the sheet's
 * member pager, whose backing list membersSchedule is filled by setupCheckinItems from schedule
 * and family-member requests. Every Rx subscription is added to disposable, and failures are
 * mostly only recorded to Crashlytics.
 */
package com.selsalix.motionvibe

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.GlobalErrorEvent
import com.selsalix.motionvibe.api.model.FFCBucksData
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.adapter.diffUtil.CheckInMemberAdapter
import com.selsalix.motionvibe.ui.fragment.AboutUsFragment
import com.selsalix.motionvibe.ui.fragment.AccountFragment
import com.selsalix.motionvibe.ui.fragment.ClubFoundFragment
import com.selsalix.motionvibe.ui.fragment.HomeFragment
import com.selsalix.motionvibe.ui.fragment.HomeRedesignFragment
import com.selsalix.motionvibe.ui.fragment.MoreLocationsFragment
import com.selsalix.motionvibe.ui.fragment.NoClubFoundFragment
import com.selsalix.motionvibe.ui.fragment.NotificationsFragment
import com.selsalix.motionvibe.ui.fragment.ProfileFragment
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.animateAlpha
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.hideKeyboard
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.setStatusBar
import com.selsalix.motionvibe.utils.showDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity(), NavigationCallback {

    companion object {
        /**
         * Bundle key that onSaveInstanceState writes the selected bottom navigation item id under;
         * setupBottomNav reads it back to restore the tab after recreation.
         */
        private const val SELECTED_TAB_ID = "SELECTED_TAB_ID"
    }

    @Inject
    lateinit var appService: AppService

    @Inject
    lateinit var errorBus: PublishSubject<GlobalErrorEvent>

    @Inject
    lateinit var analytics: Analytics

    /**
     * Built lazily on first use, after the activity exists and can serve as the context
     * UserPreferences needs.
     */
    private val userPrefs by lazy { UserPreferences(this) }

    /**
     * Resolved only once, on first access, so the layout chosen depends on clubFound at the moment
     * setupCheckinTabs first runs; later changes to clubFound do not switch it. The first branch
     * always takes the not-found tab layout regardless of clubFound.
     */
    private val tabLayout: TabLayout by lazy {
        when (Flavor.flavor) {
            Flavor.fitnessformula -> bottomSheetCheckin.findViewById<TabLayout>(R.id.clubNotFoundTabLayout)
            else -> if (clubFound) {
                bottomSheetCheckin.findViewById<TabLayout>(R.id.clubFoundTabLayout)
            } else {
                bottomSheetCheckin.findViewById<TabLayout>(R.id.clubNotFoundTabLayout)
            }
        }
    }

    /**
     * Must be set before anything filters schedules by organization. checkinLocationGranted and
     * getClubWithoutLocation assign it right before showClubFound; reading it before any
     * assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var currentOrganization: Organization
    /**
     * True after showClubFound and false after showClubNotFound. setupCheckinItems uses it to
     * choose which schedules to load, and tabLayout uses it to choose a layout.
     */
    var clubFound: Boolean = false
    /**
     * Guards the global error alert so a burst of error events yields one dialog; the dialog's
     * dismiss listener sets it back to false.
     */
    var alertBeingShown: Boolean = false
    /**
     * Invoked each time the check-in sheet reaches the collapsed or hidden state; left null unless
     * other code assigns it.
     */
    var newHomeCallback: (() -> Unit)? = null

    /**
     * The four tab roots are created once in onCreate and kept. The tab listener and
     * switchBottomNavItem compare fragments by these exact instances, so replacing them elsewhere
     * would break tab matching.
     */
    private lateinit var homeFragment: Fragment
    private lateinit var activityPage: WebViewFragment
    private lateinit var notificationsPage: NotificationsFragment
    private lateinit var accountFragment: AccountFragment
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>
    /**
     * Not assigned anywhere in this class.
     */
    private var activityLink: String? = null
    /**
     * Last selected bottom navigation item id, written by the tab listener and by state restore.
     */
    private var selectedTab: Int? = null
    /**
     * Set after a successful check-in or unregister. While it is non-null, onCheckinClicked opens
     * the sheet without resetting the pager to the first member.
     */
    private var currentFamilyMember: FamilyMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be applied before setContentView so the inflated views pick it up. Only
        // this flavor does so, and only when a home club has been saved.
        if (Flavor.flavor == Flavor.cambridgegroup) {
            val application = application as BaseApp
            val organization = application.observedPreferences.homeClub
            organization?.let { changeTheme(it) }
        }
        setContentView(R.layout.activity_main)
        setupNewNavigation()
        // Which home page variant is used is fixed by the build configuration.
        homeFragment = if (BuildConfig.HAS_NEW_HOME_PAGE) HomeRedesignFragment() else HomeFragment()
        // The My Activity tab is a web page for the stored user's reservations. With no stored
        // user, both the user id and the organization id fall back to 0 in the link.
        activityPage = User.get(this).let { user ->
            WebViewFragment.getInstance(Links.accountReservations(user?.appUserId ?: 0, user?.favoriteOrganizationID ?: 0), getString(R.string.home_bottomNav_myActivity))
        }
        notificationsPage = NotificationsFragment()
        accountFragment = AccountFragment()
        // The notifications tab exists in the menu for every build and is only hidden when the
        // build has no notifications page.
        findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.findItem(R.id.mainBottomNavNotifications).isVisible = BuildConfig.HAS_NOTIFICATION_PAGE
        setupBottomNav(savedInstanceState)
        setupCheckinBottomSheet()
        // Pages pushed with navigateToOld and navigateToWebViewOld are added into this overlay
        // frame, so it is shown and the newer content layout is hidden.
        findViewById<FrameLayout>(R.id.mainActivityFragment).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.mainActivityNewContent).visibility = View.GONE

        if (Flavor.flavor == Flavor.villasport) {
            findViewById<CoordinatorLayout>(R.id.mainContent).setBackgroundColor(
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        }
        // Back pops one fragment at a time. The status bar is restored as an entry, or a profile
        // screen, is removed, and the activity finishes only when the back stack is empty.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val profileFragment =
                    supportFragmentManager.fragments.firstOrNull { fragment -> fragment is ProfileFragment }
                if (profileFragment != null && supportFragmentManager.backStackEntryCount > 1) {
                    supportFragmentManager.popBackStack()
                } else if (profileFragment != null && supportFragmentManager.backStackEntryCount <= 1) {
                    lifecycleScope.launch {
                        window.setStatusBar(this@MainActivity, null)
                    }
                    supportFragmentManager.popBackStack()
                } else if (supportFragmentManager.backStackEntryCount >= 1) {
                    this@MainActivity.window.setStatusBar(this@MainActivity, null)
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
            }
        })

        // observeOn moves handling to the main thread, where the dialog has to be built. Any event
        // that arrives while an alert is up is dropped, not queued.
        errorBus.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { error ->
                if (!alertBeingShown) {
                    alertBeingShown = true
                    AlertDialog.Builder(this)
                        .setMessage(error.message)
                        .setCancelable(false)
                        .setPositiveButton("Ok") { _, _ ->
                        }
                        .setOnDismissListener {
                            lifecycleScope.launch {
                                alertBeingShown = false
                            }
                        }
                        .create()
                        .show()
                }
            }.addTo(disposable)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= 33) {
            askForNotificationPermission()
        }
    }

    /**
     * Adds the fragment on top of the overlay frame rather than replacing it, so the page below
     * stays alive underneath. The back stack entry is named after the fragment's class, and the
     * same animation pair is used both when pushing and when popping.
     */
    fun navigateToOld(fragment: Fragment, animIn: Int = R.anim.fade_in, animOut: Int = R.anim.fade_out) {
        val tr = supportFragmentManager.beginTransaction()
        tr.setCustomAnimations(animIn, animOut, animIn, animOut)
        tr.addToBackStack(fragment.javaClass.name)
        tr.add(R.id.mainActivityFragment, fragment).commit()
    }

    /**
     * Same as navigateToOld, except that it builds a WebViewFragment for the given link and title.
     */
    fun navigateToWebViewOld(title: String, link: String, animIn: Int = R.anim.fade_in, animOut: Int = R.anim.fade_out) {
        val fragment = WebViewFragment.getInstance(link, title)
        val tr = supportFragmentManager.beginTransaction()
        tr.setCustomAnimations(animIn, animOut, animIn, animOut)
        tr.addToBackStack(fragment.javaClass.name)
        tr.add(R.id.mainActivityFragment, fragment).commit()
    }

    /**
     * Replaces whatever is in the main tab container and records it on the back stack, so Back
     * brings the previous tab content back.
     */
    fun navigateToFragment(fragment: Fragment) {
        val tr = supportFragmentManager.beginTransaction()
        tr.addToBackStack(fragment.javaClass.name)
        tr.replace(R.id.mainContainer, fragment).commit()
    }

    /**
     * Pushes the about page into the main container the same way navigateToFragment does.
     */
    fun navigateToAboutUs() {
        val fragment = AboutUsFragment()
        val tr = supportFragmentManager.beginTransaction()
        tr.addToBackStack(fragment.javaClass.name)
        tr.replace(R.id.mainContainer, fragment).commit()
    }

    /**
     * Pushes the more-locations page into the main container with a back stack entry.
     */
    fun navigateToFindMoreLocations() {
        val fragment = MoreLocationsFragment()
        val tr = supportFragmentManager.beginTransaction()
        tr.addToBackStack(fragment.javaClass.name)
        tr.replace(R.id.mainContainer, fragment).commit()
    }

    /**
     * Opens a web page in the main container, unlike navigateToWebViewOld, which adds it to the
     * overlay frame.
     */
    fun navigateToWebView(title: String, link: String) {
        val fragment = WebViewFragment.getInstance(link, title)
        val tr = supportFragmentManager.beginTransaction()
        tr.addToBackStack(fragment.javaClass.name)
        tr.replace(R.id.mainContainer, fragment).commit()
    }

    /**
     * Runs in three steps: per-flavor styling, then tab selection, then installing the listener.
     * Because the selection is set before the listener exists, restoring or defaulting the tab
     * does not trigger a fragment swap here.
     */
    private fun setupBottomNav(savedInstanceState: Bundle?) {
        when (Flavor.flavor) {
            Flavor.crossroadfitness, Flavor.americanfamilyfitness, Flavor.p2pfitness -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
            }
            Flavor.onelifegoogle, Flavor.fitnessformula, Flavor.merritgoogle, Flavor.ymcacentralny, Flavor.ymcatulsa, Flavor.fitnessedge, Flavor.ironboundgym, Flavor.healthsport, Flavor.nasastarport -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                // These renames go by menu position 1 and 3, so they rely on the menu's item
                // order; some other branches look items up by id instead.
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(1).title = getString(R.string.home_bottomNav_myActivity)
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(3).title = getString(R.string.home_bottomNav_myAccount)
            }
            Flavor.ymcaboston -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).background.setTint(ContextCompat.getColor(application.applicationContext, R.color.bostonDarkBlue))
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(1).title = getString(R.string.home_bottomNav_myActivity)
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(3).title = getString(R.string.home_bottomNav_myAccount)
            }
            Flavor.newmexicosportswellness -> {
                val bottomNavigationView = findViewById<BottomNavigationView>(R.id.mainBottomNav)
                bottomNavigationView.setBackgroundColor(getColor(R.color.newMexicoColor))
                bottomNavigationView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                bottomNavigationView.menu.getItem(1).title = getString(R.string.home_bottomNav_myActivity)
                bottomNavigationView.menu.getItem(3).title = getString(R.string.home_bottomNav_myAccount)
            }
            Flavor.ymcaaustin, Flavor.ymcafoothills, Flavor.ymcamerrimackvalley, Flavor.ymcainlandnw -> {
                val bottomNavigationView = findViewById<BottomNavigationView>(R.id.mainBottomNav)
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                bottomNavigationView.setBackgroundColor(bottomNavigationView.resources.getColor(R.color.ymcaAustinBlue))
                bottomNavigationView.menu.findItem(R.id.mainBottomNavAccount).title = getString(R.string.home_bottomNav_myAccount)
                bottomNavigationView.menu.findItem(R.id.mainBottomNavActivity).title = getString(R.string.home_bottomNav_myActivity)
            }
            Flavor.copperunion -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).background.setTint(ContextCompat.getColor(application.applicationContext, R.color.copperunionBlue))
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                // Item 1 gets a fixed title and icon here instead of a string resource.
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(1).apply {
                    title = "Reservations"
                    icon = ContextCompat.getDrawable(application.applicationContext, R.drawable.ic_racket)
                }
            }
            Flavor.cambridgegroup -> {
                val bottomNavigationView = findViewById<BottomNavigationView>(R.id.mainBottomNav)
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                bottomNavigationView.setBackgroundColor(bottomNavigationView.resources.getColor(R.color.cambridgeBlue))
                bottomNavigationView.menu.findItem(R.id.mainBottomNavActivity).title = getString(R.string.home_bottomNav_myActivity)
            }
            Flavor.villasport -> {
                findViewById<BottomNavigationView>(R.id.mainBottomNav).labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                findViewById<BottomNavigationView>(R.id.mainBottomNav).setBackgroundColor(getColor(R.color.villaSportPurple))
                findViewById<BottomNavigationView>(R.id.mainBottomNav).menu.getItem(1).title = getString(R.string.home_bottomNav_myActivity)
            }
            Flavor.marylandathleticclub -> {
                val bottomNavigationView = findViewById<BottomNavigationView>(R.id.mainBottomNav)
                bottomNavigationView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                bottomNavigationView.setBackgroundColor(bottomNavigationView.resources.getColor(R.color.colorCheckinButton))
            }
            else -> {
            }
        }
        // onSaveInstanceState always writes this key, so after recreation the stored id is the tab
        // that was showing. The fragment manager restores that tab's fragment itself.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(SELECTED_TAB_ID)
            findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = selectedTab!!
        } else {
            findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.mainBottomNavHome
            // On a fresh start the home page is placed directly, because the listener is not yet
            // installed to do it. The isAdded check keeps home from being inserted twice.
            if (!homeFragment.isAdded) {
                supportFragmentManager.beginTransaction().replace(R.id.mainContainer, homeFragment).commit()
            }
        }

        // Maps the chosen item to its kept fragment. A fragment that matches the primary
        // navigation fragment, or an unknown item, yields null, so nothing is replaced. Returning
        // true always lets the item show as selected.
        findViewById<BottomNavigationView>(R.id.mainBottomNav).setOnNavigationItemSelectedListener {
            selectedTab = it.itemId

            val currentFragment = supportFragmentManager.primaryNavigationFragment

            val fragmentToSwitch: Fragment? = when (it.itemId) {
                R.id.mainBottomNavHome -> {
                    if (currentFragment != homeFragment) {
                        homeFragment
                    } else null
                }
                R.id.mainBottomNavActivity -> {
                    if (currentFragment != activityPage) {
                        activityPage
                    } else null
                }
                R.id.mainBottomNavNotifications -> {
                    if (currentFragment != notificationsPage) {
                        notificationsPage
                    } else null
                }
                R.id.mainBottomNavAccount -> {
                    if (currentFragment != accountFragment) {
                        accountFragment
                    } else null
                }
                else -> null
            }
            fragmentToSwitch?.let(::switchBetweenFragments)

            return@setOnNavigationItemSelectedListener true
        }
    }

    /**
     * Maps a kept tab fragment to its menu id and selects that item, which runs the tab listener
     * and swaps the fragment. Any other fragment is ignored.
     */
    private fun switchBottomNavItem(fragment: Fragment) {
        val tabId = when (fragment) {
            homeFragment -> R.id.mainBottomNavHome
            activityPage -> R.id.mainBottomNavActivity
            notificationsPage -> R.id.mainBottomNavNotifications
            accountFragment -> R.id.mainBottomNavAccount
            else -> null
        }
        tabId?.let {
            findViewById<BottomNavigationView>(R.id.mainBottomNav)?.selectedItemId = tabId
        }
    }

    /**
     * Replaces the tab content without a back stack entry, so switching tabs is not undone by
     * Back.
     */
    private fun switchBetweenFragments(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).commit()
    }

    /**
     * Wires the check-in sheet: the arrow closes it, a back handler closes it while it is
     * expanded, and state changes toggle the back handler, secure-window flag and status bar.
     */
    private fun setupCheckinBottomSheet() {
        bottomSheetCheckin.findViewById<ImageView>(R.id.checkinArrow).setOnClickListener {
            resetStatusBarColor()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // Created disabled and enabled only when the sheet expands, so while the sheet is closed
        // Back reaches the other handlers.
        val onBackCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    resetStatusBarColor()
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackCallback)

        // The sheet starts hidden. skipCollapsed makes a downward drag from expanded go straight
        // to hidden, with no peek state.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetCheckin)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // FLAG_SECURE keeps the expanded check-in content out of screenshots and
                        // the recent-apps preview. It is cleared again once the sheet is collapsed
                        // or hidden.
                        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
                        if (BuildConfig.HAS_NEW_NAVIGATION) window.setStatusBar(this@MainActivity, null)
                        onBackCallback.isEnabled = true
                    }
                    // Collapse and hide are handled alike: disable the back handler, notify
                    // newHomeCallback, and lift the secure flag.
                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        onBackCallback.isEnabled = false
                        newHomeCallback?.invoke()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                    // On drag start the keyboard is dismissed so it does not stay over the moving
                    // sheet.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        resetStatusBarColor()
                        bottomSheet.hideKeyboard()
                    }
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Records whether check-in came from the home page, then asks for fine location. If it is
     * granted, the location path runs; a denial or a permission error both end in the not-found
     * dialog, and the error is also recorded.
     */
    fun showCheckInDialog(isFromHome: Boolean) {
        fromHomeFragment = isFromHome
        RxPermissions(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe({ granted ->
                if (granted) {
                    checkinLocationGranted()
                } else {
                    showClubNotFound()
                }
            }, {
                showClubNotFound()
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    private fun checkinLocationGranted() {
        // Takes the first location update that arrives within five seconds. If none comes, the
        // stream completes empty and defaultIfEmpty emits a placeholder Location whose provider
        // string marks "no fix"; the combine step below checks that marker.
        val locationObservable: Observable<Location> = rxLocation.location()
            .updates(Config.locationRequest)
            .take(5, TimeUnit.SECONDS)
            .take(1)
            .defaultIfEmpty(Location("fake_location"))

        // Maximum accepted value of Organization.distanceTo for the nearest club. For example, a
        // nearest club at 1200 counts as found by default but not found for the flavor tested
        // here, whose limit is 402.
        val acceptableDistance = if (Flavor.flavor == Flavor.cambridgegroup) 402 else 1600

        val appUserId = User.get(applicationContext)?.appUserId
        // For this flavor the club list is filtered by network and by member, which needs the
        // stored user's id; other flavors load the whole network.
        val networkable = if (Flavor.flavor == Flavor.fitnessformula) {
            appUserId?.let { Organization.getAllByNetworkAndByMember(appService, it) }
        } else {
            Organization.getAllByNetwork(appService)
        }

        // combineLatest calls the function only once both sources have emitted. Because the
        // location source emits a single value, the function runs once for each organization list
        // emitted. Its result is Unit, and all the work is done as UI side effects inside it.
        val networksWithLocation = Observable.combineLatest(locationObservable, networkable,
            BiFunction<Location, List<Organization>, Unit> { location, networks ->
                if (location.provider == "fake_location") {
                    showClubNotFound()
                } else {
                    val closestClub = findNearest(networks, location)
                    // An empty club list gives null and so the not-found path. A nearest club
                    // exactly at the limit still counts as found, because only a greater distance
                    // is rejected.
                    if (closestClub != null && !(closestClub.distanceTo(location) > acceptableDistance)) {
                        this.currentOrganization = closestClub
                        if (Flavor.isMainFlavours()) {
                            // Main flavors also send a club check-in request for the stored user.
                            // showClubFound runs at once, without waiting for that request, and a
                            // failure of the request is only recorded.
                            User.get(this)?.appUserId?.let {
                                appService.clubCheckIn(appUserId = it)
                                    .subscribe({ response ->
                                        var checkedIn = false
                                        response.forEach {
                                            when {
                                                it.Value.contains("Success") -> checkedIn = true
                                                else -> {
                                                }
                                            }
                                        }
                                    }, {
                                        FirebaseCrashlytics.getInstance().recordException(it)
                                    }).addTo(disposable)
                            }
                        }
                        showClubFound()
                    } else {
                        showClubNotFound()
                    }
                }
            })

        // A failure in the location or organization request is only recorded to Crashlytics; no
        // not-found dialog is shown on that path.
        networksWithLocation
            .attachProgressInterface(this)
            .subscribe({ hide() }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            })
            .addTo(disposable)
    }

    /**
     * Picks the first club of the network list with no location check. An empty list leads to the
     * not-found dialog, and a request failure is only recorded.
     */
    private fun getClubWithoutLocation() {
        Organization.getAllByNetwork(appService)
            .attachProgressInterface(this)
            .subscribe({
                if (it.isEmpty()) showClubNotFound()
                else {
                    currentOrganization = it.first()
                    showClubFound()
                }
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * Sorts the clubs by distance to the fix and takes the first. sortedBy is stable, so equal
     * distances keep the list order. An empty list gives null.
     */
    private fun findNearest(networks: List<Organization>, targetLocation: Location): Organization? {
        return networks
            .sortedBy { it.distanceTo(targetLocation) }
            .firstOrNull()
    }

    /**
     * Set by showCheckInDialog. showClubFoundView and showClubNotFoundView read it to open the
     * sheet at once, and then clear it.
     */
    private var fromHomeFragment: Boolean = false

    /**
     * Opens the sheet only once a show*View method has made it visible; before that a toast asks
     * the user to wait. Before any check-in action, the pager goes back to the first member and
     * slides up from its own height over 500 ms.
     */
    fun onCheckinClicked() {
        if (bottomSheetCheckin.isVisible) {
            analytics.trackEvent("CheckInScreen")
            // set the first schedule item tab
            if (currentFamilyMember == null) {
                checkinMemberViewpager.setCurrentItem(0, false)
                if (membersSchedule.size > 0) {
                    // Swiping between members stays on only while the member has at most one schedule item
                    val count = membersSchedule[0].scheduleItems.size
                    // Example: with two schedule items for the first member, swiping is turned off
                    // so that the first member's page does not swipe away.
                    checkinMemberViewpager.isUserInputEnabled = count <= 1
                }
                checkinMemberViewpager.visibility = View.INVISIBLE
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                val animation = TranslateAnimation(0F, 0F, checkinMemberViewpager.height.toFloat(), 0F)
                animation.duration = 500
                checkinMemberViewpager.visibility = View.VISIBLE
                checkinMemberViewpager.startAnimation(animation)
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            Toast.makeText(this, "Check in is loading, please wait", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the auto-open switch only for the two flavors tested here and hides it for others. The
     * switch is bound to userPrefs.autoCheckinDisplay, which openCheckinAutomatically reads.
     */
    private fun showCheckinAutoDisplay() {
        val shouldShowAutoDisplay = Flavor.flavor == Flavor.onelifegoogle || Flavor.flavor == Flavor.fitnessformula
        val autoDisplayLayout = bottomSheetCheckin.findViewById<LinearLayout>(R.id.checkinAutoDisplayLayout)
        autoDisplayLayout.visibility = if (shouldShowAutoDisplay) View.VISIBLE else View.GONE
        if (shouldShowAutoDisplay) {
            val autoDisplaySwitch = bottomSheetCheckin.findViewById<SwitchCompat>(R.id.checkinAutoDisplaySwitch)
            autoDisplaySwitch.isChecked = userPrefs.autoCheckinDisplay
            autoDisplaySwitch.setOnCheckedChangeListener { _, isChecked ->
                userPrefs.autoCheckinDisplay = isChecked
            }
        }
    }

    /**
     * Makes the sheet visible first, because onCheckinClicked refuses to open a hidden sheet. It
     * then opens it after 500 ms if the preference is on. The delay runs in lifecycleScope, so it
     * is cancelled if the activity is destroyed first.
     */
    private fun openCheckinAutomatically() {
        bottomSheetCheckin.visibility = View.VISIBLE
        if (userPrefs.autoCheckinDisplay) {
            lifecycleScope.launch {
                delay(500L)
                onCheckinClicked()
            }
        }
    }

    /**
     * Shows NoClubFoundFragment as a dialog rather than building the sheet's not-found header.
     */
    private fun showClubNotFound() {
        clubFound = false
        showDialogFragment(NoClubFoundFragment())
    }

    /**
     * Rebuilds the member pager, fills the header title from the app name in upper case, and makes
     * the sheet visible. For the flavor tested here it auto-opens when check-in did not come from
     * home; when it did come from home, the sheet opens now and the flag is cleared.
     */
    private fun showClubNotFoundView() {
        setupCheckinViewpager()
        bottomSheetCheckin.findViewById<RelativeLayout>(R.id.checkinHeaderNoClubFound).findViewById<TextView>(R.id.noClubFoundTitle)
            .text = getString(R.string.app_name).uppercase()

        bottomSheetCheckin.findViewById<RelativeLayout>(R.id.checkinHeaderNoClubFound).visibility = View.VISIBLE
        bottomSheetCheckin.visibility = View.VISIBLE

        if (!fromHomeFragment && Flavor.flavor == Flavor.fitnessformula) {
            openCheckinAutomatically()
        } else if (fromHomeFragment) {
            bottomSheetCheckin.visibility = View.VISIBLE
            fromHomeFragment = false
            onCheckinClicked()
        }
    }

    /**
     * clubFound is set first, so a later setupCheckinItems takes the found-club branch. Builds
     * without the new check-in flow fall back to the sheet view; others show ClubFoundFragment for
     * currentOrganization as a dialog.
     */
    private fun showClubFound() {
        clubFound = true
        logError("Closest organization: $currentOrganization")
        if (!BuildConfig.HAS_NEW_CHECKIN) return showClubFoundView()

        val clubFragment = ClubFoundFragment.getInstance(currentOrganization)
        showDialogFragment(clubFragment)
    }

    /**
     * Works like showClubNotFoundView, except that one flavor's header title is a fixed text
     * instead of the upper-cased app name.
     */
    private fun showClubFoundView() {
        setupCheckinViewpager()
        bottomSheetCheckin?.findViewById<RelativeLayout>(R.id.checkinHeaderNoClubFound)?.apply {
            when (Flavor.flavor) {
                Flavor.p2pfitness -> findViewById<TextView>(R.id.noClubFoundTitle).text =
                    "P2P Transformation"
                else -> findViewById<TextView>(R.id.noClubFoundTitle).text =
                    getString(R.string.app_name).uppercase()
            }

            visibility = View.VISIBLE
        }

        if (!fromHomeFragment && Flavor.flavor == Flavor.fitnessformula) {
            openCheckinAutomatically()
        } else if (fromHomeFragment) {
            bottomSheetCheckin.visibility = View.VISIBLE
            fromHomeFragment = false
            onCheckinClicked()
        }
    }

    /**
     * Replaced by each setupCheckinViewpager call. setupCheckinItems checks isInitialized so that
     * it does nothing before the first pager setup.
     */
    private lateinit var memberViewPagerAdapter: CheckInMemberAdapter

    /**
     * Backs the member pager. Index 0 holds the signed-in user and family members follow. The same
     * list is given to the adapter, so every change here is followed by a notify call on
     * memberViewPagerAdapter.
     */
    private val membersSchedule = mutableListOf<MemberSchedule>()

    /**
     * Builds a new adapter over membersSchedule with the four callbacks, attaches it, keeps swipe
     * locking in step with the selected page, and then loads items and tabs in that order. The
     * adapter must exist before setupCheckinItems, because that method returns early without it.
     */
    private fun setupCheckinViewpager(currentMember: FamilyMember? = null, currentCheckinCard: String? = null) {
        memberViewPagerAdapter = CheckInMemberAdapter(
            membersSchedule,
            currentFamilyMember,
            currentCheckinCard,
            this::clickedUnregister,
            this::clickedPromo,
            this::clickedCheckIn,
            this::updateMemberId
        )
        checkinMemberViewpager.adapter = memberViewPagerAdapter

        checkinMemberViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Swiping between members stays on only while the member has at most one schedule item
                val count = membersSchedule[position].scheduleItems.size
                checkinMemberViewpager.isUserInputEnabled = count <= 1
                super.onPageSelected(position)
            }
        })
        setupCheckinItems()
        setupCheckinTabs()
    }

    /**
     * Collapses the sheet first, so the web page pushed into the overlay frame is not covered by
     * it.
     */
    private fun clickedPromo(link: String, title: String) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        navigateToWebViewOld(title, link)
    }

    /**
     * Keeps only registered items and, except for the flavor tested here, only those at
     * currentOrganization. Example: items A (registered, org 5), B (unregistered) and C
     * (registered, org 7) with current org 5 leave [A]; for that flavor they leave [A, C]. The
     * result then replaces index 0 if it is the same user, or is inserted in front.
     */
    private fun setupMainUserPage(currentUser: FamilyMember, schedule: List<ScheduleItem> = emptyList()) {
        val mutableSchedule = schedule.toMutableList()
        mutableSchedule.removeAll { !it.isRegistered }
        if (Flavor.flavor != Flavor.fitnessformula) {
            mutableSchedule.removeAll {
                it.organizationID != currentOrganization.organizationID
            }
        }

        val memberSchedule = MemberSchedule(currentUser, mutableSchedule.toList())

        if (membersSchedule.size > 0) {
            if (membersSchedule[0].familyMember.appUserId == currentUser.appUserId) {
                membersSchedule[0] = memberSchedule
                memberViewPagerAdapter.notifyItemChanged(0)
            } else {
                membersSchedule.add(0, memberSchedule)
                memberViewPagerAdapter.notifyItemInserted(0)
            }
        } else {
            membersSchedule.add(0, memberSchedule)
            memberViewPagerAdapter.notifyItemInserted(0)
        }
    }

    /**
     * Does nothing until the adapter exists. It branches on clubFound and whether a member is
     * given. Found with a member: refresh that member. Found with no member: load the user's
     * schedule and every family member's. Not found with no member: the user with no items plus
     * family members without schedules. Not found with a member matches no case, so nothing
     * happens.
     */
    fun setupCheckinItems(currentMember: FamilyMember? = null, currentCheckInCard: String? = null) {
        if (this::memberViewPagerAdapter.isInitialized) {
            memberViewPagerAdapter.currentMember = currentMember
            memberViewPagerAdapter.currentCheckInCard = currentCheckInCard
            User.get(this)?.let { user ->
                val currentUser =
                    FamilyMember(user.appUserId, user.firstName.orEmpty(), user.lastName.orEmpty(), user.memberId.orEmpty(), user.appUserType)
                // The when compares Pair values by equality, so each branch matches one exact
                // combination of the two flags.
                when (clubFound to (currentMember != null)) {
                    true to true -> updateFamilyMemberSchedule(currentMember!!)
                    true to false -> {
                        user.getScheduleList(appService)
                            .subscribe(
                                {
                                    setupMainUserPage(currentUser, it)
                                },
                                {
                                    FirebaseCrashlytics.getInstance().recordException(it)
                                }
                            )
                            .addTo(disposable)
                        updateFamilyMembersSchedules(currentUser)
                    }
                    false to false -> {
                        setupMainUserPage(currentUser)
                        // Family members are appended only while the list holds at most the user,
                        // so repeated calls do not add them twice once they are loaded.
                        if (membersSchedule.size <= 1) {
                            appService.getFamilyMembers(appUserId = user.appUserId)
                                .subscribe(
                                    {
                                        it.forEach { familyMember ->
                                            membersSchedule.add(MemberSchedule(familyMember))
                                        }
                                    },
                                    {
                                        FirebaseCrashlytics.getInstance().recordException(it)
                                    },
                                    {
                                        // The whole list is refreshed once, when the family
                                        // request completes, after all members have been appended.
                                        memberViewPagerAdapter.notifyDataSetChanged()
                                    }
                                )
                                .addTo(disposable)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads one member's schedule with the same registered and organization filter, swaps their
     * entry by appUserId, and moves the pager to their page without animation.
     */
    private fun updateFamilyMemberSchedule(currentUser: FamilyMember) {
        appService.getScheduleList(appUserId = currentUser.appUserId)
            .subscribe({ scheduleList ->
                val mutableSchedule = scheduleList.toMutableList()
                mutableSchedule.removeAll { !it.isRegistered }
                if (Flavor.flavor != Flavor.fitnessformula) {
                    mutableSchedule.removeAll {
                        it.organizationID != currentOrganization.organizationID
                    }
                }
                val member = MemberSchedule(currentUser, mutableSchedule.toList())
                val foundFamilyMemberIndex = membersSchedule.indexOfFirst { it.familyMember.appUserId == currentUser.appUserId }
                membersSchedule[foundFamilyMemberIndex] = member
                memberViewPagerAdapter.notifyItemChanged(membersSchedule.indexOf(member))
                checkinMemberViewpager.setCurrentItem(foundFamilyMemberIndex, false)
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            })
            .addTo(disposable)
    }

    /**
     * Sends one schedule request per family member. Each result replaces the entry with the same
     * appUserId or is appended, so new members are appended in the order responses arrive. The
     * adapter is refreshed as each request completes.
     */
    private fun updateFamilyMembersSchedules(currentUser: FamilyMember) {
        appService.getFamilyMembers(appUserId = currentUser.appUserId)
            .subscribe({ familyMembers ->
                familyMembers.forEach { member ->
                    appService.getScheduleList(appUserId = member.appUserId)
                        .subscribe({ scheduleList ->
                            val mutableSchedule = scheduleList.toMutableList()
                            mutableSchedule.removeAll { !it.isRegistered }
                            if (Flavor.flavor != Flavor.fitnessformula) {
                                mutableSchedule.removeAll {
                                    it.organizationID != currentOrganization.organizationID
                                }
                            }
                            val newMember = MemberSchedule(member, mutableSchedule.toList())
                            val foundIndex = membersSchedule.indexOfFirst { familyMember ->
                                familyMember.familyMember.appUserId == member.appUserId
                            }
                            if (foundIndex != -1) {
                                membersSchedule[foundIndex] = newMember
                            } else {
                                membersSchedule.add(newMember)
                            }
                        },
                        {
                            FirebaseCrashlytics.getInstance().recordException(it)
                        },
                        {
                            memberViewPagerAdapter.notifyDataSetChanged()
                        })
                        .addTo(disposable)
                }
            },
            {
                FirebaseCrashlytics.getInstance().recordException(it)
            })
            .addTo(disposable)
    }

    /**
     * The mediator builds one custom tab per pager page. The first tab is labelled "my check-in"
     * and given a 32 dp left inset; the others use the member's first name. Selecting a tab makes
     * its title bold and shows a badge with that member's count of items not yet checked in.
     */
    private fun setupCheckinTabs() {
        TabLayoutMediator(tabLayout, checkinMemberViewpager) { tab, position ->
            val tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_checkin, null)
            val firstTabText = resources.getString(R.string.club_activity_checkin_tabtitle, membersSchedule[position].familyMember.firstName)
            tabView.findViewById<TextView>(R.id.checkinTabTitle).text =
                if (position == 0) getString(R.string.club_activity_mycheckin) else firstTabText
            if (position == 0) {
                tabView.setPadding(getPx(32).toInt(), tabView.paddingTop, tabView.paddingRight, tabView.paddingBottom)
            }
            tab.customView = tabView
        }.attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                tab.customView?.findViewById<TextView>(R.id.checkinTabTitle)?.setTypeface(null, Typeface.BOLD)
                // Example: items with check-in flags false, true, false give a badge of 2. A count
                // of 0 fades the badge out instead.
                val checkinItems = membersSchedule[tab.position].scheduleItems.count {
                    !it.isCheckedIn
                }

                if (checkinItems > 0) {
                    tab.customView?.findViewById<RelativeLayout>(R.id.activitiesCountLayout)?.alpha = 1f
                    tab.customView?.findViewById<TextView>(R.id.activityCount)?.text = checkinItems.toString()
                } else {
                    tab.customView?.findViewById<RelativeLayout>(R.id.activitiesCountLayout)?.animateAlpha(0f)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.checkinTabTitle)
                    ?.setTypeface(null, Typeface.NORMAL)
                tab?.customView?.findViewById<RelativeLayout>(R.id.activitiesCountLayout)?.animateAlpha(0f)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * On success, remembers the member and re-runs setupCheckinItems with them and the item's
     * schedule id. With clubFound true, that reloads just this member's schedule. Failure shows a
     * toast and is recorded.
     */
    private fun clickedCheckIn(currentUser: FamilyMember, item: ScheduleItem) {
        item.checkIn(currentUser.appUserId, appService)
            .subscribe({
                currentFamilyMember = currentUser
                setupCheckinItems(currentMember = currentUser, currentCheckInCard = item.scheduleID)
            }, {
                Toast.makeText(this, getString(R.string.error_checkinFailed), Toast.LENGTH_SHORT).show()
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * Same flow as clickedCheckIn, but without a current card id; failure shows the unregister
     * error toast.
     */
    private fun clickedUnregister(currentUser: FamilyMember, item: ScheduleItem) {
        item.unregister(currentUser.appUserId, appService)
            .subscribe({
                currentFamilyMember = currentUser
                setupCheckinItems(currentMember = currentUser)
            }, {
                Toast.makeText(this, getString(R.string.error_unregisterFailed), Toast.LENGTH_SHORT).show()
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * Uses the build's network id, except the flavor tested here, which sends a fixed one. A first
     * response value other than "Success" and a request error both show the same toast.
     */
    private fun updateMemberId(currentUser: FamilyMember, id: String) {
        val networkId = if (Flavor.flavor == Flavor.onelifegoogle) 89 else BuildConfig.NETWORK_ID
        appService.updateMemberId(currentUser.appUserId, id, networkId)
            .subscribe({
                if (it.first().Value != "Success") {
                    Toast.makeText(this, getString(R.string.error_idNotSaved), Toast.LENGTH_SHORT).show()
                }
            }, {
                Toast.makeText(this, getString(R.string.error_idNotSaved), Toast.LENGTH_SHORT).show()
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * The push token and the user profile are refreshed each time the activity becomes visible,
     * not only on creation.
     */
    override fun onStart() {
        super.onStart()
        tryGetToken()
        getUserInfoByAppUserId()
    }

    /**
     * Saves the visible tab; setupBottomNav reads it back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_TAB_ID, findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId)
    }

    override fun onResume() {
        super.onResume()
        // A "link" extra opens a web view on resume. The extra is removed once handled, so the
        // same link does not open again on a later resume.
        handleIntent()
    }

    /**
     * setIntent is needed so that handleIntent, which reads getIntent(), sees the new intent
     * instead of the one that first started the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent()
    }

    /**
     * Opens the link in the overlay web view with an empty title, then removes the extra so a
     * later resume does not open it again.
     */
    private fun handleIntent() {
        val link = intent.getStringExtra("link")
        link?.let {
            intent.removeExtra("link")
            navigateToWebViewOld("", it)
        }
    }

    /**
     * A failed token task is ignored. The token is sent only when a user with an appUserId is
     * stored, and the update result is observed on the main thread.
     */
    private fun tryGetToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@addOnCompleteListener
                }
                val token = task.result
                token?.let {
                    logError("Firebase token received")
                    // send the token to the backend for the current user
                    User.get(this)?.appUserId?.let {
                        appService.updateDeviceToken(appUserID = it, deviceToken = token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    logError("Successfully updated Firebase token")
                                },
                                {
                                    FirebaseCrashlytics.getInstance().recordException(it)
                                }
                            ).addTo(disposable)
                    }
                }
            }
    }

    /**
     * Saves the fresh user locally and copies the check-in total and reward fields into the
     * app-wide observed preferences. Nothing is requested when no user is stored.
     */
    private fun getUserInfoByAppUserId() {
        User.get(this)?.appUserId?.let { id ->
            appService.getUserInfoByAppUserId(id)
                .subscribe(
                    { user ->
                        user.save(this)
                        // initialize points
                        val application = application as BaseApp
                        application.observedPreferences.totalCheckIns = user.totalCheckIns
                        application.observedPreferences.ffcBucksData = FFCBucksData(user.rewardPoints, user.rewardExpirationDate)
                        application.observedPreferences.rewardPoints = user.rewardPoints
                    },
                    {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    })
                .addTo(disposable)
        }
    }

    private fun getUserInfo() {
    }

    /**
     * Sends the member id as the barcode, or an empty string when it is null. A success is ignored
     * and an error is recorded.
     */
    private fun callValidate(appUserId: Int, memberId: String?) {
        appService.appUserValidate(barcode = memberId.orEmpty(), appUserId = appUserId)
            .subscribe({}, {
                FirebaseCrashlytics.getInstance().recordException(it)
            }).addTo(disposable)
    }

    /**
     * Stores the first response value as an Int. It becomes null when the list is empty or the
     * value is not a number.
     */
    private fun getCheckinCount(appUserId: Int, barcode: String) {
        appService.getCheckinCount(appUserId = appUserId, barcode = barcode)
            .subscribe(
                {
                    val application = application as BaseApp
                    val count = it.firstOrNull()?.Value?.toIntOrNull()
                    application.observedPreferences.checkInsCount = count
                },
                {
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
            .addTo(disposable)
    }

    /**
     * Applies a theme chosen by organization id, only for the flavor tested here. Any other id
     * leaves the current theme as it is. It is called before setContentView in onCreate, so the
     * layout picks the theme up.
     */
    fun changeTheme(organization: Organization) {
        if (Flavor.flavor == Flavor.cambridgegroup) {
            when (organization.organizationID) {
                1161 -> R.style.AppTheme_Toronto
                1162 -> R.style.AppTheme
                1163 -> R.style.AppTheme_Adelaide
                else -> null
            }?.let(::setTheme)
        }
    }

    /**
     * The user's answer is not acted on; only an error in the request is recorded.
     */
    private fun askForNotificationPermission() {
        RxPermissions(this)
            .request(
                Manifest.permission.POST_NOTIFICATIONS,
            )
            .subscribe({

            }, { error ->
                FirebaseCrashlytics.getInstance().recordException(error)
            })
            .addTo(disposable)
    }

    private fun resetStatusBarColor() {
        window.setStatusBar(this, null)
    }

    private fun setupNewNavigation() {
    }

    /**
     * Lets fragments show or hide the bottom navigation bar.
     */
    fun showBottomNavigation(isVisible: Boolean) {
        findViewById<BottomNavigationView>(R.id.mainBottomNav).isVisible = isVisible
    }
}
