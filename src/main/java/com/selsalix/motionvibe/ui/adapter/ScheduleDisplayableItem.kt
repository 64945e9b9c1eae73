/*
 * Binds one scheduled class to a schedule list row and decides which buttons and labels that row
 * shows. The list's diffing calls isSameItem and isSameContent to match and compare items. It then
 * calls either bind, which fills the whole row, or bindPartially, whose payloads replay the
 * favorite animation or rerun only the button logic. bind fills the texts and the nested
 * instructor list, sets the favorite animation and the high-demand label, and ends with
 * manageButtons. The item keeps its own nested adapter and picture list across binds, and the var
 * fields can be changed after construction, since every bind reads their current values.
 */
package com.selsalix.motionvibe.ui.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.changeLottieColor
import com.selsalix.motionvibe.utils.isDateBeforeToday
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Row model holding a class's data and its click callbacks; eventID is handed to onFavoriteClick,
 * and scheduleID identifies the item to the diff.
 */
class ScheduleDisplayableItem(
    val eventID: Int,
    var scheduleID: Int,
    val scheduleDate: Long,
    val startTime: String,
    val duration: String,
    var isFavorite: Boolean,
    val activityName: String,
    val activityLocation: String,
    val instructorsNames: List<String>,
    val instructorsPics: List<String>,
    val registrationOpens: Long,
    val isRegistrationOpen: Boolean,
    var isRegistered: Boolean,
    val isCheckinOpen: Boolean,
    val hasCheckedIn: Boolean,
    val isHighDemand: Boolean,
    val onRegisterClick: () -> Unit,
    val emptySpots: Int,
    var waitlistPlace: Int,
    var onUnregisterClick: () -> Unit,
    val onCheckInClick: () -> Unit,
    val onFavoriteClick: (eventID: Int, isFavorite: Boolean) -> Unit,
    val onRootClick: () -> Unit
) : DiffUtilDisplayableItem {

    /**
     * Partial-update markers: Favorite plays the like or unlike animation, and
     * RegisterStatusChanged reruns manageButtons without touching the texts or pictures.
     */
    enum class ScheduleItemPayload {
        Favorite, RegisterStatusChanged
    }

    /**
     * A class on a given day (its scheduleID) is one item, so a reload, a reorder or another day
     * never leaves a row bound to a different class.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = other is ScheduleDisplayableItem && other.scheduleID == scheduleID

    /**
     * eventID, scheduleID, scheduleDate and the callbacks are not compared, so an item that
     * differs only in those counts as the same content and is not rebound.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        if (other is ScheduleDisplayableItem)
            // The same content when everything the row shows matches; any change gets a full
            // rebind.
            if (other.startTime == startTime && other.duration == duration && other.isFavorite == isFavorite && other.activityName == activityName &&
                other.activityLocation == activityLocation && other.instructorsNames == instructorsNames && other.instructorsPics == instructorsPics &&
                other.registrationOpens == registrationOpens && other.isRegistrationOpen == isRegistrationOpen && other.isRegistered == isRegistered &&
                other.isCheckinOpen == isCheckinOpen && other.hasCheckedIn == hasCheckedIn && other.isHighDemand == isHighDemand &&
                other.emptySpots == emptySpots && other.waitlistPlace == waitlistPlace) return true
        // Reached for any other item type or for any field that differs.
        return false
    }

    override fun getViewType() = ViewType.SCHEDULE_ITEM

    /**
     * Payloads are handled in list order, so a repeated Favorite plays the animation again.
     */
    override fun bindPartially(view: View, payload: List<Any>) {
        // The cast is unchecked, so a payload list holding anything other than ScheduleItemPayload
        // fails with a ClassCastException inside the loop, not at the cast.
        @Suppress("UNCHECKED_CAST")
        for (itemPayload in payload as List<ScheduleItemPayload>) {
            when (itemPayload) {
                ScheduleItemPayload.Favorite -> likeUnlikeAnimation(view)
                ScheduleItemPayload.RegisterStatusChanged -> manageButtons(view)
                else -> {
                }
            }
        }
    }

    /**
     * Fills the row from this item, attaching click listeners that call this item's callbacks;
     * manageButtons runs last because it also serves as the RegisterStatusChanged partial update.
     */
    override fun bind(view: View) {
        view.setOnClickListener {
            onRootClick()
        }
        val scheduleTime1 = view.findViewById<TextView>(R.id.scheduleTime1)
        scheduleTime1.text = view.context.getString(R.string.schedule_time, startTime)

        val scheduleTime2 = view.findViewById<TextView>(R.id.scheduleTime2)
        scheduleTime2.text = view.context.getString(R.string.schedule_duration, duration)

        val scheduleName = view.findViewById<TextView>(R.id.scheduleName)
        scheduleName.text = activityName

        val scheduleLocation = view.findViewById<TextView>(R.id.scheduleLocation)
        scheduleLocation.text = activityLocation

        val scheduleInstructorsPicsRV = view.findViewById<RecyclerView>(R.id.scheduleInstructorsPicsRV)
        // Forced visible on every bind because the view may come from another row.
        scheduleInstructorsPicsRV.visibility = View.VISIBLE
        scheduleInstructorsPicsRV.layoutManager = LinearLayoutManager(scheduleInstructorsPicsRV.context, LinearLayoutManager.VERTICAL, false)
        // The nested list gets this item's own adapter, so the row shows whichever item bound it
        // last.
        scheduleInstructorsPicsRV.adapter = delegateAdapter
        // At most 6 instructor pictures are shown; a rebind starts the list again
        rvPics.clear()
        // Each picture is paired with the name at the same index. The terminal toList is what
        // makes the lazy sequence run the add at all. With 8 pictures, 8 items are built but
        // rvPics keeps the first 6.
        instructorsPics.asSequence().map { it to getInstructorName(it) }.map { FitnessProImageDisplayableItem(it.first, it.second).apply { if (rvPics.size < 6) rvPics.add(this) } }.toList()
        delegateAdapter.updateItems(rvPics)

        val lottieAnim = view.findViewById<LottieAnimationView>(R.id.lottieAnim)
        // bind shows frame 0 of the animation that likeUnlikeAnimation plays when this state is
        // left: unlike_animation for a favorite and like_animation otherwise.
        if (isFavorite) {
            lottieAnim.setAnimation(R.raw.unlike_animation)
            lottieAnim.frame = 0
        } else {
            lottieAnim.setAnimation(R.raw.like_animation)
            lottieAnim.frame = 0
        }
        lottieAnim.changeLottieColor(R.color.colorTurquoiseGreen)
        // isFavorite is read when the click happens, so the callback gets the state held before
        // the click.
        lottieAnim.setOnClickListener {
            onFavoriteClick(eventID, isFavorite)
        }

        val inDemand = view.findViewById<TextView>(R.id.highDemandLabel)
        inDemand.visibility = if (!isHighDemand) View.GONE else View.VISIBLE

        manageButtons(view)
    }

    /**
     * Looks up the name at the picture's index. A picture that appears twice gets the name of its
     * first index, so pictures [a, b, a] with names [x, y, z] give x for both a's. A missing
     * picture (index -1) or a names list shorter than the pictures list throws, and the catch
     * turns that into "".
     */
    private fun getInstructorName(instructor: String): String {
        return try {
            instructorsNames[instructorsPics.indexOf(instructor)]
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Branches are tried in order and the first match wins. The last branch is reached only when
     * registered, registration closed and checked in. A row that is not registered, with
     * registration closed and check-in open, matches no branch and keeps what the earlier bind of
     * the view left, apart from the divider.
     */
    private fun manageButtons(view: View) {
        // Rows are recycled: the divider shows unless a branch below hides it.
        view.findViewById<View>(R.id.scheduleDivider).visibility = View.VISIBLE
        //User NOT registered and registration is open
        if (!isRegistered && isRegistrationOpen) {
            val scheduleCheckInBtn = view.findViewById<Button>(R.id.scheduleCheckInBtn)
            scheduleCheckInBtn.visibility = View.GONE

            val scheduleUnregisterBtn = view.findViewById<Button>(R.id.scheduleUnregisterBtn)
            scheduleUnregisterBtn.visibility = View.GONE

            val isRegisteredLabel = view.findViewById<TextView>(R.id.isRegisteredLabel)
            isRegisteredLabel.visibility = View.GONE

            // Text and tint are set each time because only this branch shows the button and every
            // other branch hides it.
            val scheduleRegisterBtn = view.findViewById<Button>(R.id.scheduleRegisterBtn)
            scheduleRegisterBtn.text = "REGISTER NOW"
            scheduleRegisterBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(scheduleRegisterBtn.context, R.color.colorPrimary))
            scheduleRegisterBtn.visibility = View.VISIBLE
            scheduleRegisterBtn.setOnClickListener {
                onRegisterClick.invoke()
            }

            val scheduleRegistrationOpen = view.findViewById<TextView>(R.id.scheduleRegistrationOpen)
            scheduleRegistrationOpen.visibility = View.VISIBLE
            scheduleRegistrationOpen.text = scheduleRegistrationOpen.context.getString(R.string.schedule_spotsRemaining, emptySpots)
            // Unlike the registered branches, this one shows the waitlist place whatever
            // emptySpots holds. So waitlistPlace 3 with emptySpots 2 shows the place here, while
            // the registered branches hide it.
            if (waitlistPlace != 0) {
                val waitlistNumberTV = view.findViewById<TextView>(R.id.waitlistNumber)
                waitlistNumberTV.text = waitlistNumberTV.context.getString(R.string.schedule_waitlist_place, waitlistPlace.toString())
                waitlistNumberTV.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the spots text's space in the layout while the
                // waitlist text replaces it.
                scheduleRegistrationOpen.visibility = View.INVISIBLE
            } else {
                val waitlistNumberTV = view.findViewById<TextView>(R.id.waitlistNumber)
                waitlistNumberTV.visibility = View.GONE
            }
        }
        //User registered but CheckIn is NOT open
        else if (isRegistered && isRegistrationOpen && !isCheckinOpen) {
            view.findViewById<Button>(R.id.scheduleCheckInBtn).visibility = View.GONE

            val scheduleUnregisterBtn = view.findViewById<Button>(R.id.scheduleUnregisterBtn)
            scheduleUnregisterBtn.visibility = View.VISIBLE
            scheduleUnregisterBtn.setOnClickListener {
                onUnregisterClick()
            }

            val scheduleRegisterBtn = view.findViewById<Button>(R.id.scheduleRegisterBtn)
            scheduleRegisterBtn.visibility = View.GONE

            val isRegisteredLabel = view.findViewById<TextView>(R.id.isRegisteredLabel)
            isRegisteredLabel.visibility = View.VISIBLE

            val scheduleRegistrationOpen = view.findViewById<TextView>(R.id.scheduleRegistrationOpen)
            scheduleRegistrationOpen.text = scheduleRegistrationOpen.context.getString(R.string.schedule_spotsRemaining, emptySpots)
            // The spots text is filled but hidden, keeping its layout space.
            scheduleRegistrationOpen.visibility = View.INVISIBLE
            // In the registered branches the waitlist view is hidden when there is no place to
            // show, so a recycled row does not keep an earlier waitlist text.
            if (waitlistPlace != 0 && emptySpots == 0) {
                val waitlistNumberTV = view.findViewById<TextView>(R.id.waitlistNumber)
                waitlistNumberTV.text = waitlistNumberTV.context.getString(R.string.schedule_waitlist_place, waitlistPlace.toString())
                waitlistNumberTV.visibility = View.VISIBLE
                scheduleRegistrationOpen.visibility = View.INVISIBLE
            } else view.findViewById<View>(R.id.waitlistNumber).visibility = View.GONE
        }
        //User registered and CheckIn is open
        else if (isRegistered && isCheckinOpen && isRegistrationOpen) {
            val scheduleUnregisterBtn = view.findViewById<Button>(R.id.scheduleUnregisterBtn)
            scheduleUnregisterBtn.visibility = View.VISIBLE
            scheduleUnregisterBtn.setOnClickListener {
                onUnregisterClick()
            }

            val scheduleRegisterBtn = view.findViewById<Button>(R.id.scheduleRegisterBtn)
            scheduleRegisterBtn.visibility = View.GONE

            val isRegisteredLabel = view.findViewById<TextView>(R.id.isRegisteredLabel)
            isRegisteredLabel.visibility = View.GONE

            val scheduleCheckInBtn = view.findViewById<Button>(R.id.scheduleCheckInBtn)
            scheduleCheckInBtn.visibility = View.VISIBLE
            scheduleCheckInBtn.setOnClickListener {
                onCheckInClick()
            }

            val scheduleRegistrationOpen = view.findViewById<TextView>(R.id.scheduleRegistrationOpen)
            // This branch changes the spots text's visibility only when the waitlist shows;
            // otherwise the text keeps the visibility it had.
            scheduleRegistrationOpen.text = scheduleRegistrationOpen.context.getString(R.string.schedule_spotsRemaining, emptySpots)
            if (waitlistPlace != 0 && emptySpots == 0) {
                val waitlistNumberTV = view.findViewById<TextView>(R.id.waitlistNumber)
                waitlistNumberTV.text = waitlistNumberTV.context.getString(R.string.schedule_waitlist_place, waitlistPlace.toString())
                waitlistNumberTV.visibility = View.VISIBLE
                scheduleRegistrationOpen.visibility = View.INVISIBLE
            } else view.findViewById<View>(R.id.waitlistNumber).visibility = View.GONE
        }
        //User registered, Registration is NOT open and not checked in
        else if (isRegistered && !isRegistrationOpen && !hasCheckedIn) {
            val scheduleCheckInBtn = view.findViewById<Button>(R.id.scheduleCheckInBtn)
            // The listener is attached even while the button is GONE.
            scheduleCheckInBtn.visibility = if (isCheckinOpen) View.VISIBLE else View.GONE
            scheduleCheckInBtn.setOnClickListener {
                onCheckInClick()
            }

            val isRegisteredLabel = view.findViewById<TextView>(R.id.isRegisteredLabel)
            isRegisteredLabel.visibility = View.VISIBLE

            val scheduleRegisterBtn = view.findViewById<Button>(R.id.scheduleRegisterBtn)
            scheduleRegisterBtn.visibility = View.GONE

            val scheduleUnregisterBtn = view.findViewById<Button>(R.id.scheduleUnregisterBtn)
            // The class date is formatted as MM/dd/yyyy in the device's default time zone and
            // given to isDateBeforeToday. For an earlier day the button becomes INVISIBLE, keeping
            // its space.
            scheduleUnregisterBtn.visibility = if (SimpleDateFormat("MM/dd/yyyy").format(Date(scheduleDate)).isDateBeforeToday()) View.INVISIBLE else View.VISIBLE
            scheduleUnregisterBtn.setOnClickListener {
                onUnregisterClick()
            }

            val scheduleRegistrationOpen = view.findViewById<TextView>(R.id.scheduleRegistrationOpen)
            scheduleRegistrationOpen.visibility = View.INVISIBLE
            if (waitlistPlace != 0 && emptySpots == 0) {
                val waitlistNumberTV = view.findViewById<TextView>(R.id.waitlistNumber)
                waitlistNumberTV.text = waitlistNumberTV.context.getString(R.string.schedule_waitlist_place, waitlistPlace.toString())
                waitlistNumberTV.visibility = View.VISIBLE
                scheduleRegistrationOpen.visibility = View.INVISIBLE
            } else view.findViewById<View>(R.id.waitlistNumber).visibility = View.GONE
        }
        //User NOT registered and CheckIn is NOT open and Registration is NOT Open
        else if (!isRegistered && !isCheckinOpen && !isRegistrationOpen) {
            // Neither registered nor able to register or check in, so the row shows only a status
            // text, and the divider is hidden.
            val scheduleCheckInBtn = view.findViewById<Button>(R.id.scheduleCheckInBtn)
            scheduleCheckInBtn.visibility = View.GONE

            val scheduleDivider = view.findViewById<View>(R.id.scheduleDivider)
            scheduleDivider.visibility = View.GONE

            val scheduleRegisterBtn = view.findViewById<Button>(R.id.scheduleRegisterBtn)
            scheduleRegisterBtn.visibility = View.GONE

            val scheduleUnregisterBtn = view.findViewById<Button>(R.id.scheduleUnregisterBtn)
            scheduleUnregisterBtn.visibility = View.GONE

            val isRegisteredLabel = view.findViewById<TextView>(R.id.isRegisteredLabel)
            isRegisteredLabel.visibility = View.GONE

            val scheduleRegistrationOpen = view.findViewById<TextView>(R.id.scheduleRegistrationOpen)
            // A past class shows "Class is Closed".
            if (SimpleDateFormat("MM/dd/yyyy").format(Date(scheduleDate)).isDateBeforeToday()) {
                scheduleRegistrationOpen.visibility = View.VISIBLE
                scheduleRegistrationOpen.text = "Class is Closed"
            } else {
                // A registrationOpens of zero or less hides the text, although the line below
                // still formats it.
                scheduleRegistrationOpen.visibility = if (registrationOpens <= 0L) View.INVISIBLE else View.VISIBLE
                // The hour has no leading zero and is followed by an AM/PM marker, formatted in
                // the default time zone and locale.
                scheduleRegistrationOpen.text = scheduleRegistrationOpen.context.getString(R.string.schedule_registrationOpens, SimpleDateFormat("h:mm a, MM/dd").format(Date(registrationOpens)))
            }

            val waitlistNumberTV = view.findViewById<TextView>(R.id.waitlistNumber)
            waitlistNumberTV.visibility = View.GONE
        }
        //User checked in and registered
        else if (hasCheckedIn && isRegistered) {
            val scheduleCheckInBtn = view.findViewById<Button>(R.id.scheduleCheckInBtn)
            scheduleCheckInBtn.visibility = View.GONE
            view.findViewById<Button>(R.id.scheduleRegisterBtn).visibility = View.GONE

            val scheduleDivider = view.findViewById<View>(R.id.scheduleDivider)
            // After check-in the divider shows only for a class on an earlier day, which is also
            // when the unregister button below is GONE.
            scheduleDivider.visibility = if (SimpleDateFormat("MM/dd/yyyy").format(Date(scheduleDate)).isDateBeforeToday()) View.VISIBLE else View.GONE

            val scheduleUnregisterBtn = view.findViewById<Button>(R.id.scheduleUnregisterBtn)
            scheduleUnregisterBtn.visibility = if (SimpleDateFormat("MM/dd/yyyy").format(Date(scheduleDate)).isDateBeforeToday()) View.GONE else View.VISIBLE
            scheduleUnregisterBtn.setOnClickListener {
                onUnregisterClick()
            }

            val scheduleRegistrationOpen = view.findViewById<TextView>(R.id.scheduleRegistrationOpen)
            scheduleRegistrationOpen.visibility = View.INVISIBLE
            if (waitlistPlace != 0 && emptySpots == 0) {
                val waitlistNumberTV = view.findViewById<TextView>(R.id.waitlistNumber)
                waitlistNumberTV.text = waitlistNumberTV.context.getString(R.string.schedule_waitlist_place, waitlistPlace.toString())
                waitlistNumberTV.visibility = View.VISIBLE
                scheduleRegistrationOpen.visibility = View.INVISIBLE
            } else view.findViewById<View>(R.id.waitlistNumber).visibility = View.GONE
        }
    }

    /**
     * Owned by this item and reattached by every bind, so the nested list follows the item rather
     * than the view.
     */
    private val delegateAdapter = DelegateAdapter()

    /**
     * Emptied at the start of each bind and refilled with at most six pictures before being passed
     * to the adapter.
     */
    private var rvPics = mutableListOf<DiffUtilDisplayableItem>()

    /**
     * Runs for the Favorite payload and expects isFavorite to already hold the new state. It plays
     * unlike_animation when the item has just stopped being a favorite and like_animation when it
     * has just become one.
     */
    private fun likeUnlikeAnimation(view: View) {
        val lottieAnim = view.findViewById<LottieAnimationView>(R.id.lottieAnim)
        lottieAnim.clearAnimation()
        if (!isFavorite) {
            lottieAnim.setAnimation(R.raw.unlike_animation)
        } else {
            lottieAnim.setAnimation(R.raw.like_animation)
        }
        lottieAnim.changeLottieColor(R.color.colorTurquoiseGreen)
        lottieAnim.playAnimation()
        // The row may still be bound to an equal item that this one replaced without a rebind.
        lottieAnim.setOnClickListener { onFavoriteClick(eventID, isFavorite) }
    }


}
