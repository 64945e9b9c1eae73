/*
 * Builds the home screen list for the current app flavor and keeps its rows current as data
 * arrives. setupItems assembles the rows for a user in on-screen order: a header row,
 * flavor-dependent section titles, featured links, the home club card, location links loaded
 * asynchronously, and a footer. It then hands the list to the adapter. The other setup and change
 * callbacks find the header or club row already in the adapter by type, change its fields and
 * notify that row, so they rely on setupItems having run first. Click handlers open sheets or
 * links, or delegate to helper classes built for this fragment.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.Promotion
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.FeaturedLinkDisplayableItem
import com.selsalix.motionvibe.ui.adapter.FeaturedLinkImageDisplayableItem
import com.selsalix.motionvibe.ui.adapter.FindMoreLocationsDisplayableItem
import com.selsalix.motionvibe.ui.adapter.FooterDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HeaderDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HomeClubDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HomeHeaderDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HomeHeaderPayload
import com.selsalix.motionvibe.ui.adapter.HomeHeaderPopupType
import com.selsalix.motionvibe.ui.adapter.PromotionDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import io.reactivex.rxkotlin.addTo

class HomeFragment : BaseHomeFragment() {

    /**
     * Only one flavor gets its own navigation settings, which show the logo with no header image
     * or title; every other flavor gets null.
     */
    override val navigationSettings =
        if (Flavor.getFlavor() == Flavor.villasport) NavigationSettings(
            headerImageRes = null,
            headerTitleRes = null,
            dividerColorRes = R.color.colorDividers,
            showLogo = true
        ) else null

    override fun onStart() {
        super.onStart()
        // The same event name is sent by trackAnalytics, so a start and an explicit tracking call
        // are logged the same way.
        analytics.trackEvent("HomeScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's own header view is hidden; the list built in setupItems starts with its own
        // header row.
        this.view?.findViewById<View>(R.id.home_fragment_item_home_header)?.isVisible = false
        // Turning fitsSystemWindows off stops the root layout from padding itself for the system
        // bars.
        this.view?.findViewById<LinearLayout>(R.id.homeRootLayout)?.fitsSystemWindows = false
    }

    /**
     * Pushes the favorite club into both the club card and the header row. The safe casts make
     * each half do nothing when that row is absent, for example for the flavor that gets no club
     * card.
     */
    override fun setupFavoriteOrganization(organization: Organization) {
        (adapter.firstOrNull { it is HomeClubDisplayableItem } as? HomeClubDisplayableItem)?.let {
            it.homeClub = organization
            // Changing the field alone does not redraw anything; notifying the row's current
            // position makes the list rebind it.
            adapter.notifyItemChanged(adapter.indexOf(it))
        }

        (adapter.firstOrNull { it is HomeHeaderDisplayableItem } as? HomeHeaderDisplayableItem)?.let {
            it.favoriteOrganization = organization
            adapter.notifyItemChanged(adapter.indexOf(it))
        }
    }

    /**
     * Hours go to both rows, with the same skip-if-absent rule as setupFavoriteOrganization.
     */
    override fun setupHomeClubHours(clubHours: List<ClubHours>) {
        (adapter.firstOrNull { it is HomeClubDisplayableItem } as? HomeClubDisplayableItem)?.let {
            it.clubHours = clubHours
            adapter.notifyItemChanged(adapter.indexOf(it))
        }

        (adapter.firstOrNull { it is HomeHeaderDisplayableItem } as? HomeHeaderDisplayableItem)?.let {
            it.clubHours = clubHours
            adapter.notifyItemChanged(adapter.indexOf(it))
        }
    }

    /**
     * Unlike the methods above, this uses a hard cast, so the header row must already be in the
     * adapter. setupItems always adds it first.
     */
    override fun setupImages(images: List<DepartmentImage>) {
        (adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem)
            .apply { subNavItems = images }
        // The position is looked up again by type; with the list built by setupItems it is 0.
        adapter.notifyItemChanged(
            adapter.indexOfFirst { it is HomeHeaderDisplayableItem }
        )
    }

    /**
     * First refreshes the card and header through setupFavoriteOrganization. Only when a stored
     * User is found does it copy that user's favoriteOrganizationID into the header and rewrite
     * the featured links that embed the club id.
     */
    override fun favoriteOrganizationChanged(organization: Organization) {
        setupFavoriteOrganization(organization)
        User.get(requireContext())?.also { userPrefs ->
            (adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem)
                .apply { favoriteOrganizationID = userPrefs.favoriteOrganizationID }
            adapter.notifyItemChanged(
                adapter.indexOfFirst { it is HomeHeaderDisplayableItem }
            )

            // updateItemLinks ends with a full data-set notification, so every row rebinds after
            // the single header notify above.
            updateItemLinks(userPrefs)
        }
    }

    /**
     * Each promotion becomes a display row. Null fields become empty strings through orEmpty, and
     * the click passes the original Promotion to onPromotionClicked. An empty list leaves the
     * header with no promotions.
     */
    override fun setupHomeClubPromotions(promotions: List<Promotion>) {
        (adapter.firstOrNull { it is HomeHeaderDisplayableItem } as? HomeHeaderDisplayableItem)?.let { header ->
            header.promotions = promotions.map {
                PromotionDisplayableItem(
                    promoImage = it.promotionImage.orEmpty(),
                    promoTitle = it.promotionTitle.orEmpty(),
                    promoAbout = it.promotionAbout.orEmpty(),
                    promoLink = it.promotionLink.orEmpty(),
                    onLinkClicked = { onPromotionClicked(it) }
                )
            }
            // The header is notified by its own position; nothing happens when no header row
            // exists.
            adapter.notifyItemChanged(adapter.indexOf(header))
        }
    }

    /**
     * Rows are gathered in newItems and given to the adapter only at the end. The exception is the
     * location links, which arrive in a subscription callback and may be added to the same list
     * after updateItems has run.
     */
    override fun setupItems(user: User) {
        val newItems = mutableListOf<DiffUtilDisplayableItem>()

        // The header goes first for every flavor. Its starting values come from
        // observedPreferences, and the setup callbacks above refresh them later by finding this
        // row by type.
        newItems.add(
            HomeHeaderDisplayableItem(
                user = user,
                favoriteOrganization = observedPreferences.homeClub,
                favoriteOrganizationID = user.favoriteOrganizationID,
                checkInCount = observedPreferences.checkInsCount,
                appUserId = user.appUserId,
                onProfileClicked = ::onProfileClicked,
                onCheckInClicked = { (activity as? MainActivity)?.showCheckInDialog(true) },
                onLinkClicked = ::onLinkClickedBase,
                onFindMoreLocationClicked = ::onMoreLocationsClicked,
                onClubMoreInfoClicked = ::onMoreInfoClicked,
                clubHours = observedPreferences.homeClubHours,
                onAnimationFinished = { onPopupClicked(it) },
                onAppBannerClose = ::appBannerClose,
                totalCheckinCount = observedPreferences.totalCheckIns,
                januaryPoints = observedPreferences.rewardPoints,
                canShowChallengePopup = userPrefs.wasChallengePopupShown
            )
        )
        // The flavors listed here get no featured section title; all others get one just before
        // the featured links.
        when (Flavor.getFlavor()) {
            Flavor.mayfair,
            Flavor.healthtrax,
            Flavor.villasport,
            Flavor.cambridgegroup,
            Flavor.copperminefitness,
            Flavor.ggorange,
            Flavor.crossroadfitness,
            Flavor.copperunion,
            Flavor.newmexicosportswellness,
            Flavor.merritgoogle,
            Flavor.ymcacentralny,
            Flavor.fitnessedge,
            Flavor.ironboundgym,
            Flavor.healthsport,
            Flavor.nasastarport,
            Flavor.marylandathleticclub,
            -> {
                // no header
            }
            else -> {
                // This title sits right above the links that setupFeaturedLinks adds next.
                newItems.add(HeaderDisplayableItem(getString(R.string.home_featured)))
            }
        }

        // Four flavors skip featured links entirely. Some flavors without a section title still
        // get links, because the two flavor lists differ.
        if (
            Flavor.getFlavor() !in setOf(
                Flavor.villasport, Flavor.cambridgegroup, Flavor.ggorange, Flavor.ymcacentralny
            )
        ) {
            setupFeaturedLinks(newItems, user)
        }

        // Four flavors get no location section title. For the rest, the inner when picks the info
        // variant of the title for four flavors and the plain title otherwise.
        if (
            Flavor.getFlavor() !in setOf(
                Flavor.villasport,
                Flavor.cambridgegroup,
                Flavor.merritgoogle,
                Flavor.ymcacentralny
            )
        ) {
            when (Flavor.getFlavor()) {
                Flavor.onelifegoogle,
                Flavor.shgoogle,
                Flavor.wac,
                Flavor.johnreed,
                -> {
                    newItems.add(HeaderDisplayableItem(getString(R.string.home_header_locations_info)))
                }
                else -> {
                    newItems.add(HeaderDisplayableItem(getString(R.string.home_header_locations)))
                }
            }
        }

        // Every flavor but one gets the club card. It starts collapsed for one flavor and expanded
        // for the rest, and a tap goes to onHomeClubViewClicked.
        if (Flavor.getFlavor() != Flavor.villasport) {
            newItems.add(
                HomeClubDisplayableItem(
                    isExpanded = Flavor.getFlavor() != Flavor.cambridgegroup
                ) { onHomeClubViewClicked(it) }
            )
        }

        // Two flavors skip the location links. For the rest, the stored user's organizations are
        // fetched with the activity's progress indicator attached. Link rows are added only when
        // the user has more than one organization. The subscription is added to disposable so it
        // is tracked with the fragment's other subscriptions.
        if (Flavor.getFlavor() != Flavor.mayfair && Flavor.getFlavor() != Flavor.villasport) {
            User.get(requireContext())?.also { userPrefs ->
                userPrefs.getOrganizationsAsClubs(appService)
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe({ orgs ->
                        if (orgs.size > 1) {
                            // by lazy builds the account row only on first read, and only the one
                            // flavor that adds it reads it.
                            val accessYourAccountItem by lazy {
                                FindMoreLocationsDisplayableItem(
                                    title = getString(R.string.home_link_accessYourAccount_title),
                                    link = "",
                                    isExternalLink = false
                                ) { _, _ -> onViewMyAccountClicked() }
                            }

                            // For one flavor the row uses the other-clubs title and is marked not
                            // external. Every other flavor uses the find-more-locations title and
                            // leaves isExternalLink unset.
                            val moreLocations = when (Flavor.getFlavor()) {
                                Flavor.cambridgegroup -> {
                                    FindMoreLocationsDisplayableItem(
                                        title = getString(R.string.home_link_ourOtherClubs_title),
                                        link = Links.findMoreLocations(
                                            userPrefs.appUserId,
                                            userPrefs.favoriteOrganizationID
                                        ),
                                        isExternalLink = false
                                    ) { _, _ -> onMoreLocationsClicked() }
                                }
                                else -> {
                                    FindMoreLocationsDisplayableItem(
                                        title = getString(R.string.home_link_findMoreLocations_title),
                                        link = Links.findMoreLocations(
                                            userPrefs.appUserId,
                                            userPrefs.favoriteOrganizationID
                                        )
                                    ) { _, _ -> onMoreLocationsClicked() }
                                }
                            }

                            // The callback can run after the footer below was appended. In that
                            // case the location row takes the footer's index and pushes the footer
                            // down one place. For example, with 7 rows and the footer at index 6,
                            // the link lands at 6 and the footer moves to 7.
                            if (newItems.last() is FooterDisplayableItem) {
                                val footerIndex = newItems.lastIndex
                                newItems.add(footerIndex, moreLocations)
                                adapter.notifyItemInserted(footerIndex)

                                when (Flavor.getFlavor()) {
                                    Flavor.cambridgegroup -> {
                                        FindMoreLocationsDisplayableItem(
                                            title = getString(R.string.home_link_ourOtherClubs_title),
                                            link = Links.findMoreLocations(
                                                userPrefs.appUserId,
                                                userPrefs.favoriteOrganizationID
                                            ),
                                            isExternalLink = false
                                        ) { _, _ -> onMoreLocationsClicked() }
                                    }
                                    else -> {
                                        FindMoreLocationsDisplayableItem(
                                            title = getString(R.string.home_link_findMoreLocations_title),
                                            link = Links.findMoreLocations(
                                                userPrefs.appUserId,
                                                userPrefs.favoriteOrganizationID
                                            )
                                        ) { _, _ -> onMoreLocationsClicked() }
                                    }
                                }

                                // The account row goes right after the location link, at
                                // footerIndex + 1, so it is still ahead of the footer.
                                if (Flavor.getFlavor() == Flavor.cambridgegroup) {
                                    newItems.add(footerIndex + 1, accessYourAccountItem)
                                    adapter.notifyItemInserted(footerIndex + 1)
                                }
                            } else {
                                // When the last row is not a footer, as for flavors that add none,
                                // the rows are simply appended.
                                newItems.add(moreLocations)
                                if (Flavor.getFlavor() == Flavor.cambridgegroup) {
                                    newItems.add(accessYourAccountItem)
                                }
                                // The range runs from the location link to the end, so the
                                // cambridgegroup account item is reported as well.
                                adapter.notifyItemRangeInserted(newItems.indexOf(moreLocations), newItems.size - newItems.indexOf(moreLocations))
                            }
                        }
                    }, {
                        // A failed organization load is only recorded to Crashlytics; the list
                        // stays without location links.
                        FirebaseCrashlytics.getInstance().recordException(it)
                    })
                    .addTo(disposable)
            }
        }

        // Seven flavors get no footer row: three excluded here and four more in the when below.
        if (
            Flavor.getFlavor() !in
            setOf(
                Flavor.villasport, Flavor.cambridgegroup, Flavor.healthsport
            )
        ) {
            when (Flavor.getFlavor()) {
                Flavor.newmexicosportswellness,
                Flavor.merritgoogle,
                Flavor.ymcacentralny,
                Flavor.fitnessedge,
                -> {
                    // no footer
                }
                else -> {
                    // The footer is now a list row, so the layout's footer view is hidden. The
                    // recycler view gets weight 1 with wrap-content height so it takes the spare
                    // height of its LinearLayout parent. view!! requires the fragment's view to
                    // exist when setupItems runs.
                    newItems.add(FooterDisplayableItem())
                    view!!.findViewById<View>(R.id.homeFooter).isVisible = false
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.weight = 1f
                    // One LayoutParams instance is given to both views.
                    view!!.findViewById<RecyclerView>(R.id.homeRecyclerView).layoutParams =
                        params
                    view!!.findViewById<RelativeLayout>(R.id.homeFooter).layoutParams =
                        params
                }
            }
        }

        // The adapter receives the finished list, though the location callback above may still add
        // to newItems afterwards.
        adapter.updateItems(newItems)
    }

    /**
     * Hard cast again, so a header row must exist. Setting canShowBadge lets the badge appear. The
     * TotalCheckins payload lets the row's binder update only the check-in part instead of
     * rebinding the whole row.
     */
    override fun setupTotalCheckIns(totalCheckIns: Int?) {
        (adapter.firstOrNull { it is HomeHeaderDisplayableItem } as HomeHeaderDisplayableItem)
            .apply {
                totalCheckinCount = totalCheckIns
                canShowBadge = true
            }
        adapter.notifyItemChanged(
            adapter.indexOfFirst { it is HomeHeaderDisplayableItem },
            HomeHeaderPayload.TotalCheckins
        )
    }

    /**
     * The header's banner list is replaced outright; nothing happens without a header row.
     */
    override fun setupAppBanners(banners: List<AppBanner>) {
        (adapter.firstOrNull { it is HomeHeaderDisplayableItem } as? HomeHeaderDisplayableItem)?.let {
            it.appBanners = banners
            adapter.notifyItemChanged(adapter.indexOf(it))
        }
    }

    /**
     * Runs when the header reports a closed banner. The banner is appended to the stored
     * appBanners list and written back, so the preference grows by one entry per close. Nothing
     * checks for duplicates, so closing the same banner twice stores it twice.
     */
    fun appBannerClose(appBanner: AppBanner) {
        val banners = observedPreferences.appBanners.toMutableList()
        banners.add(appBanner)
        observedPreferences.appBanners = banners
    }

    /**
     * Builds a HomeFragmentOnPopupClicked for this fragment and invokes it with the popup type.
     * The header calls this as its onAnimationFinished callback.
     */
    fun onPopupClicked(type: HomeHeaderPopupType) = HomeFragmentOnPopupClicked(this)(type)

    /**
     * The home club card opens the club's info sheet.
     */
    fun onHomeClubViewClicked(club: Organization) {
        // The sheet is shown on the activity's fragment manager under the tag "BottomSheetDialog".
        LocationInfoRedesignFragment.getInstance(club)
            .show(requireActivity().supportFragmentManager, "BottomSheetDialog")
    }

    /**
     * Builds a HomeFragmentOnPromotionClicked for this fragment and promotion and invokes it at
     * once.
     */
    fun onPromotionClicked(promotion: Promotion) =
        HomeFragmentOnPromotionClicked(this, promotion)()

    /**
     * Reward points go into the header's januaryPoints and are rebound with the RewardPoints
     * payload; nothing happens without a header row.
     */
    override fun setupJanuaryChallenge(rewardPoints: Int?) {
        (adapter.firstOrNull { it is HomeHeaderDisplayableItem } as? HomeHeaderDisplayableItem)?.let {
            it.januaryPoints = rewardPoints
            adapter.notifyItemChanged(adapter.indexOf(it), HomeHeaderPayload.RewardPoints)
        }
    }

    /**
     * Schedule lists are ignored on this screen.
     */
    override fun setupScheduleList(scheduleList: List<ScheduleItem>) = Unit

    override fun trackAnalytics() {
        analytics.trackEvent("HomeScreen")
    }

    /**
     * Featured link rows are matched by comparing their title with the localized string, so only
     * rows built with exactly those titles are updated. The vibe-with-pros and view/change
     * reservations links embed the user and club ids, so they are rebuilt here for the new
     * favorite club.
     */
    private fun updateItemLinks(user: User) {
        adapter.filterIsInstance<FeaturedLinkDisplayableItem>()
            .filter {
                it.title == getString(R.string.home_link_vibeWithPros_title)
            }
            .forEach {
                it.link = Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
            }
        adapter.filterIsInstance<FeaturedLinkDisplayableItem>()
            .filter {
                it.title == getString(R.string.home_link_viewChangeReservations)
            }
            .forEach {
                it.link = Links.account(user.appUserId, user.favoriteOrganizationID)
            }

        // The positions of the changed rows are not tracked, so the whole list is rebound.
        adapter.notifyDataSetChanged()
    }

    /**
     * Appends featured link rows to items in two stages. The first is a common set, added when the
     * user's about value is "SH" or the build's network id is 89. The second is one
     * flavor-specific set chosen by the if-else chain below. Taps go through onLinkClickedBase
     * except where a row says otherwise.
     */
    private fun setupFeaturedLinks(
        items: MutableList<DiffUtilDisplayableItem>,
        userPrefs: User
    ) {
        // Either condition is enough, so a build with that network id gets the common set for
        // every user.
        if (userPrefs.about == "SH" || BuildConfig.NETWORK_ID == 89) {
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_inviteFriend),
                    link = Links.inviteFriends(userPrefs.appUserId)
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )

            // Only flavors outside the main flavours get the four extra links placed between
            // invite-a-friend and FAQ.
            if (!Flavor.isMainFlavours()) {
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_vibeWithPros_title),
                        link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                    ) { title, link, position -> onLinkClickedBase(title, link, position) }
                )
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_whatsHot),
                        link = Links.whatsHot()
                    ) { title, link, position -> onLinkClickedBase(title, link, position) }
                )
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_viewChangeReservations),
                        link = Links.account(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                    ) { title, link, position -> onLinkClickedBase(title, link, position) }
                )
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_purchaseTennisLessons),
                        link = Links.purchaseTennisLessons()
                    ) { title, link, position -> onLinkClickedBase(title, link, position) }
                )
            }

            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_faq_title),
                    link = Links.faq()
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )

            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_contactMemberService),
                    link = Links.contactMemberService()
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )

            // The more-options link is built from the session id and is left out when that id is
            // null.
            userPrefs.sessionId?.also {
                items.add(
                    FeaturedLinkDisplayableItem(
                        title = getString(R.string.home_link_moreOptions),
                        link = Links.moreOptions(it)
                    ) { title, link, position -> onLinkClickedBase(title, link, position) }
                )
            }
        }

        // These flavors, and the one in the next branch, add nothing of their own.
        if (Flavor.getFlavor() in setOf(
                Flavor.healthtrax, Flavor.copperminefitness, Flavor.crossroadfitness,
                Flavor.copperunion, Flavor.newmexicosportswellness, Flavor.fitnessedge,
                Flavor.healthsport, Flavor.nasastarport, Flavor.marylandathleticclub
            )
        ) {
            // no flavor specific links
        } else if (Flavor.getFlavor() == Flavor.merritgoogle) {
            // no flavor specific links
        } else if (Flavor.getFlavor() == Flavor.tilton) {
            // The last row is handled by openApp instead of onLinkClickedBase, and its link string
            // is passed to it as given.
            items.addAll(listOf(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_inviteFriend),
                    link = "https://rewards.example/referral/"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_vibeWithPros_title),
                    link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_tiltonRewards_title),
                    link = Links.viewTiltonRewards(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_appAudio_title),
                    link = "com.myeentertainment.appaudio"
                ) { title, link, position -> openApp(title, link, position) }
            ))
        } else if (Flavor.getFlavor() == Flavor.ontario) {
            // With no session id this returns from setupFeaturedLinks, so none of the three rows
            // below are added. Since this branch is the method's last step, nothing else is
            // skipped.
            userPrefs.sessionId ?: return

            // The account row has an empty link and ignores the callback arguments, going to
            // onViewMyAccountClicked instead.
            items.addAll(listOf(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_viewMyAccount_title),
                    link = ""
                ) { _, _, _ -> onViewMyAccountClicked() },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_campRegistration_title),
                    link = Links.campRegistration()
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_allCourtBookings_title),
                    link = Links.accountReservations(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            ))
        } else if (Flavor.getFlavor() == Flavor.nikegoogle) {
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_whatsHot),
                    link = Links.whatsHotNike(),
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_missions_title),
                    link = Links.missions()
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_nikeSleepPrograms_title),
                    link = Links.nikeSleep()
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
        } else if (Flavor.getFlavor() == Flavor.ymcaoldcolony) {
            items.addAll(listOf(
                FeaturedLinkDisplayableItem(
                    title = "Healthy Living",
                    link = "https://www.club-a.example/health-wellness/disease-prevention"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = "Work at the Y",
                    link = "https://recruiting.example/careers"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_vibeWithPros_title),
                    link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = "Be a mentor",
                    link = "https://www.club-a.example/mentoring"
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            ))
        } else if (Flavor.getFlavor() == Flavor.ymcaboston) {
            items.addAll(listOf(
                FeaturedLinkDisplayableItem(
                    title = "About Us",
                    link = "https://club-b.example/about-us/#OUR%20MISSION-a"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = "Donate",
                    link = "https://club-b.example/donors-partners/"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = "Careers",
                    link = "https://club-b.example/careers/"
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            ))
        } else if (Flavor.getFlavor() == Flavor.townplacefitness) {
            // The vibe-with-pros entry here is an image row, whose callback takes only a title and
            // a link.
            items.addAll(listOf(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_whatsHot),
                    link = Links.whatsHotTownPlace()
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_inviteFriend),
                    link = Links.inviteFriends(userPrefs.appUserId)
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkImageDisplayableItem(
                    title = getString(R.string.home_link_vibeWithPros_title),
                    link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link -> onLinkClickedBase(title, link) }
            ))
        } else if (Flavor.getFlavor() == Flavor.ymcainlandnw) {
            items.add(FeaturedLinkDisplayableItem(
                title = getString(R.string.home_link_registerForPrograms),
                link = "https://club-c.example/programs"
            ) { title, link, position -> onLinkClickedBase(title, link, position) })
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_visitYmcaInv),
                    link = "https://club-c.example/"
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
        } else if (Flavor.getFlavor() == Flavor.ymcaaustin) {
            items.addAll(listOf(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_vibeWithPros_title),
                    link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            ))
        } else if (Flavor.getFlavor() == Flavor.mossa) {
            // This list also starts with the image variant of the vibe-with-pros row, followed by
            // fixed-title web links.
            items.addAll(listOf(
                FeaturedLinkImageDisplayableItem(
                    title = getString(R.string.home_link_vibeWithPros_title),
                    link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link -> onLinkClickedBase(title, link) },
                FeaturedLinkDisplayableItem(
                    title = "Les Mills On-Demand Upgrade",
                    link = "https://www.lesmillsondemand.com/en_us/us_affiliate_offer/"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = "Personal Training Interest Form",
                    link = "https://www.club-d.example/programs/personal-training"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = "Refer A Friend",
                    link = "https://www.club-d.example/refer-a-friend"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = "YMCA Events",
                    link = "https://www.club-d.example/events"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
            ))
        } else if (Flavor.getFlavor() == Flavor.californiafamilyfitness) {
            // A single rewards link built from the user id alone.
            items.addAll(listOf(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.rewards),
                    link = Links.viewCaliforniaFamilyFitnessRewards(userPrefs.appUserId)
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
            ))
        } else if (Flavor.getFlavor() == Flavor.fitnessformula) {
            // Every row here except what's-hot embeds both the user id and the favorite club id,
            // so updateItemLinks can rewrite the two whose titles it matches.
            items.addAll(listOf(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_whatsHot),
                    link = Links.whatsHot(userPrefs.appUserId)
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_vibeWithPros_title),
                    link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_viewReservations),
                    link = Links.account(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_sendFeedback_title),
                    link = Links.sendFeedback(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
            ))
        } else if (Flavor.getFlavor() == Flavor.ymcamarshalltown) {
            // This flavor uses a what's-hot variant built from both the user id and the club id.
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_whatsHot),
                    link = Links.whatsHotMerrit(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
        } else if (Flavor.getFlavor() == Flavor.ymcaacrc) {
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_vibeWithPros_title),
                    link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_whatsHot),
                    link = Links.whatsHot(userPrefs.appUserId)
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
        } else if (Flavor.getFlavor() == Flavor.americanfamilyfitness) {
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_vibeWithPros_title),
                    link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
            items.add(
                FeaturedLinkDisplayableItem(
                    title = "Contact Us",
                    link = "https://form.jotform.com/clubform/contact-us"
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
        } else if (Flavor.getFlavor() == Flavor.ymcatulsa) {
            items.addAll(listOf(
                FeaturedLinkDisplayableItem(
                    title = "Careers",
                    link = "https://club-f.example/careers"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = "Youth Wellness Orientation",
                    link = "https://www.club-f.example/yo"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
                FeaturedLinkDisplayableItem(
                    title = "Guidelines",
                    link = "https://www.club-f.example/guidelines"
                ) { title, link, position -> onLinkClickedBase(title, link, position) },
            ))
        } else if (
            Flavor.getFlavor() != Flavor.mayfair && !Flavor.isMainFlavours() && Flavor.getFlavor() != Flavor.mossa) {
            // Fallback for any flavor not matched above, other than the ones excluded in the
            // condition: a single vibe-with-pros link.
            items.add(
                FeaturedLinkDisplayableItem(
                    title = getString(R.string.home_link_vibeWithPros_title),
                    link = Links.vibeWithPros(userPrefs.appUserId, userPrefs.favoriteOrganizationID)
                ) { title, link, position -> onLinkClickedBase(title, link, position) }
            )
        }
    }

}
