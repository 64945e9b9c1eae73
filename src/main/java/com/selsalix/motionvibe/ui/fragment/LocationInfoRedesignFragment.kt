/*
 * Shows one club's details in a full-height bottom sheet: its name and address, call and
 * directions buttons, weekly opening hours by day, and a button that makes it the user's home
 * club. A companion factory packs the club's fields into the arguments, and onViewCreated reads
 * them, sets up the views per app flavor, then requests the hours. While that request runs, the
 * hours list shows a single progress row; when it ends, today's day is checked and the list is
 * filled from the fetched hours. Every subscription goes into one CompositeDisposable, which is
 * cleared in onDestroyView. A home-club change disables the whole view and updates the favorite
 * club; after a first failure it logs in again and retries once.
 */
package com.selsalix.motionvibe.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.ClubHoursAllTypeRedesign
import com.selsalix.motionvibe.ui.adapter.ClubHoursInfoDisplayableItemRedesign
import com.selsalix.motionvibe.ui.adapter.ProgressDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.LocationUtils
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.Utils
import com.selsalix.motionvibe.utils.logError
import com.patloew.rxlocation.RxLocation
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject

/**
 * Hilt generates the base class named after this one, and it injects the three lateinit fields
 * below before onViewCreated reads them.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LocationInfoRedesignFragment : Hilt_LocationInfoRedesignFragment() {

    @Inject
    lateinit var appService: AppService

    @Inject
    lateinit var rxLocation: RxLocation

    @Inject
    lateinit var observedPreferences: ObservedPreferences

    /**
     * Read from the saved user in onViewCreated and may be null. It is used only by the villasport
     * branch that decides whether the make-home-club button is visible.
     */
    private var user: User? = null

    /**
     * Holds the hours request, the favorite-club update and the re-login, so that clearing it in
     * onDestroyView stops all of them together.
     */
    private val disposable = CompositeDisposable()
    /**
     * Appended to only by a successful hours request. setupHours turns each entry into one row,
     * and the first entry becomes the Main row.
     */
    private val clubHoursAll = mutableListOf<ClubHoursAll>()
    /**
     * Shared by the progress state and the hours state: showLoading(true) puts a single progress
     * item in it, and setupHours replaces that with the hour rows.
     */
    private val hoursAdapter = DelegateAdapter()
    private var clubID = 0
    /**
     * Set in onViewCreated to true when the saved home club's organizationName differs from the
     * title argument, so with no saved home club and a non-null title it is true. updateClub sets
     * it to true after a successful change.
     */
    private var isHomeClub = false

    /**
     * The sheet's frame is looked up only once the dialog is shown, because the frame with id
     * design_bottom_sheet belongs to the Material dialog and is found through the dialog's views.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val layoutParams = sheet.layoutParams
                // Stretching the frame to the parent's height, together with the expanded state,
                // opens the sheet at full screen height instead of at a peek height.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                sheet.layoutParams = layoutParams
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging the sheet down moves it from expanded to hidden
                // and dismisses it, with no half-open stop in between.
                behavior.skipCollapsed = true // Skips STATE_COLLAPSED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_location_info_redesign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the hours are fetched, so the day group and the recycler adapter
        // exist when showLoading first runs.
        user = User.get(requireContext())
        isHomeClub = observedPreferences.homeClub?.organizationName != this.arguments?.getString(
            CLUB_TITLE
        )
        // A missing club id becomes 0. That value is only compared in the villasport visibility
        // check; the fetch and the home-club change read the argument again themselves.
        clubID = this.arguments?.getInt(CLUB_ID) ?: 0
        setupView()
        fetchHoursData()
    }

    override fun onResume() {
        // The host must be MainActivity, since the cast throws otherwise. The event is tracked
        // again each time the sheet resumes.
        super.onResume()
        (activity as MainActivity).analytics.trackEvent("LocationInfoScreen")
    }

    override fun onDestroyView() {
        // clear cancels pending subscriptions, so their callbacks do not touch a destroyed view,
        // and it leaves the container usable for later adds.
        disposable.clear()
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun setupView() {
        // Hidden until an hours row calls isOpenedNow through the callback that setupHours hands
        // it.
        view?.findViewById<View>(R.id.locationInfoOpenNow)?.also {
            it.visibility = View.GONE
        }
        this.arguments?.run {
            // Every flavor except onelifegoogle hides the header logo and shows the round image
            // instead: merritgoogle uses its own logo, and all other flavors use the navigation
            // logo.
            if (Flavor.flavor != Flavor.onelifegoogle) {
                view?.findViewById<View>(R.id.findMoreLocationsHeaderLogo)?.also {
                    it.visibility = View.GONE
                }
                val resource =
                    if (Flavor.flavor == Flavor.merritgoogle) R.drawable.ic_merritt_logo_new else R.drawable.ic_logo_nav
                view?.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)?.also {
                    it.visibility = View.VISIBLE
                    it.scaleType = ImageView.ScaleType.FIT_CENTER
                    it.setImageDrawable(it.context.getDrawable(resource))
                }
            }

            when (Flavor.flavor) {
                Flavor.ymcainlandnw -> {
                    view?.findViewById<Button>(R.id.locationInfoCallButtonRedesign)?.also {
                        it.setTextColor(
                            context?.getColor(R.color.white) ?: R.color.white
                        )
                    }
                    view?.findViewById<Button>(R.id.locationInfoDirectionsButtonRedesign)?.also {
                        it.setTextColor(
                            context?.getColor(R.color.white) ?: R.color.white
                        )
                    }
                }

                // Runs after the block above, so for this flavor the round image made visible
                // there is switched to CENTER scaling.
                Flavor.newmexicosportswellness -> {
                    view?.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)?.also {
                        it.scaleType = ImageView.ScaleType.CENTER
                        it.setImageDrawable(it.context.getDrawable(R.drawable.ic_logo_nav))
                    }
                }

                Flavor.ymcatulsa -> {
                    view?.findViewById<TextView>(R.id.toolbarFragmentTitle)?.also {
                        // This flavor swaps the club wording for branch wording in the title, the
                        // hours header, the home-club badge and the button.
                        it.text = getString(R.string.more_info_branch_info_title_redesign)
                    }
                    view?.findViewById<TextView>(R.id.locationInfoClubHoursTitle)?.also {
                        it.text = getString(R.string.home_branchHours)
                    }
                    view?.findViewById<TextView>(R.id.isHomeClubText)?.also {
                        it.text = getString(R.string.home_branch)
                    }
                    view?.findViewById<TextView>(R.id.makeHomeClubBtnText)?.also {
                        it.text = getString(R.string.make_home_branch)
                    }
                }

                else -> {}
            }

            view?.findViewById<TextView>(R.id.locationInfoClubTitle)?.also {
                it.text = this.getString(CLUB_TITLE)
            }

            view?.findViewById<TextView>(R.id.locationInfoAddress1)?.also {
                it.text = this.getString(CLUB_ADDRESS_1)
            }

            view?.findViewById<TextView>(R.id.locationInfoCityStateZip)?.also {
                // Builds the line as "city, state zip". Each part is read on its own from the
                // arguments.
                it.text =
                    "${this.getString(CLUB_CITY)}, ${this.getString(CLUB_STATE)} ${this.getString(CLUB_ZIPCODE)}"
            }

            // The default covers both a missing key and a null phone, so phone is never null and
            // the blank check below decides whether the call button is shown.
            val phone = this.getString(CLUB_PHONE_NUMBER, "")

            view?.findViewById<Button>(R.id.locationInfoCallButtonRedesign)?.also { button ->
                button.visibility = if (phone.isBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                button.setOnClickListener {
                    button.context?.let {
                        Utils.callNumber(phone, it)
                    }
                }
            }

            // The coordinates are read when the button is tapped; a missing one falls back to 0.0,
            // the same value the ClubDetailed factory stores for an unparsable one.
            view?.findViewById<Button>(R.id.locationInfoDirectionsButtonRedesign)?.also {
                it.setOnClickListener {
                    activity?.let { activity ->
                        LocationUtils.showDirections(
                            activity,
                            this.getDouble(CLUB_LATITUDE, 0.0),
                            this.getDouble(CLUB_LONGITUDE, 0.0),
                            this.getString(CLUB_ADDRESS_1),
                            this.getString(CLUB_CITY),
                            this.getString(CLUB_ZIPCODE)
                        )
                    }

                }
            }
        } ?: dismiss()

        view?.findViewById<RecyclerView>(R.id.locationInfoHoursRecyclerRedesign)?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = hoursAdapter
        }

        view?.findViewById<RadioButton>(R.id.sundayRedesign)?.typeface = Typeface.DEFAULT_BOLD
        view?.findViewById<RadioButton>(R.id.mondayRedesign)?.typeface = Typeface.DEFAULT_BOLD
        view?.findViewById<RadioButton>(R.id.tuesdayRedesign)?.typeface = Typeface.DEFAULT_BOLD
        view?.findViewById<RadioButton>(R.id.wednesdayRedesign)?.typeface = Typeface.DEFAULT_BOLD
        view?.findViewById<RadioButton>(R.id.thursdayRedesign)?.typeface = Typeface.DEFAULT_BOLD
        view?.findViewById<RadioButton>(R.id.fridayRedesign)?.typeface = Typeface.DEFAULT_BOLD
        view?.findViewById<RadioButton>(R.id.saturdayRedesign)?.typeface = Typeface.DEFAULT_BOLD
        view?.findViewById<ImageView>(R.id.locationInfoClose)?.setOnClickListener {
            dismiss()
        }
        view?.findViewById<ImageButton>(R.id.closeButton)?.setOnClickListener {
            dismiss()
        }
        // Each child gets its own listener that captures its index i. For tapped and preselected
        // days to agree, the children have to be in Sunday-to-Saturday order.
        view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)?.also {
            for (i in 0 until it.childCount) {
                val btn = it.getChildAt(i)
                btn.setOnClickListener {
                    // Reset all RadioGroup children's colors
                    view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)?.also {
                        for (j in 0 until it.childCount) {
                            val child = it.getChildAt(j)
                            context?.let { ctx ->
                                val color = ContextCompat.getColor(ctx, R.color.white)
                                (child as? RadioButton)?.setTextColor(color)
                            }
                        }
                    }
                    // Mark clicked RadioButton as checked
                    (btn as? RadioButton)?.setChecked()
                    // i + 1 turns the child index into the Calendar day number that
                    // selectCurrentDay also passes, so index 0 becomes 1, which is Sunday.
                    setupHours(i + 1)
                }
            }
        }

        // With isHomeClub true, as derived in onViewCreated, the badge image and the badge text
        // are hidden.
        view?.findViewById<View>(R.id.isHomeClubImage).also {
            it?.visibility = if (isHomeClub) View.GONE else View.VISIBLE
        }

        view?.findViewById<View>(R.id.isHomeClubText).also {
            it?.visibility = if (isHomeClub) View.GONE else View.VISIBLE
        }

        // In villasport, a user whose favorite organization id is 1116 never sees the button.
        // Other users see it only when isHomeClub is true and this club's id is not 1116. If there
        // is no user, the layout's own visibility stays as it is.
        if (Flavor.flavor == Flavor.villasport) {
            user?.let { user ->
                if (user.favoriteOrganizationID == 1116) {
                    view?.findViewById<View>(R.id.makeHomeClubBtn).also {
                        it?.visibility = View.GONE
                    }
                } else {
                    view?.findViewById<View>(R.id.makeHomeClubBtn).also {
                        it?.visibility =
                            if (isHomeClub) {
                                if (clubID != 1116) View.VISIBLE else View.GONE
                            } else {
                                View.GONE
                            }
                    }
                }
            }
        } else {
            view?.findViewById<View>(R.id.makeHomeClubBtn).also {
                it?.visibility = if (isHomeClub) View.VISIBLE else View.GONE
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.makeHomeClubBtn)?.setOnClickListener {
            // The id is read from the arguments again here, and a missing id sends 0.
            changeHomeClub(this.arguments?.getInt(CLUB_ID) ?: 0)
        }

        view?.findViewById<Button>(R.id.findmoreLocationsBtn)?.also { b ->
            b.visibility = if (Flavor.flavor == Flavor.cambridgegroup) {
                View.VISIBLE
            } else {
                View.GONE
            }
            b.setOnClickListener {
                onFindMoreLocationsClick()
            }
        }
    }

    /**
     * day is a Calendar day number from 1 (Sunday) to 7 (Saturday), and each row gets the same
     * day. isOpenedNow is handed over as a callback the row can call to show the open-now view.
     */
    private fun setupHours(day: Int) {
        val items = clubHoursAll.mapIndexed { index, it ->
            ClubHoursInfoDisplayableItemRedesign(
                it,
                day,
                if (index == 0) ClubHoursAllTypeRedesign.Main else ClubHoursAllTypeRedesign.Other,
                ::isOpenedNow
            )
        }

        // With an empty clubHoursAll this clears the list, and any progress row in it goes away as
        // well.
        hoursAdapter.updateItems(items)
    }

    private fun isOpenedNow() {
        view?.findViewById<View>(R.id.locationInfoOpenNow)?.also {
            it.visibility = View.VISIBLE
        }
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            // The progress item replaces all existing rows, so no hours from an earlier state stay
            // visible while loading.
            hoursAdapter.updateItems(listOf(ProgressDisplayableItem()))
        } else {
            // Hiding the progress also picks today's button and fills the list from clubHoursAll,
            // which a failed request leaves empty.
            selectCurrentDay()
        }
        view?.findViewById<View>(R.id.locationInfoPb)?.also {
            it.visibility = if (show) View.VISIBLE else View.GONE
        }
        view?.findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)?.also {
            it.visibility = if (show) View.GONE else View.VISIBLE
        }
        view?.findViewById<View>(R.id.locationInfoTopDividerRedesign)?.also {
            it.visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    /**
     * Without arguments nothing is requested, and the sheet never enters or leaves the loading
     * state.
     */
    private fun fetchHoursData() {
        this.arguments?.apply {
            disposable.add(
                appService.getOrganizationHoursAllDays(organizationId = this.getInt(CLUB_ID))
                    .doOnSubscribe {
                        // The progress row is shown when the subscription starts; a failed request
                        // hides it again and shows the day selector, with no hours.
                        showLoading(true)
                    }
                    .subscribe(
                        {
                            // Appends instead of replacing. Each successful request adds its
                            // entries after the ones already stored.
                            clubHoursAll.addAll(it)
                            showLoading(false)
                        },
                        {
                            FirebaseCrashlytics.getInstance().recordException(it)
                            showLoading(false)
                        }
                    )
            )
        }
    }

    /**
     * Example: on a Tuesday DAY_OF_WEEK is 3, so index 2, the Tuesday button, is checked and
     * setupHours(3) runs. Any exception, such as a missing button hitting the !!, is swallowed;
     * then setupHours is skipped and the list keeps what it held, which is the progress row.
     */
    private fun selectCurrentDay() {
        try {
            val cal = Calendar.getInstance()
            arrayOf(
                view?.findViewById<RadioButton>(R.id.sundayRedesign),
                view?.findViewById<RadioButton>(R.id.mondayRedesign),
                view?.findViewById<RadioButton>(R.id.tuesdayRedesign),
                view?.findViewById<RadioButton>(R.id.wednesdayRedesign),
                view?.findViewById<RadioButton>(R.id.thursdayRedesign),
                view?.findViewById<RadioButton>(R.id.fridayRedesign),
                view?.findViewById<RadioButton>(R.id.saturdayRedesign)
            )[cal.get(Calendar.DAY_OF_WEEK) - 1]!!.setChecked()
            setupHours(cal.get(Calendar.DAY_OF_WEEK))
        } catch (ignored: Exception) {
        }

    }

    /**
     * Besides checking the button, it sets the button's tag to true. The day-click handler resets
     * only the text colors, so a tag set earlier stays true.
     */
    private fun RadioButton.setChecked() {
        this.isChecked = true
        tag = true
    }

    private fun changeHomeClub(clubId: Int) {
        (requireActivity() as? ProgressInterface)?.show()
        view?.findViewById<View>(R.id.mainProgressBar)?.visibility = View.VISIBLE
        // This disables the whole view tree so the user cannot tap anything while the home-club
        // change is running. The success path and each final failure turn it back on.
        view?.setAllEnabled(false)
        // Each tap on the button gets one login retry of its own.
        updateClub(clubId, retry = false)
    }

    /**
     * retry marks the second attempt. The first failure logs in again and retries once, and a
     * second failure is logged instead of looping.
     */
    private fun updateClub(clubId: Int, retry: Boolean) {
        // Everything after the update is skipped when no user is saved.
        User.get(requireContext())?.apply {
            disposable.add(
                this.updateFavoriteClub(appService, clubId, requireContext(), this.appUserId)
                    .subscribe(
                        { organization ->
                            observedPreferences.homeClub = organization
                            (requireActivity() as MainActivity).changeTheme(organization)
                            // Set before the visibility updates below, which all read it. With it
                            // true, the badge image, the badge text and the home-club label are
                            // shown and the make-home-club button is hidden.
                            isHomeClub = true
                            view?.findViewById<View>(R.id.isHomeClubImage).also {
                                it?.visibility = if (isHomeClub) View.VISIBLE else View.GONE
                            }
                            view?.findViewById<View>(R.id.isHomeClubText).also {
                                it?.visibility = if (isHomeClub) View.VISIBLE else View.GONE
                            }

                            view?.findViewById<View>(R.id.homeClubLabel).also {
                                it?.visibility = if (isHomeClub) View.VISIBLE else View.GONE
                            }

                            view?.findViewById<View>(R.id.makeHomeClubBtn).also {
                                it?.visibility = if (isHomeClub) View.GONE else View.VISIBLE
                            }
                            view?.findViewById<View>(R.id.mainProgressBar)?.visibility =
                                View.GONE
                            (requireActivity() as? ProgressInterface)?.hide()
                            // Re-enables every view under the root, undoing the disable done in
                            // changeHomeClub.
                            view?.setAllEnabled(true)
                        },
                        {
                            // After the retry has failed, the progress is hidden, the view is
                            // enabled again and an error is shown.
                            if (retry) {
                                (requireActivity() as? ProgressInterface)?.hide()
                                showChangeFailed()
                                it.logError("changeHomeClub club failed")
                                FirebaseCrashlytics.getInstance().recordException(it)
                            } else {
                                // If the saved credentials or the login service are missing, or
                                // the login fails, reLogin ends the change as a failed retry does.
                                reLogin {
                                    updateClub(clubId, retry = true)
                                }
                            }
                        }
                    )
            )
        }
    }

    /**
     * Reads the saved username and password and the App's loginService. callback runs only after a
     * successful login; in updateClub that callback starts the single retry.
     */
    private fun reLogin(callback: () -> Unit) {
        val pref = UserPreferences(requireContext())
        val username = pref.loginUsername
        val password = pref.password

        // The safe cast yields null when the application is not App, and that lands in the failure
        // branch below, just like missing credentials.
        val app = requireActivity().application as? App
        val loginService = app?.loginService
        if ((loginService != null) && username != null && password != null) {
            disposable.add(
                User.login(loginService, requireContext(), username, password)
                    .subscribe(
                        { callback() },
                        {
                            (requireActivity() as? ProgressInterface)?.hide()
                            showChangeFailed()
                            // The log message names the re-login step, so it can be told apart
                            // from a failed retry.
                            it.logError("changeHomeClub club failed (relogin)")
                            FirebaseCrashlytics.getInstance().recordException(it)
                        }
                    )
            )
        } else {
            (requireActivity() as? ProgressInterface)?.hide()
            showChangeFailed()
        }

    }

    /** Ends a home-club change that failed: the sheet is usable again and says so. */
    private fun showChangeFailed() {
        view?.findViewById<View>(R.id.mainProgressBar)?.visibility = View.GONE
        view?.setAllEnabled(true)
        // The progress bar is hidden and the views are enabled here; the ProgressInterface overlay
        // is hidden by each caller before this runs.
        Toast.makeText(context, R.string.error_somethingWentWrong, Toast.LENGTH_SHORT).show()
    }

    private fun onFindMoreLocationsClick() {
        (requireActivity() as? MainActivity)?.navigateToOld(MoreLocationsFragment())
        dismiss()
    }

    /**
     * Walks the whole subtree depth-first and gives every view the same enabled flag. It does not
     * remember earlier states, so passing true also enables views that were disabled before.
     */
    fun View.setAllEnabled(enabled: Boolean) {
        isEnabled = enabled
        if (this is ViewGroup) children.forEach { child -> child.setAllEnabled(enabled) }
    }


    companion object {
        /**
         * These keys are shared by the two factories, which write them, and by onViewCreated,
         * setupView, fetchHoursData and the make-home-club click, which read them.
         */
        private const val CLUB_ID = "clubId"
        private const val CLUB_TITLE = "clubTitle"
        private const val CLUB_ADDRESS_1 = "clubAddress1"
        private const val CLUB_CITY = "clubCity"
        private const val CLUB_STATE = "clubState"
        private const val CLUB_ZIPCODE = "clubZipcode"
        private const val CLUB_LATITUDE = "clubLatitude"
        private const val CLUB_LONGITUDE = "clubLongitude"
        private const val CLUB_PHONE_NUMBER = "clubPhoneNumber"

        /**
         * Organization already carries numeric coordinates, so they are stored as they are.
         */
        fun getInstance(club: Organization) =
            LocationInfoRedesignFragment().apply {
                arguments = Bundle().apply {
                    putInt(CLUB_ID, club.organizationID)
                    putString(CLUB_TITLE, club.organizationName)
                    putString(CLUB_ADDRESS_1, club.address1)
                    putString(CLUB_CITY, club.city)
                    putString(CLUB_STATE, club.state)
                    putString(CLUB_ZIPCODE, club.zipcode)
                    putDouble(CLUB_LATITUDE, club.latitude)
                    putDouble(CLUB_LONGITUDE, club.longitude)
                    putString(CLUB_PHONE_NUMBER, club.phone)
                }
            }

        fun getInstance(club: ClubDetailed) =
            LocationInfoRedesignFragment().apply {
                arguments = Bundle().apply {
                    putInt(CLUB_ID, club.organizationID)
                    putString(CLUB_TITLE, club.organizationName)
                    putString(CLUB_ADDRESS_1, club.address1)
                    putString(CLUB_CITY, club.city)
                    putString(CLUB_STATE, club.state)
                    putString(CLUB_ZIPCODE, club.zipcode)
                    // The coordinates arrive as strings; a null or unparsable value is stored as
                    // 0.0. For example, "abc" becomes 0.0, while "47.6" becomes 47.6.
                    putDouble(CLUB_LATITUDE, club.latitude?.toDoubleOrNull() ?: 0.0)
                    putDouble(CLUB_LONGITUDE, club.longitude?.toDoubleOrNull() ?: 0.0)
                    putString(CLUB_PHONE_NUMBER, club.phone)
                }
            }
    }
}
