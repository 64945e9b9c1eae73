/*
 * Shows the check-in screen for a club chosen elsewhere. getInstance stores the club's ID and name
 * in the arguments. onViewCreated shows the name and, when the stored user has a member ID, a
 * barcode; loadBookedClasses then fetches the user's schedule and keeps the registered classes at
 * that club. Those classes form a single CheckInCardDisplayableItem whose check-in and unregister
 * taps go through reloadAfter, which runs the request and then reloads the list. All subscriptions
 * go into the base fragment's disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.CheckInCardDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.setupAsBarcodeView
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo

/**
 * Check-in at the club found nearby, the counterpart of NoClubFoundFragment: the club's name, the
 * member's barcode and the classes the member booked there, each with check-in and unregister.
 */
class ClubFoundFragment : BaseFragment() {

    companion object {
        private const val CLUB_ID = "clubId"
        private const val CLUB_TITLE = "clubTitle"

        fun getInstance(organization: Organization) = ClubFoundFragment().apply {
            arguments = Bundle().apply {
                // The ID is read back in loadBookedClasses to filter the schedule; the name is
                // only displayed.
                putInt(CLUB_ID, organization.organizationID)
                putString(CLUB_TITLE, organization.organizationName)
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_club_found

    override val navigationSettings: NavigationSettings? = null

    /**
     * One adapter for the fragment's view. Each load replaces its items, and DelegateAdapter diffs
     * them against the previous list.
     */
    private val adapter = DelegateAdapter()

    override fun trackAnalytics() {
        analytics.trackEvent("CheckInScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title argument leaves the name view empty.
        view.findViewById<TextView>(R.id.clubFoundName).text = arguments?.getString(CLUB_TITLE)
        view.findViewById<RecyclerView>(R.id.clubFoundRecycler).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        // Without a stored user, neither barcode nor classes are shown; the club name still is.
        val user = User.get(requireContext())
        val barcode = user?.memberId
        // As on the no-club screen, the barcode is hidden when there is nothing to encode.
        if (!barcode.isNullOrBlank()) {
            // Visibility is set in both branches so the result does not depend on the layout's
            // default.
            view.findViewById<View>(R.id.clubFoundBarcode).visibility = View.VISIBLE
            view.findViewById<View>(R.id.clubFoundBarcode).setupAsBarcodeView(barcode, null)
        } else {
            view.findViewById<View>(R.id.clubFoundBarcode).visibility = View.GONE
        }
        user?.let { loadBookedClasses(it) }
    }

    private fun loadBookedClasses(user: User) {
        // The signed-in user is wrapped as a FamilyMember so the card's callbacks receive the
        // user's own appUserId.
        val member = FamilyMember(
            user.appUserId, user.firstName, user.lastName, user.memberId.orEmpty(), user.appUserType
        )
        // Classes are kept only when their organizationID equals this ID. For example, a schedule
        // with classes at clubs 12 and 40 shows only those at 12 when the screen was opened for
        // club 12.
        val clubId = arguments?.getInt(CLUB_ID)
        // The cast requires the host activity to implement ProgressInterface; any other host makes
        // this call fail. An empty filtered result yields an empty list, which removes any card
        // shown earlier.
        user.getScheduleList(appService)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ schedule ->
                val booked = schedule.filter { it.isRegistered && it.organizationID == clubId }
                // Without booked classes only the barcode shows, as on the check-in sheet.
                adapter.updateItems(if (booked.isEmpty()) emptyList() else listOf(
                    CheckInCardDisplayableItem(
                        memberSchedule = MemberSchedule(member, booked),
                        currentMember = null,
                        currentCheckInCard = null,
                        onClickUnregister = { familyMember, item ->
                            reloadAfter(
                                item.unregister(familyMember.appUserId, appService), user, R.string.error_unregisterFailed
                            )
                        },
                        onClickCheckIn = { familyMember, item ->
                            reloadAfter(
                                item.checkIn(familyMember.appUserId, appService), user, R.string.error_checkinFailed
                            )
                        }
                    )
                ))
            }) { FirebaseCrashlytics.getInstance().recordException(it) }
            .addTo(disposable)
    }

    /**
     * Runs a check-in or unregister and reloads the classes; a failure shows [error].
     */
    private fun reloadAfter(action: Observable<*>, user: User, @StringRes error: Int) {
        // This uses the same progress cover as the schedule load, and the cast likewise needs a
        // ProgressInterface host.
        action.attachProgressInterface(activity as ProgressInterface)
            .subscribe({ loadBookedClasses(user) }) {
                // The caller picks the message naming which action failed. The list is not
                // reloaded on failure, so it keeps showing the state from before the tap.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            .addTo(disposable)
    }
}
