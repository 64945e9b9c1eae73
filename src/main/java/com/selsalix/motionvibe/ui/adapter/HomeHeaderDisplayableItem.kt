/*
 * Builds and binds the home-screen header row of a RecyclerView list: greeting, profile and
 * check-in buttons, a sub-navigation area that shows either a club-menu grid or a web view,
 * today's club hours, check-in challenge progress cards, a promotions carousel and dismissible app
 * banners. bind fills all of these in a fixed order, while bindPartially redraws only the
 * challenge or reward-point card named by a payload. Many steps branch on Flavor.flavor, so
 * flavors differ in layout, colors, which challenge is shown and which menu items a member type
 * sees. The item keeps a sub-nav adapter, a banner adapter, a main-thread handler that drives
 * carousel auto-scroll, and one flag that limits milestone popups to a single showing per
 * instance.
 */
package com.selsalix.motionvibe.ui.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.TimeOfDay
import com.selsalix.motionvibe.utils.getCurrentDateTime
import com.selsalix.motionvibe.utils.getTimeOfDay
import com.selsalix.motionvibe.utils.px
import com.selsalix.motionvibe.utils.setup
import com.selsalix.motionvibe.utils.setupMargin

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.item_home_header.view.*

class HomeHeaderDisplayableItem(
    private val user: User,
    var scheduleList: List<ScheduleItem>? = null,
    var favoriteOrganization: Organization? = null,
    var favoriteOrganizationID: Int,
    var subNavItems: List<DepartmentImage>? = null,
    val checkInCount: Int?,
    private val appUserId: Int,
    private val onProfileClicked: () -> Unit,
    private val onCheckInClicked: () -> Unit,
    private var currentlyShownTab: SubNavTab = SubNavTab.CLUB_MENU,
    private val onLinkClicked: (title: String, link: String, departmentID: Int?, networkCategoryID: Int?, networkScheduleID: Int?, isScheduleItem: Boolean) -> Unit,
    val onClubMoreInfoClicked: () -> Unit,
    val onFindMoreLocationClicked: () -> Unit,
    var clubHours: List<ClubHours>? = null,
    private val onAnimationFinished: (HomeHeaderPopupType) -> Unit = {},
    var canShowBadge: Boolean = false,
    var totalCheckinCount: Int?,
    var promotions: List<PromotionDisplayableItem> = listOf(),
    var appBanners: List<AppBanner> = listOf(),
    var appBannersDispItems: MutableList<AppBannerDisplayableItem> = mutableListOf(),
    val onAppBannerClose : (AppBanner) -> Unit,
    var januaryPoints: Int? = null,
    val canShowChallengePopup: Boolean = false
) : DiffUtilDisplayableItem {
    // Shared by every challenge setup below. Once any milestone popup has fired, later animation
    // ends or binds on this same instance raise no further popup, including after payload rebinds.
    private var wasPopupShown = false
    // Backs the sub-nav RecyclerView. bindRecyclerView attaches it and showClubMenu fills it with
    // the filtered menu items, so both methods work on this one instance.
    private val adapter = DelegateAdapter()
    // Kept for the life of the item, so close callbacks created on earlier binds and the
    // appBannersDispItems list keep working with the adapter the banner RecyclerView shows.
    private val bannerAdapter = DelegateAdapter()
    // Posts the promotions auto-scroll runnable on the main thread. setupPromotions clears its
    // pending callbacks before posting a new chain.
    private val promotionsHandler = Handler(Looper.getMainLooper())

    // Any header matches any other header, whatever its fields hold.
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = other is HomeHeaderDisplayableItem

    // Content equality compares only user. Check-in counts, schedule, banners, promotions and the
    // other fields are not compared here.
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean =
        other is HomeHeaderDisplayableItem && other.user == user

    override fun getViewType(): ViewType = ViewType.HOME_HEADER

    // Redraws only the parts a payload names instead of running a full bind. Every payload entry
    // must be a HomeHeaderPayload, because the cast throws ClassCastException for anything else.
    // TotalCheckins reruns the challenge card and its progress animation.
    override fun bindPartially(view: View, payload: List<Any>) {
        super.bindPartially(view, payload)
        payload.forEach {
            val headerPayload = it as HomeHeaderPayload
            when (headerPayload) {
                HomeHeaderPayload.TotalCheckins -> bindTotalCheckinCount(view)
                // RewardPoints only refreshes the monthly challenge card for the one flavor that
                // has it; every other flavor ignores this payload.
                HomeHeaderPayload.RewardPoints -> {if(Flavor.flavor == Flavor.ymcaoldcolony) setupJanuaryChallenge(view)}
            }
        }
    }

    // Full bind of the header. bindRecyclerView must run before syncTab, because syncTab calls
    // showClubMenu, which fills the adapter attached there. Every listener is set again on each
    // bind and captures this item, so a recycled view calls back into the item that was bound to
    // it last.
    override fun bind(view: View) {
        // Both are made visible on every bind. setupClubInformationContainer, called a few lines
        // later, can hide the button layout again for one flavor.
        view.homeHeaderButtonLayout.visibility = VISIBLE
        view.subNavIndicator.visibility = VISIBLE

        bindVibeButton(view)

        // Tapping the club menu tab sets the state to CLUB_MENU. syncTab then moves the indicator
        // under that tab and shows the grid.
        view.subNavClubMenu.setOnClickListener {
            currentlyShownTab = SubNavTab.CLUB_MENU
            syncTab(view)
        }
        // Some branches of bindCheckinButton also set the sub-nav list's enabled state, the
        // overlay and the today's-hours label, not only the buttons.
        bindCheckinButton(view)

        setupClubInformationContainer(view)

        // The burn line shows only outside the main flavors and only when the user's about field
        // equals "SH". Otherwise it is set to GONE, so a recycled view does not keep a count from
        // an earlier bind.
        if (!Flavor.isMainFlavours() && user.about == "SH") {
            setCheckInText(view)
            view.homeHeaderBurn.visibility = VISIBLE
        } else {
            view.homeHeaderBurn.visibility = GONE
        }

        // Applies the project's setup extension to the web view. bindVibeButton has already called
        // it, so it runs twice on each full bind.
        view.subNavWebView.setup()

        bindRecyclerView(view)

        syncTab(view)

        view.homeHeaderCheckIn.setOnClickListener { onCheckInClicked.invoke() }
        view.homeHeaderCheckInNew.setOnClickListener { onCheckInClicked.invoke() }
        // bind shows only the older check-in button. homeHeaderCheckInNew still gets a listener
        // and flavor styling, but stays hidden.
        view.homeHeaderCheckIn.isVisible = true
        view.homeHeaderCheckInNew.isVisible = false

        // Shows the first name from the constructor's user.
        view.homeHeaderUsername.text = user.firstName
        view.homeHeaderProfile.visibility = VISIBLE
        view.homeHeaderProfile.setOnClickListener { onProfileClicked() }

        // Time-of-day greeting, except for SmartHealth and the YMCA flavours
        if (Flavor.flavor != Flavor.shgoogle &&
            Flavor.flavor != Flavor.ymcaaustin &&
            Flavor.flavor != Flavor.ymcainlandnw &&
            Flavor.flavor != Flavor.ymcamerrimackvalley
        ) {
            // Picks one of three greeting strings by TimeOfDay and inserts it into the name-less
            // greeting format. The when is used as an expression without else, so it covers every
            // TimeOfDay value.
            val timeOfDay = getTimeOfDay()
            val greetingResource = when (timeOfDay) {
                TimeOfDay.Morning -> {
                    view.context.getString(R.string.greeting_morning)
                }
                TimeOfDay.Afternoon -> {
                    view.context.getString(R.string.greeting_afternoon)
                }
                TimeOfDay.Evening -> {
                    view.context.getString(R.string.greeting_evening)
                }
            }

            view.homeHeaderGreeting.text =
                view.context.getString(R.string.home_profile_greeting_noName, greetingResource)
            view.homeHeaderGreeting.visibility = VISIBLE

        } else if (Flavor.flavor == Flavor.ymcaaustin || Flavor.flavor == Flavor.ymcainlandnw || Flavor.flavor == Flavor.ymcamerrimackvalley) {
            // These three flavors show one fixed greeting string instead of a time-based one.
            view.homeHeaderGreeting.text = view.context.getString(R.string.greeting_y)
            view.homeHeaderGreeting.visibility = VISIBLE
        } else {
            // Every other flavor that fails the first check hides the greeting.
            view.homeHeaderGreeting.visibility = GONE
        }

        // Show default logo on UI
        if (Flavor.flavor == Flavor.jccweinstein) {
            // Only this flavor swaps the header logo for the splash logo drawable. Other flavors
            // keep whatever drawable the view already shows.
            view.homeHeaderLogo.setImageDrawable(view.context.getDrawable(R.drawable.ic_logo_splash))
        }

        // Runs on every full bind and also from the TotalCheckins payload. Each run resets the
        // progress bar to zero and animates it again.
        bindTotalCheckinCount(view)

        if(Flavor.flavor == Flavor.ymcaoldcolony){
            setupJanuaryChallenge(view)
        }

        // The hours, promotions and banners HomeFragment hands over are shown from here.
        setupClubHours(clubHours, view)
        // Promotions and banners are rebuilt on every full bind. setupPromotions also restarts its
        // auto-scroll timer each time.
        setupPromotions(view)
        setupAppBanners(appBanners, view)
    }

    // Sets the layout manager only when the RecyclerView has none. Later binds of a recycled view
    // keep the existing manager, so side effects inside this when, such as cropping the background
    // and hiding the logo, run only on that view's first bind. The adapter is reattached on every
    // call.
    private fun bindRecyclerView(view: View) {
        if (view.subNavRecyclerView.layoutManager == null) {
            view.subNavRecyclerView.layoutManager = when (Flavor.flavor) {
                Flavor.ymcaaustin,
                Flavor.ymcainlandnw,
                Flavor.ymcamerrimackvalley,
                Flavor.cambridgegroup,
                Flavor.copperunion,
                Flavor.p2pfitness,
                Flavor.newmexicosportswellness,
                Flavor.merritgoogle,
                Flavor.ymcafoothills,
                Flavor.ymcaoldcolony,
                Flavor.ymcacentralny,
                Flavor.ymcatulsa,
                Flavor.fitnessedge,
                Flavor.ymcaboston,
                Flavor.ironboundgym,
                Flavor.healthsport,
                Flavor.nasastarport,
                Flavor.marylandathleticclub,
                Flavor.villasport -> {
                    // Two columns, where an odd last item spans both. With 5 items, position 4 is
                    // last and 5 is odd, so that item gets spanCount 2 and fills its row alone.
                    // With 4 items every position gets 1.
                    GridLayoutManager(view.context, 2, GridLayoutManager.VERTICAL, false).apply {
                        this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return if (position == itemCount - 1 && itemCount % 2 == 1) {
                                    spanCount
                                } else {
                                    1
                                }
                            }
                        }
                    }
                }
                // Choosing the manager for this flavor also scales the background to the screen
                // width and hides the logo, and then uses a single column.
                Flavor.onelifegoogle -> {
                    cropTopBackgroundImage(view.homeHeaderImageBackground, view.resources)
                    view.homeHeaderLogo.visibility = GONE
                    GridLayoutManager(view.context, 1)
                }
                Flavor.shgoogle,
                Flavor.fitnessformula,
                Flavor.johnreed -> {
                    GridLayoutManager(view.context, 1)
                }
                Flavor.coloradoathleticclub -> {
                    // Same rule as the first group: two columns, with an odd last item spanning
                    // the whole row.
                    GridLayoutManager(view.context, 2, GridLayoutManager.VERTICAL, false).apply {
                        this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return if (position == itemCount - 1 && itemCount % 2 == 1) {
                                    spanCount
                                } else {
                                    1
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Any other flavor gets a plain two-column grid, and an odd last item keeps a
                    // single cell.
                    GridLayoutManager(view.context, 2)
                }
            }
        }

        view.subNavRecyclerView.adapter = adapter
    }

    // Styles the check-in buttons per flavor. A few branches instead change the sub-nav overlay,
    // its enabled state or the hours label. Flavors without a branch get the default tint.
    private fun bindCheckinButton(view: View) {
        when (Flavor.flavor) {
            Flavor.fitnessformula -> {
                DrawableCompat.setTint(
                    DrawableCompat.wrap(view.homeHeaderCheckInNew.background),
                    ContextCompat.getColor(view.context, R.color.colorCheckinButtonFFC)
                )
            }
            Flavor.onelifegoogle -> {
                // For two favorite-organization IDs, a fixed date string is parsed as
                // month/day/year and compared with the current time. Before that date, the hours
                // label shows an opening text and the sub-nav grid is disabled and covered by the
                // overlay. On or after it, the normal label returns and the overlay hides. Other
                // IDs for this flavor change nothing.
                if (user.favoriteOrganizationID == 2284) {
                        if(SimpleDateFormat("MM/dd/yyyy").parse("01/10/2022").after(getCurrentDateTime())) {
                            view.homeUpdatedHeaderTodaysHours.text = view.context.getString(R.string.home_openingFT)
                            view.subNavRecyclerView.isEnabled = false
                            view.subNavRecyclerViewOverlay.visibility = VISIBLE
                        } else {
                            view.homeUpdatedHeaderTodaysHours.text = view.context.getString(R.string.home_redesign_todaysHours)
                            view.subNavRecyclerView.isEnabled = true
                            view.subNavRecyclerViewOverlay.visibility = GONE
                        }
                } else if (user.favoriteOrganizationID == 2283){
                    if(SimpleDateFormat("MM/dd/yyyy").parse("01/24/2022").after(getCurrentDateTime())) {
                        view.homeUpdatedHeaderTodaysHours.text = view.context.getString(R.string.home_openingHV)
                        view.subNavRecyclerView.isEnabled = false
                        view.subNavRecyclerViewOverlay.visibility = VISIBLE
                    } else {
                        view.homeUpdatedHeaderTodaysHours.text = view.context.getString(R.string.home_redesign_todaysHours)
                        view.subNavRecyclerView.isEnabled = true
                        view.subNavRecyclerViewOverlay.visibility = GONE
                    }
                }
            }
            Flavor.shgoogle -> {
                // Applies a color filter in SRC_ATOP mode, which keeps the drawable's shape and
                // alpha but replaces its color.
                view.homeHeaderCheckIn.background.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(view.context, R.color.colorBrightRed),
                        BlendModeCompat.SRC_ATOP
                    )
                )
            }
            Flavor.nasastarport -> {
                // Resizes the newer check-in button and adds a bottom margin. Each size goes
                // through the project's px extension and is then converted to Int.
                view.homeHeaderCheckInNew.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = 40.px.toInt()
                    width = 175.px.toInt()
                }
                view.homeHeaderCheckInNew.setupMargin(0, 0, 0, 2.px.toInt())
            }
            Flavor.healthsport -> {
                // Tints the newer button with a fixed color parsed from a hex string, then resizes
                // it like the branch above but with a narrower width.
                view.homeHeaderCheckInNew.setBackgroundTintList(
                    ColorStateList.valueOf(
                        Color.parseColor("#2376BC")
                    )
                )
                view.homeHeaderCheckInNew.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = 40.px.toInt()
                    width = 130.px.toInt()
                }
                view.homeHeaderCheckInNew.setupMargin(0, 0, 0, 2.px.toInt())
            }
            Flavor.crossroadfitness -> {
                // Wraps the background so DrawableCompat can tint it on all API levels, then sets
                // a matching text color.
                DrawableCompat.setTint(
                    DrawableCompat.wrap(view.homeHeaderCheckInNew.background),
                    ContextCompat.getColor(view.context, R.color.crossroadCheckInButtonColor)
                )
                view.homeHeaderCheckInNew.setTextColor(ContextCompat.getColor(view.context, R.color.crossroadCheckInButtonTextColor))
            }
            Flavor.newmexicosportswellness -> {
                // This flavor only hides the sub-nav overlay and leaves the buttons as the layout
                // defines them.
                view.subNavRecyclerViewOverlay.visibility = GONE
            }
            Flavor.ymcafoothills -> {
                view.homeHeaderCheckInNew.apply {
                    updateLayoutParams<ConstraintLayout.LayoutParams> { height = 40.px.toInt() }
                    setupMargin(0, 0, 0, 2.px.toInt())
                    backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#5c2e91"))
                }
            }
            Flavor.ymcaaustin,
            Flavor.ymcainlandnw,
            Flavor.ymcamerrimackvalley -> {
                // Nothing to change
            }
            Flavor.cambridgegroup -> {
                // Picks one tint for both check-in buttons from the favorite organization ID. Any
                // ID other than the three listed leaves the buttons untouched.
                when (favoriteOrganizationID) {
                    1161 -> {
                        view.homeHeaderCheckIn.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#8f3c1f"))
                        view.homeHeaderCheckInNew.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#8f3c1f"))
                    }
                    1162 -> {
                        view.homeHeaderCheckIn.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#001f5f"))
                        view.homeHeaderCheckInNew.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#001f5f"))
                    }
                    1163 -> {
                        view.homeHeaderCheckIn.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#a51e36"))
                        view.homeHeaderCheckInNew.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#a51e36"))
                    }
                }
            }
            else -> {
                // Default styling: the older button's background gets a SRC_ATOP color filter, and
                // its text gets a color from resources.
                view.homeHeaderCheckIn.background.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(view.context, R.color.colorCheckinButton),
                        BlendModeCompat.SRC_ATOP
                    )
                )
                view.homeHeaderCheckIn.setTextColor(ContextCompat.getColor(view.context, R.color.colorCheckinButtonText))
            }
        }
    }

    // Decides what the vibe tab does. The long flavor list opens a per-user link through
    // onLinkClicked, built from the user's app user ID and favorite organization ID. Two flavors
    // rename the tab and open their own link. Any other flavor switches to the in-app VIBE tab,
    // which syncTab renders in the web view.
    private fun bindVibeButton(view: View) {
        when (Flavor.flavor) {
            Flavor.fitnessformula,
            Flavor.ymcafoothills,
            Flavor.ymcaaustin,
            Flavor.ymcainlandnw,
            Flavor.ymcamerrimackvalley,
            Flavor.ymcaoldcolony,
            Flavor.ymcaboston,
            Flavor.ymcacentralny,
            Flavor.ironboundgym,
            Flavor.shgoogle,
            Flavor.onelifegoogle,
            Flavor.nasastarport,
            Flavor.ymcahonolulu,
            Flavor.fitnessedge,
            Flavor.jccns,
            Flavor.ymcamankatofamily,
            Flavor.ymcakalamazoo,
            Flavor.ymcamontclair,
            Flavor.ymcaracinefamily,
            Flavor.ymcaglensfalls,
            Flavor.ymcawestportweston,
            Flavor.ymcamarshalltown,
            Flavor.ymcahopkinsville,
            Flavor.ymcacapecod,
            Flavor.wac,
            Flavor.merritgoogle,
            Flavor.johnreed,
            Flavor.coloradoathleticclub,
            Flavor.healthtrax,
            Flavor.ymcaacrc,
            Flavor.ymcakeenefamily,
            Flavor.focusonfitness,
            Flavor.newmilford,
            Flavor.jccweinstein,
            Flavor.transformationsfitness,
            Flavor.ymcamarshall,
            Flavor.kohlsfitness,
            Flavor.rockcreek,
            Flavor.galterlifecenter,
            Flavor.ymcariverbrook,
            Flavor.ymcametronorth,
            Flavor.ymcabrbooking,
            Flavor.centeredfitness,
            Flavor.xtremefitnesssolutions,
            Flavor.ymcagallatinvalley,
            Flavor.ymcahampshire,
            Flavor.ymcalosalamos,
            Flavor.ymcanorthwestern,
            Flavor.ymcablackhawk,
            Flavor.yvibe,
            Flavor.headwaters,
            Flavor.newtowncc,
            Flavor.justmoveathletic,
            Flavor.goldsbangor,
            Flavor.ymcalongbeach,
            Flavor.westlafayette,
            Flavor.copperminefitness -> {
                view.subNavVibe.setOnClickListener {
                    onLinkClicked(view.context.getString(R.string.home_subnav_vibe), Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID), null, null, null, false)
                }
            }
            Flavor.cambridgegroup -> {
                // Both the label and the title passed to onLinkClicked are upper-cased with the
                // default locale. This link is built from the constructor's appUserId, not
                // user.appUserId.
                view.subNavVibe.text = view.context.getString(R.string.home_link_whatsHot).uppercase(Locale.getDefault())
                view.subNavVibe.setOnClickListener {
                    onLinkClicked(view.context.getString(R.string.home_link_whatsHot).uppercase(Locale.getDefault()), Links.whatsHot(appUserId), null, null, null, false)
                }
            }
            Flavor.mayfair -> {
                // The tab label is upper-cased, but the title given to onLinkClicked keeps its
                // mixed case.
                view.subNavVibe.text = "Club Rules".uppercase(Locale.getDefault())
                view.subNavVibe.setOnClickListener {
                    onLinkClicked("Club Rules", Links.bookingRulesMayfair(), null, null, null, false)
                }
            }
            else -> {
                view.subNavVibe.setOnClickListener {
                    // Only this branch lets the header reach the VIBE tab; the branches above
                    // leave the header by opening a link.
                    currentlyShownTab = SubNavTab.VIBE
                    syncTab(view)
                }
            }
        }

        view.subNavWebView.setup()
    }

    // Fills in the favorite club's name and hides both redesigned cards. The ?. calls skip any
    // view the synthetic accessor returns as null. With no favorite organization, the title keeps
    // whatever text it had before.
    private fun setupClubInformationContainer(view: View) {
        // Sub card
        favoriteOrganization?.let {
            view.homeUpdatedHeaderCardLocationTitle?.text = it.organizationName
        }

        view.homeUpdatedHeaderCard?.isVisible = false
        view.homeUpdatedHeaderLocationCard?.isVisible = false

        when (Flavor.flavor) {
            Flavor.ggorange -> {
                view.homeHeaderButtonLayout?.isVisible = false
            }
            Flavor.fitnessformula -> {
                // Capacity is visible only when there is a favorite organization. Its text is
                // still set either way, using the organization's checkinCount as a percentage.
                view.currentCapacity?.isVisible = favoriteOrganization != null
                view.currentCapacity?.text = "Current Capacity: ${favoriteOrganization?.checkinCount}%"
            }
            else -> {}
        }
    }

    // Shows today's hours list. A null or empty list hides both the label and the list. Each call
    // creates a new DelegateAdapter and LinearLayoutManager and replaces whatever the RecyclerView
    // had before.
    private fun setupClubHours(clubHours: List<ClubHours>?, view: View) {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        if (!clubHours.isNullOrEmpty()) {
            val adapter = DelegateAdapter()
            val listOfClubsHoursDispItems = emptyList<ClubHoursDisplayableItem>()
            view.homeHeaderClubHours?.apply {
                this.adapter = adapter
                this.layoutManager = LinearLayoutManager(this.context)
                if (Flavor.flavor == Flavor.ymcaaustin ||
                    Flavor.flavor == Flavor.ymcainlandnw ||
                    Flavor.flavor == Flavor.ymcamerrimackvalley ||
                    Flavor.flavor == Flavor.ymcafoothills ||
                    Flavor.flavor == Flavor.ymcaboston
                ) {
                    // For these flavors the list wraps its content width. The cast requires the
                    // RecyclerView's layout params to be RelativeLayout.LayoutParams and throws
                    // otherwise.
                    val params = this.layoutParams as RelativeLayout.LayoutParams
                    params.width = WRAP_CONTENT
                }
            }
            val itemsToAdd = when (Flavor.flavor) {
                Flavor.onelifegoogle,
                Flavor.fitnessformula,
                Flavor.p2pfitness -> {
                    // These flavors show only the first entry, in white. Indexing [0] cannot fail,
                    // because the list was already checked to be non-empty.
                    listOf(
                        ClubHoursDisplayableItem(
                            hours = clubHours[0],
                            textColor = R.color.white
                        )
                    )
                }
                else -> {
                    // All other flavors show every entry. The text color is picked per flavor,
                    // with white as the default.
                    clubHours?.map {
                        ClubHoursDisplayableItem(
                            it,
                            textColor = when (Flavor.flavor) {
                                Flavor.ymcaaustin,
                                Flavor.ymcainlandnw,
                                Flavor.ymcamerrimackvalley,
                                Flavor.ymcafoothills,
                                Flavor.ymcaboston -> R.color.ymcaAustinBlue
                                Flavor.copperunion -> R.color.copperunionBlue
                                else -> R.color.white
                            }
                        )
                    }
                }
            }
            adapter.updateItems(itemsToAdd ?: listOfClubsHoursDispItems)
            // The label and the list become visible only after the adapter has its items.
            view.homeUpdatedHeaderTodaysHours?.isVisible = true
            view.homeHeaderClubHours?.isVisible = true
        } else {
            view.homeUpdatedHeaderTodaysHours?.isVisible = false
            view.homeHeaderClubHours?.isVisible = false
        }
    }

    // Moves the underline indicator under the chosen tab and switches the content area.
    // translationX is the tab's horizontal center minus the margin_default dimension: a tab at
    // left 100 px, 80 px wide, with a 16 px margin gives 100 + 40 - 16 = 124. If the tab is not
    // laid out yet or has a layout pending, its left and width may not be final. In that case the
    // value is set from a layout listener that removes itself after its first call.
    private fun syncTab(itemView: View) {
        when (currentlyShownTab) {
            SubNavTab.CLUB_MENU -> {
                val v = itemView.subNavClubMenu
                if (!ViewCompat.isLaidOut(v) || v.isLayoutRequested) {
                    v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            itemView.subNavIndicator.translationX =
                                v.left + v.width / 2f - itemView.context.resources.getDimension(R.dimen.margin_default)
                        }
                    })
                } else {
                    itemView.subNavIndicator.translationX =
                        v.left + v.width / 2f - itemView.context.resources.getDimension(R.dimen.margin_default)
                }
                // The content switches at once, even when the indicator still waits for layout.
                showClubMenu(itemView)
            }
            // Same placement rule as the club menu branch, measured on the vibe tab.
            SubNavTab.VIBE -> {
                val v = itemView.subNavVibe
                if (!ViewCompat.isLaidOut(v) || v.isLayoutRequested) {
                    v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            itemView.subNavIndicator.translationX =
                                v.left + v.width / 2f - itemView.context.resources.getDimension(R.dimen.margin_default)
                        }
                    })
                } else {
                    itemView.subNavIndicator.translationX =
                        v.left + v.width / 2f - itemView.context.resources.getDimension(R.dimen.margin_default)
                }
                showVibe(itemView)
            }
        }
    }

    // Hides the grid and loads the vibe URL into the web view. Every switch to this tab reloads
    // the page.
    private fun showVibe(itemView: View) {
        itemView.subNavRecyclerView.isGone = true
        itemView.subNavWebView.isVisible = true
        itemView.subNavWebView.loadUrl(Links.vibe())
    }

    // Shows the grid and fills the sub-nav adapter with the menu items this user may see. The when
    // tests its branches top to bottom and takes the first match, so a VirtualOnly rule for a
    // flavor that also has a later general branch wins over that later branch. A null subNavItems
    // makes the result null, and the method then returns without touching the adapter, which keeps
    // its earlier items.
    private fun showClubMenu(itemView: View) {
        itemView.subNavRecyclerView.isVisible = true
        itemView.subNavWebView.isGone = true
        val listOfItemsForUser = when {
            (Flavor.flavor == Flavor.merritgoogle ||
                    Flavor.flavor == Flavor.mayfair ||
                    Flavor.flavor == Flavor.ymcamankatofamily ||
                    Flavor.flavor == Flavor.fitnessformula)
                    && user.memberType == "VirtualOnly" -> {
                // Virtual-only members of these four flavors see only department 100.
                subNavItems?.filter {
                    it.departmentID == 100
                }
            }
            (Flavor.flavor == Flavor.ymcaoldcolony ||
                    Flavor.flavor == Flavor.ymcatulsa ||
                    Flavor.flavor == Flavor.ymcacentralny
                    ) && user.memberType == "VirtualOnly" -> {
                // Virtual-only members of these three flavors see only departments 98 and 100.
                subNavItems?.filter { it.departmentID == 98 || it.departmentID == 100 }
            }
            // Social-only members of this flavor see only department 6.
            Flavor.flavor == Flavor.mayfair && user.memberType == "SocialOnly" -> {
                subNavItems?.filter { it.departmentID == 6 }
            }
            // Teen-center members of this flavor see only department 6.
            Flavor.flavor == Flavor.ymcaacrc && user.memberType == "TeenCenter" -> {
                subNavItems?.filter { it.departmentID == 6 }
            }
            Flavor.flavor == Flavor.headwaters -> {
                // This branch reads the member type from User.get on the view's context, not from
                // the constructor's user; if User.get returns null, every item is shown. The tests
                // are case-insensitive substring matches checked in order, so longer names must
                // come before the shorter names they contain. For example, "RacquetNonPrime" also
                // contains "racquet", but it reaches its own branch first and gets departments 3,
                // 4, 5, 6 and 10. A type that matches none of the tests sees every item.
                val currentUser = User.get(itemView.context)
                currentUser?.let {
                    when {
                        // Ultimate
                        it.memberType?.contains("ultimate", ignoreCase = true) == true -> subNavItems
                        // Prospect
                        it.memberType?.contains("prospect", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID == 1 }
                        }
                        // Basic
                        it.memberType?.contains("basic", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID == 6 || it.departmentID == 10 }
                        }
                        // Fitness
                        it.memberType?.contains("fitness", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID == 1 || it.departmentID == 6 || it.departmentID == 10 }
                        }

                        // S&C & Racquet
                        it.memberType?.contains("S&C&Racquets", ignoreCase = true) == true -> {
                            // Everything except department 7.
                            subNavItems?.filter { it.departmentID != 7 }
                        }
                        // Racquet Non-Prime
                        it.memberType?.contains("RacquetNonPrime", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID == 3 || it.departmentID == 4 || it.departmentID == 5 || it.departmentID == 6 || it.departmentID == 10 }
                        }
                        // Racquet
                        it.memberType?.contains("racquet", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID == 1 || it.departmentID == 3 || it.departmentID == 4 || it.departmentID == 5 || it.departmentID == 6 || it.departmentID == 10 }
                        }
                        // Unlimited S&C
                        it.memberType?.contains("unlimiteds&c", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID == 1 || it.departmentID == 2 || it.departmentID == 6 || it.departmentID == 10 }
                        }
                        // S&C
                        it.memberType?.contains("S&C", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID == 2 || it.departmentID == 6 || it.departmentID == 10 }
                        }
                        // Youth
                        it.memberType?.contains("Youth", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID != 7 }
                        }
                        // Tennis
                        it.memberType?.contains("Tennis", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID == 4 || it.departmentID == 6 || it.departmentID == 10 }
                        }
                        // Unlimited S&C
                        it.memberType?.contains("unlimiteds&c", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID != 7 }
                        }
                        // Pickleball
                        it.memberType?.contains("Pickleball", ignoreCase = true) == true -> {
                            subNavItems?.filter { it.departmentID == 3 || it.departmentID == 6 || it.departmentID == 10 }
                        }
                        else -> subNavItems
                    }
                } ?: subNavItems
            }

            Flavor.flavor == Flavor.ymcaacrc && user.memberType == "Adult" -> {
                // Adult members of this flavor lose departments 14, 7, 5 and 4. A mutable copy is
                // filtered, so subNavItems itself is left unchanged.
                subNavItems?.toMutableList()?.apply {
                    this.removeAll { it.departmentID == 14 || it.departmentID == 7 || it.departmentID == 5 || it.departmentID == 4 }
                }?.toList()
            }
            Flavor.flavor == Flavor.fitnessformula -> {
                // Department 3 stays only for Employee, and department 97 only for NewJoin. Every
                // other member type, including null, loses both. VirtualOnly members of this
                // flavor were already handled by the first branch.
                when (user.memberType) {
                    "NewJoin" -> {
                        subNavItems?.filter { it.departmentID != 3 }
                    }
                    "Spa" -> {
                        subNavItems?.filter { it.departmentID != 3 && it.departmentID != 97 }
                    }
                    "ServicesOnly" -> {
                        subNavItems?.filter { it.departmentID != 3 && it.departmentID != 97 }
                    }
                    "Employee" -> {
                        subNavItems?.filter { it.departmentID != 97 }
                    }
                    else -> {
                        subNavItems?.filter { it.departmentID != 3 && it.departmentID != 97 }
                    }
                }
            }
            // Member types that contain "DoWork", in any case, see only department 2.
            Flavor.flavor == Flavor.goldsmd && user.memberType?.contains("DoWork", ignoreCase = true) == true -> {
                subNavItems?.filter { it.departmentID == 2 }
            }
            Flavor.flavor == Flavor.copperminefitness -> {
                // Filters by favorite organization ID. Any ID not listed sees every item.
                when(user.favoriteOrganizationID){
                    2272 -> subNavItems?.filter { it.departmentID != 11 }
                    2273 -> subNavItems?.filter { !(it.departmentID == 2 || it.departmentID == 5 || it.departmentID == 11) }
                    2404 -> subNavItems?.filter { it.departmentID == 1 || it.departmentID == 3 || it.departmentID == 11 }
                    else -> subNavItems
                }
            }
            Flavor.flavor == Flavor.onelifegoogle -> {
                // The three listed organization IDs see every item. Any other organization loses
                // department 15.
                when (user.favoriteOrganizationID) {
                    2283,
                    2284,
                    160-> {
                        subNavItems
                    }
                    else -> {
                        subNavItems?.filter {
                            it.departmentID != 15
                        }
                    }
                }
            }
            // This exact member type of this flavor sees only department 100.
            Flavor.flavor == Flavor.p2pfitness && user.memberType == "P2P LIVE Virtual" -> {
                subNavItems?.filter { it.departmentID == 100 }
            }
            else -> subNavItems
        }

        // Ends here when subNavItems was null, so the adapter keeps what it showed before.
        val listOfItemsToShow = listOfItemsForUser ?: return

        // Feeds only the default branch of the per-item flag below. With 5 items only index 4
        // matches. With 4 items isOddCount is false, so no index matches.
        val isOddCount = listOfItemsToShow.size % 2 == 1
        // Each item receives the department image, the favorite organization ID, its index, the
        // per-flavor flag, the app user ID, the link callback, and whether it is the last item.
        val itemsToAdd = listOfItemsToShow.mapIndexed { index, it ->
            SubNavItemDisplayableItem(
                it,
                favoriteOrganizationID,
                index,
                when (Flavor.flavor) {
                    // These three flavors and the one two lines below set the flag on every item.
                    // The two in between clear it on every item. All other flavors use the
                    // odd-count rule.
                    Flavor.onelifegoogle,
                    Flavor.shgoogle,
                    Flavor.johnreed -> true
                    Flavor.cambridgegroup,
                    Flavor.nasastarport -> false
                    Flavor.crossroadfitness -> true
                    // With an odd item count only the last item gets a separator
                    else -> isOddCount && index == listOfItemsToShow.lastIndex
                },
                appUserId,
                onLinkClicked,
                index == listOfItemsToShow.lastIndex
            )
        }

        // Replaces the adapter's items with the newly built list on every call.
        adapter.updateItems(itemsToAdd)
    }

    // Scales the background from its top-left corner so its width matches the screen. A 540 px
    // wide drawable on a 1080 px wide screen gets a scale of 2.0. MATRIX mode does no centering,
    // so any height beyond the view is cut off at the bottom. The ImageView must hold a drawable,
    // because intrinsicWidth is read without a null check.
    private fun cropTopBackgroundImage(image: ImageView, resources: Resources) {
        image.scaleType = ImageView.ScaleType.MATRIX
        val matrix = image.imageMatrix
        val imageDrawableWidth = image.drawable.intrinsicWidth.toFloat()
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        val scaleRatio = screenWidth / imageDrawableWidth
        matrix.postScale(scaleRatio, scaleRatio)
        image.imageMatrix = matrix
    }

    // Formats the check-in count into the string and bolds the first place where the number
    // appears, plus one more character. With a count of 12 found at index 5, the span runs from 5
    // to 8. A null count is shown and searched as 0. If the number does not appear in the text, no
    // span is set.
    private fun setCheckInText(view: View) {
        val default =  view.context.getString(R.string.home_profile_checkInCount, checkInCount ?: 0)
        val spannable = SpannableString(default)
        val startIndex = default.indexOf((checkInCount ?: 0).toString())
        if (startIndex != -1) {
            val endIndex = startIndex + (checkInCount ?: 0).toString().length + 1
            val boldSpan = StyleSpan(Typeface.BOLD)
            spannable.setSpan(boldSpan, startIndex, endIndex, 0)
        }

        view.homeHeaderBurn.text = spannable
    }

    // Shows the one challenge card that belongs to the current flavor. Each card needs
    // canShowBadge to be true, and the first group also needs a non-null total. When its condition
    // fails, this method leaves the container's visibility unchanged.
    private fun bindTotalCheckinCount(view: View) {
        when (Flavor.flavor) {
            Flavor.ymcaaustin,
            Flavor.ymcainlandnw,
            Flavor.ymcamerrimackvalley -> {
                if (canShowBadge && totalCheckinCount != null) {
                    view.homeHeader100ClubContainer.isVisible = canShowBadge
                    setup100ClubChallenge(view.homeHeader100ClubContainer)
                }
            }
            Flavor.fitnessformula ->  {
                if (canShowBadge) {
                    view.FFCChallengeContainer.isVisible = true
                    setupFFCChallenge(view.FFCChallengeContainer)
                }
            }
            Flavor.merritgoogle -> {
                if (canShowBadge) {
                    view.club100MerritContainer.isVisible = true
                    setup100ClubMerrit(view.club100MerritContainer)
                }
            }
            Flavor.ymcaoldcolony -> {
                if (canShowBadge) {
                    view.homeHeader150ClubContainer.isVisible = true
                    setupHomeHeader150Club(view.homeHeader150ClubContainer, is100=false)
                }
            }
            Flavor.ymcatulsa,
            Flavor.ymcaboston-> {
                if (canShowBadge) {
                    view.homeHeader150ClubContainer.isVisible = true
                    setupHomeHeader150Club(view.homeHeader150ClubContainer, is100=true)
                }
            }
            else -> {}
        }
    }

    // Resets the bar to 0, then after a 2 s delay animates it over 2 s to the check-in total.
    // Multiplying by 100 and dividing by 100 leaves the count unchanged, so 37 check-ins fill the
    // bar to 37. The 100 popup fires only if the animation ends with the total at exactly 100 and
    // this item has not shown a popup yet.
    private fun setup100ClubMerrit(view: View) {
        view.homeHeader100ClubPbMerrit?.progress = 0 // Main Progress

        val current: Int = totalCheckinCount ?: 0

        //Progress
        val target: Int = current * 100 / 100

        val updateProgress = ObjectAnimator.ofInt(
            view.homeHeader100ClubPbMerrit,
            "progress",
            view.homeHeader100ClubPbMerrit?.progress ?: 0, target
        )
        // Set animation duration for the progress bar
        updateProgress.duration = 2000
        updateProgress.repeatCount = 0
        updateProgress.startDelay = 2000

        // Add a listener to the object animator
        updateProgress.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                super.onAnimationEnd(animation)

                // Check for the 100 milestone and show progress popup
                if (totalCheckinCount == 100 && !wasPopupShown) {
                    wasPopupShown = true
                    onAnimationFinished(HomeHeaderPopupType.Club100)
                }
            }
        })
        updateProgress.start()


        // The title gets the total, or 0 when null, and the current calendar year as a string.
        val message = view.context.getString(R.string.home_150club_title,
            totalCheckinCount ?: 0,
            Calendar.getInstance().get(Calendar.YEAR).toString())

        view.homeHeader100ClubTitleMerrit?.text = message

        // Progress description
        val description = view.context.getString(R.string.home_100club_description, target.toString())
        view.homeHeader100ClubDescriptionMerrit?.text = description
    }

    // Fills the class-challenge card. The progress text shows the total. At 10 or more, a
    // completion message replaces it and the progress text hides. The popup fires only at exactly
    // 10, only with canShowChallengePopup false and no earlier popup from this item. It is raised
    // straight away during bind, because no animation comes first.
    private fun setupFFCChallenge(itemView: View) {
        // Set progress text
        itemView.homeHeaderHolidayHustleProgressText.text = itemView.context.getString(
            R.string.home_FFCChallenge_completed, totalCheckinCount ?: 0
        )

        // Set achieved badge
        if ((totalCheckinCount ?: 0) >= 10) {
            itemView.homeHeaderHolidayHustleDescription.text = "10 out of 10 class completed. Congratulations!"
            itemView.homeHeaderHolidayHustleProgressText.visibility = GONE
            if (totalCheckinCount == 10 && !wasPopupShown && !canShowChallengePopup) {
                wasPopupShown = true
                onAnimationFinished(HomeHeaderPopupType.TourDeForce)
            }
        }

        // The details tap opens a fixed title and link through onLinkClicked.
        itemView.homeHeaderHolidayHustleTapForDetails.setOnClickListener {
            onLinkClicked("Tour de Force: May 1 - May 31", "http://club.example/tour", null, null, null, false)
        }
    }

    // Draws one shared card in two modes. Without is100 the goal is 150: 75 check-ins give 75 *
    // 100 / 150 = 50 on the bar, and the 150 popup fires at exactly 150. With is100, the badge
    // image and size switch, the bar shows the count itself, and the popup fires at exactly 100.
    // Integer division rounds down, so 1 check-in toward 150 shows 0.
    private fun setupHomeHeader150Club(itemView: View, is100: Boolean = false) {
        if (!is100) {
            val current: Int = totalCheckinCount ?: 0

            //Progress
            val target: Int = current * 100 / 150

            // Reset before the animator reads its start value, so each bind animates up from 0.
            itemView.homeHeader150ClubPb?.progress = 0 // Main Progress

            val updateProgress = ObjectAnimator.ofInt(
                itemView.homeHeader150ClubPb,
                "progress",
                itemView.homeHeader150ClubPb?.progress ?: 0, target
            )
            // Set animation duration for the progress bar
            updateProgress.duration = 2000
            updateProgress.repeatCount = 0
            // Waits 2 s and then animates over 2 s. The milestone check runs only when the
            // animation ends.
            updateProgress.startDelay = 2000

            // Add a listener to the object animator
            updateProgress.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    super.onAnimationEnd(animation)

                    // Check for the 150 milestone and show progress popup
                    if (totalCheckinCount == 150 && !wasPopupShown) {
                        wasPopupShown = true
                        onAnimationFinished(HomeHeaderPopupType.Club150)
                    }
                }
            })
            updateProgress.start()


            // In this branch the total is passed to the format string without a 0 fallback.
            val message = itemView.context.getString(
                R.string.home_150club_title, totalCheckinCount,
                Calendar.getInstance().get(Calendar.YEAR).toString()
            )

            itemView.homeHeader150ClubTitle?.text = message

            // Progress description
            val description = itemView.context.getString(
                R.string.home_150club_description,
                target.toString()
            )
            itemView.homeHeader150ClubDescription?.text =
                description
        }
        else {
            val current: Int = totalCheckinCount ?: 0

            //Progress
            val target: Int = current * 100 / 100

            itemView.homeHeader150ClubPb?.progress = 0 // Main Progress

            // Swaps in the 100 badge at 60 px square. The 150 branch sets no image, so nothing
            // here restores the previous drawable.
            itemView.homeHeader150ClubImage.apply {
                this.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_100club
                    )
                )
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.height = 60.px.toInt()
                    this.width = 60.px.toInt()
                }
            }

            val updateProgress = ObjectAnimator.ofInt(
                itemView.homeHeader150ClubPb,
                "progress",
                itemView.homeHeader150ClubPb?.progress ?: 0, target
            )
            // Set animation duration for the progress bar
            updateProgress.duration = 2000
            updateProgress.repeatCount = 0
            updateProgress.startDelay = 2000

            // Add a listener to the object animator
            updateProgress.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    super.onAnimationEnd(animation)

                    // Check for the 100 milestone and show progress popup
                    if (totalCheckinCount == 100 && !wasPopupShown) {
                        wasPopupShown = true
                        onAnimationFinished(HomeHeaderPopupType.Club100)
                    }
                }
            })
            updateProgress.start()


            val message = itemView.context.getString(
                R.string.home_150club_title, totalCheckinCount ?: 0,
                Calendar.getInstance().get(Calendar.YEAR).toString()
            )

            itemView.homeHeader150ClubTitle?.text = message

            // Progress description
            val description = itemView.context.getString(
                R.string.home_100club_description,
                target.toString()
            )
            itemView.homeHeader150ClubDescription?.text =
                description
        }
    }


    // Challenge card for the first flavor group in bindTotalCheckinCount. One flavor of that group
    // uses a 150 goal with its own badge image, size and padding; the other two use a 100 goal. At
    // 120 check-ins, the 150 goal gives 120 * 100 / 150 = 80 and the 100 goal gives 120.
    // challengeNumber sets both the bar value and the exact total that triggers the popup.
    private fun setup100ClubChallenge(itemView: View) {
        val is150: Boolean = (Flavor.flavor == Flavor.ymcainlandnw)
        val challengeNumber = if (is150) 150 else 100
        if (is150) {
            itemView.homeHeader100ClubImage.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_150_club_progress
                    )
                )
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = 75.px.toInt()
                    width = 75.px.toInt()
                }
                setPadding(2.px.toInt(), 2.px.toInt(), 0, 0)
            }
        }

        val current: Int = totalCheckinCount ?: 0

        //Progress
        val target: Int = current * 100 / challengeNumber
        itemView.homeHeader100ClubPb?.progress = 0 // Main Progress

        val updateProgress = ObjectAnimator.ofInt(itemView.homeHeader100ClubPb, "progress", itemView.homeHeader100ClubPb?.progress ?: 0, target)
        // Set animation duration for the progress bar
        updateProgress.duration = 2000
        updateProgress.repeatCount = 0
        updateProgress.startDelay = 2000

        // Add a listener to the object animator
        updateProgress.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                super.onAnimationEnd(animation)

                // Check for 100 or 150 milestone and show progress popup
                if (totalCheckinCount == challengeNumber && !wasPopupShown && !canShowChallengePopup) {
                    wasPopupShown = true
                    onAnimationFinished(if (is150) HomeHeaderPopupType.Club150 else HomeHeaderPopupType.Club100)
                }
            }
        })
        updateProgress.start()


        // The only caller has already checked totalCheckinCount for null, so toString yields the
        // number. The year comes from the current calendar.
        val message: String = with(totalCheckinCount) {
            itemView.context.getString(R.string.home_150club_title, this.toString(), Calendar.getInstance().get(Calendar.YEAR).toString())
        }

        itemView.homeHeader100ClubTitle?.text = message

        // Progress description
        val description = itemView.context.getString(
            if (is150) {
                R.string.home_150club_description
            } else {
                R.string.home_100club_description
            }, target.toString()
        )
        itemView.homeHeader100ClubDescription?.text = description
    }

    // Fills the monthly challenge card with the current month's name, its last day and the year,
    // then shows the reward points, or "0" when null. Month name and year are formatted with the
    // default locale. getActualMaximum gives the month's real length, so a 30-day month shows 30
    // and February follows leap years.
    private fun setupJanuaryChallenge(view: View) {
        // YMCA OldColony Custom Setup
        val calendar = Calendar.getInstance()
        val monthName  = SimpleDateFormat("MMMM").format(calendar.time)
        val year = SimpleDateFormat("yyyy").format(calendar.time)
        val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        view.januaryTitle.text = view.context.getString(R.string.oldColony_monthly_challenge, monthName)
        view.januaryEndDate.text = view.context.getString(R.string.oldColony_monthly_challenge_details, monthName, lastDay.toString(), year)
        view.oldColonyJanuaryChallengeContainer.isVisible = true
        view.januaryMainNumber.text = januaryPoints?.toString() ?: "0"


    }

    // Binds the promotions carousel and starts its auto-advance. Every 4 s the runnable scrolls to
    // the item after the first visible one and wraps to 0 at the end. With 3 promotions and item 2
    // first visible, the next position is 3, which is not below 3, so it goes back to 0. The
    // runnable reposts itself, so the chain keeps running until the handler is cleared on the next
    // call.
    private fun setupPromotions(v: View) {
        promotionsHandler.removeCallbacksAndMessages(null)

        // Read once, before a manager may be created below. If it is null here, the runnable still
        // reposts itself but scrolls nothing, and the scroll listener never reschedules it.
        val linearLayoutManager = v.recyclerPromotions?.layoutManager as? LinearLayoutManager

        // Moves the promotions carousel to the next page after each delay
        val scrollDelayInMillis = 4000L
        val scrollRunnable = object : Runnable {
            override fun run() {
                linearLayoutManager?.let { layoutManager ->
                    val nextPosition = layoutManager.findFirstVisibleItemPosition() + 1
                    v.recyclerPromotions?.smoothScrollToPosition(
                        if (nextPosition < layoutManager.itemCount) nextPosition else 0
                    )
                }
                promotionsHandler.postDelayed(this, scrollDelayInMillis)
            }
        }

        v.recyclerPromotions?.let {
            if (it.layoutManager == null) {
                it.layoutManager = LinearLayoutManager(
                    it.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            }

            // A new adapter is created on every bind and holds the current promotions list.
            val adapter = DelegateAdapter()
            adapter.updateItems(promotions)
            it.adapter = adapter

            // PagerSnapHelper makes each fling settle on a single page. Attaching a snap helper to
            // a RecyclerView that already has a fling listener throws IllegalStateException, so
            // one is attached only when none is set.
            if (it.onFlingListener == null) {
                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(v.recyclerPromotions)
            }

            // Any change in scroll state cancels the pending advance, and reaching idle schedules
            // it again 4 s later, so a manual swipe restarts the full delay.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Pause auto scrolling while scrolling, resume once idle
                    promotionsHandler.removeCallbacks(scrollRunnable)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager != null) {
                        promotionsHandler.postDelayed(scrollRunnable, scrollDelayInMillis)
                    }
                }
            })
        }

        // Schedules the first advance 4 s after binding.
        promotionsHandler.postDelayed(scrollRunnable, scrollDelayInMillis)

        // The indicator is attached with a fresh PagerSnapHelper and, like the carousel, is shown
        // whatever the count. Only the header text depends on there being at least one promotion.
        v.recyclerPromotionsIndicator?.attachToRecyclerView(v.recyclerPromotions, PagerSnapHelper())
        v.recyclerPromotionsIndicator?.isVisible = true

        v.recyclerPromotions?.isVisible = true
        v.promotionsHeader.isVisible = promotions.isNotEmpty()
    }

    // Builds the dismissible banner carousel. Banners without a subject or text are skipped. A
    // close callback removes its item by title and notifies the adapter of that position, unless
    // it is the only item left; then the carousel and indicator are just hidden. In both cases the
    // banner leaves appBanners and onAppBannerClose is called.
    private fun setupAppBanners(banners: List<AppBanner>, v: View) {
        if (appBanners.isNotEmpty()) {
            // Rebuilt on every bind, so a rebind does not show each banner twice.
            appBannersDispItems.clear()
            v.appBannersRecycler.run {
                isVisible = true
                // The layout manager and adapter are set again on each bind that has banners.
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                adapter = bannerAdapter
                // The snap helper is attached only when no fling listener exists, for the same
                // reason as in the promotions carousel.
                if (onFlingListener == null) {
                    val snapHelper = PagerSnapHelper()
                    snapHelper.attachToRecyclerView(v.appBannersRecycler)
                }
            }

            // For this flavor the header's top padding comes from half the banner list's current
            // height, passed through px. That height is 0 before the list's first layout. The
            // greeting and top section also get extra space above them.
            if (Flavor.flavor == Flavor.onelifegoogle) {
                v.homeHeaderLayout.setPadding(
                    16.px.toInt(),
                    (v.appBannersRecycler.height/2).px.toInt(),
                    16.px.toInt(),
                    0
                )
                v.homeHeaderGreeting.setPadding(0,32.px.toInt(),0,0)
                v.homeHeaderTop.setPadding(0,110.px.toInt(),0,0)
            }

            // Loops over the banners parameter, while the check above reads the appBanners
            // property; bind passes the same list as both.
            banners.forEach { banner ->
                if (!banner.bannerSubject.isNullOrEmpty() && !banner.bannerText.isNullOrEmpty()) {
                    val item = AppBannerDisplayableItem(
                        title = banner.bannerSubject,
                        description = banner.bannerText,
                        onClose = {
                            if (appBannersDispItems.size == 1) {
                                // The last remaining banner stays in the list. Hiding the carousel
                                // and indicator is enough to take it off the screen.
                                v.appBannersRecycler.isVisible = false
                                v.appBannerIndicator.isVisible = false
                            } else {
                                // Banners are matched by title, so if two banners share a subject,
                                // the first match is removed. The index is read before removal, so
                                // notifyItemRemoved receives the position the item actually had.
                                val index = appBannersDispItems.indexOfFirst { it.title == banner.bannerSubject }
                                appBannersDispItems.find { it.title == banner.bannerSubject }.run {
                                    appBannersDispItems.remove(this)
                                }

                                bannerAdapter.apply {
                                    notifyItemRemoved(index)
                                }

                                // After an item is removed, the indicator is attached again with a
                                // fresh snap helper.
                                v.appBannerIndicator.attachToRecyclerView(v.appBannersRecycler, PagerSnapHelper())
                            }
                            appBanners = appBanners - banner
                            onAppBannerClose.invoke(banner)
                            v.appBannerIndicator.isVisible = appBannersDispItems.size >= 2
                            })
                    // Only banners that passed the check are added, so this list can be shorter
                    // than banners.
                    appBannersDispItems.add(item)
                }
            }
            // The adapter keeps this very list, so a banner removed on close leaves the carousel
            // too.
            bannerAdapter.updateItems(appBannersDispItems)

            // Attached after the list is filled. The indicator is visible only with two or more
            // banner items.
            v.appBannerIndicator.attachToRecyclerView(v.appBannersRecycler, PagerSnapHelper())
            v.appBannerIndicator.isVisible = appBannersDispItems.size >= 2
        } else {
            // Reset the header paddings when there are no banners
            if (Flavor.flavor == Flavor.onelifegoogle) {
                // Restores the paddings that the banner branch changes, so a header bound again
                // without banners loses the space made for them.
                v.homeHeaderLayout.setPadding(
                    16.px.toInt(),
                    24.px.toInt(),
                    16.px.toInt(),
                    0
                )
                v.homeHeaderGreeting.setPadding(0,16.px.toInt(),0,0)
                v.homeHeaderTop.setPadding(0,0,0,0)
            }
        }
    }
}
