/*
 * Robolectric tests that drive MainActivity's class schedule as a member would, then compare the
 * screen with what the service reports afterwards. Each test begins with openSchedule, which logs
 * in, builds and shows the activity, and answers the start-up permission prompt. It then taps a
 * department tile and waits for the club dropdown and the first day's lists to settle.
 * openSchedule also stores the ActivityController that a test needs if it pauses and resumes the
 * screen. The tests act on the dropdown, the date strip, the rows of scheduleRV and the popup
 * fragments, looking views up again on each poll through row and waitFor. They read state back
 * through app.appService (via ask and standIn) and through backend's call counts and refused set,
 * which a test must clear again.
 */
package com.selsalix.motionvibe

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.api.model.ScheduleResultItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.NoClubFoundFragment
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleCycleMapFragment
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleInfoFragment
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleRegisteredPopup
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleUnregisteredPopup
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleWaitlistPopup
import com.selsalix.motionvibe.views.SeatView.SeatView
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/**
 * The class schedule, which each test opens as a member does: from the department's sub-nav
 * tile on the home screen.
 */
class ScheduleTest : AppTest() {
    // Robolectric's spinner otherwise calls the listener at once, with no item view.
    init { System.setProperty("robolectric.useRealSpinnerSelection", "true") }

    /**
     * Assigned only in openSchedule; reading it before that throws
     * UninitializedPropertyAccessException, so a test that restarts the activity opens the
     * schedule first.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Logging in comes before the activity is built, so the screen starts with a stored user; tile
     * is the department label, matched by its exact text.
     */
    private fun openSchedule(user: String, password: String, tile: String): MainActivity {
        logIn(user, password)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        val activity = controller.get()
        // This takes the oldest recorded for-result start, so the start-up request must be used up
        // here, or a later answerPermissions call would answer it instead of the request the test
        // triggers.
        activity.answerPermissions(true) // the notification prompt at start
        // The tiles arrive from the service, so their text is awaited before clickText.
        waitUntil { tile in activity.shownTexts() }
        activity.window.decorView.clickText(tile)
        // A non-null adapter means the club list has arrived; the rows may still be loading.
        waitUntil { activity.findViewById<Spinner>(R.id.scheduleDropdown)?.adapter != null }
        // The date strip and the dropdown each load the first day; a tap before both land may meet
        // a row whose item the second answer replaced without a rebind (ScheduleDisplayableItem.isSameContent).
        val settled = System.currentTimeMillis() + 1500
        // This is a wall-clock wait, so every test spends at least 1.5 s here.
        waitUntil { System.currentTimeMillis() > settled }
        return activity
    }

    /** The schedule row showing [name], once it shows. */
    private fun MainActivity.row(name: String): View {
        var found: View? = null
        // The list is searched again on every poll, so a row rebound while waiting is still found.
        // Only attached children are searched, so a row scrolled out of view keeps the wait going.
        waitUntil {
            val list = findViewById<RecyclerView>(R.id.scheduleRV)
            found = (0 until list.childCount).map(list::getChildAt)
                .find { it.findViewById<TextView>(R.id.scheduleName).text == name }
            found != null
        }
        return found!!
    }

    /**
     * Looks only at the view's own visibility, not its parents', unlike View.isShown.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * reified lets the is-check run at run time; a fragment counts once its view exists, and when
     * several match, the first in the manager's list is returned.
     */
    private inline fun <reified T : Fragment> MainActivity.waitFor(): T {
        waitUntil { supportFragmentManager.fragments.any { it is T && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /**
     * Today plus offset days in the default time zone; for example, offset -1 gives yesterday in
     * the MM/dd/yyyy form that the service calls take.
     */
    private fun day(offset: Int) = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    /** The stand-in's answer; answers come on the main looper. */
    private fun <T : Any> ask(call: Observable<T>): T {
        // The first emitted value both ends the wait and is returned; RxJava never emits null, so
        // null means nothing has arrived yet, and an error leaves it null.
        var answer: T? = null
        call.subscribe { answer = it }
        waitUntil { answer != null }
        return answer!!
    }

    /** The stand-in's view of the class [event] at Bangor [offset] days from today, for [user]. */
    private fun standIn(user: Int, department: Int, event: Int, offset: Int = 0): ScheduleResultItem =
        ask(app.appService.getDepartmentScheduleList(2101, user, day(offset), day(offset + 1), department, 0))
            .ScheduleResultList!!.first { it.eventID == event }

    /** Answers the activity's next permission request; returns the permissions asked for. */
    private fun Activity.answerPermissions(granted: Boolean): List<String> {
        // Robolectric records the permission request as a for-result start; this removes the
        // oldest such record, and throws if none was started.
        val request = shadowOf(this).nextStartedActivityForResult
        val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The activity reads the names, and one result per name, back from these two extras; every
        // asked permission gets the same answer.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        return names.toList()
    }

    @Test
    fun scheduleShowsTheClubsClassesOfTheDay() {
        val activity = openSchedule("mlee", "Orono2024!", "Mind Body")
        val dropdown = activity.findViewById<Spinner>(R.id.scheduleDropdown)
        // The member's favourite club is chosen first; Orono has no Mind Body classes.
        assertEquals(listOf("Gold's Gym Bangor", "Gold's Gym Brewer", "Gold's Gym Orono"),
            (0 until dropdown.adapter.count).map { dropdown.adapter.getItem(it) })
        assertEquals("Gold's Gym Orono", dropdown.selectedItem)
        // With real spinner selection, this fires the listener and reloads the rows for the first
        // club.
        dropdown.setSelection(0)
        // Today's Vinyasa Flow in Bangor has room; tomorrow's (the strip's next day) holds mlee's seat.
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleRegisterBtn) }
        // Strip position 30 holds today, so 31 is tomorrow and 29 yesterday; this clicks without
        // scrolling, so it relies on position 31 being laid out, or the !! throws.
        activity.findViewById<RecyclerView>(R.id.horizontalCalendar).findViewHolderForAdapterPosition(31)!!.itemView.performClick()
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleUnregisterBtn) }
    }

    private fun MainActivity.tapDay(position: Int) {
        val strip = findViewById<RecyclerView>(R.id.horizontalCalendar)
        // scrollToPosition takes effect at the next layout pass, so the holder is awaited before
        // the click.
        strip.scrollToPosition(position)
        waitUntil { strip.findViewHolderForAdapterPosition(position) != null }
        strip.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aFavouriteSetElsewhereAndTheNextDaysSeatShowAfterTheDayChanges() {
        val activity = openSchedule("adoe", "Brewer2024!", "Mind Body")
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleRegisterBtn) }
        // The favourite is changed through the service, not the screen, so the row keeps its old
        // heart until the day change below reloads it.
        ask(app.appService.setUserFavoriteActivity(1002, 13, true))
        // Tomorrow adoe holds a seat, and the class is now her favourite.
        activity.tapDay(31)
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleUnregisterBtn) }
        // The heart acts on the reloaded state, so this tap removes the favourite rather than
        // adding it.
        activity.row("Vinyasa Flow").findViewById<View>(R.id.lottieAnim).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Removed from favorites." }
        assertFalse(standIn(1002, 3, 13).isFavorite!!)
    }

    @Test
    fun aPastClassThatWasBookedShowsAsRegistered() {
        val activity = openSchedule("mlee", "Orono2024!", "Mind Body")
        // Index 0 is the first club in the dropdown, not the preselected one.
        activity.findViewById<Spinner>(R.id.scheduleDropdown).setSelection(0)
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleRegisterBtn) }
        // Yesterday mlee held a seat; its registration has closed and she did not check in.
        activity.tapDay(29)
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.isRegisteredLabel) }
        val row = activity.row("Vinyasa Flow")
        // A past seat shows only the label, with none of the three action buttons.
        assertFalse(row.shown(R.id.scheduleRegisterBtn) || row.shown(R.id.scheduleUnregisterBtn) || row.shown(R.id.scheduleCheckInBtn))
    }

    @Test
    fun registeringMarksItsOwnRowWhenAFullClassIsLeftOut() {
        val activity = openSchedule("jdoe", "Bangor2024!", "Mind Body")
        // In Brewer the full Sunrise Stretch, which keeps no waitlist, comes before Yin Yoga and is not shown.
        activity.findViewById<Spinner>(R.id.scheduleDropdown).setSelection(1)
        activity.row("Yin Yoga").findViewById<View>(R.id.scheduleRegisterBtn).performClick()
        assertEquals("Yin Yoga", activity.waitFor<ScheduleRegisteredPopup>().requireView().text(R.id.registeredActivityTitle))
        // shownTexts covers the whole activity, so the full class must be absent from the list,
        // not just from the popup.
        assertFalse("Sunrise Stretch" in activity.shownTexts())
    }

    @Test
    fun anotherClubShowsTheDayPickedInTheStrip() {
        val activity = openSchedule("jdoe", "Bangor2024!", "Mind Body")
        activity.tapDay(31)
        // Confirms that tomorrow has loaded before the club changes, so the new club starts from
        // the picked day rather than from today.
        waitUntil { activity.row("Vinyasa Flow").text(R.id.scheduleRegistrationOpen) == "0 spots left" }
        // Tomorrow Brewer's Sunrise Stretch has room; today it is full and left out.
        activity.findViewById<Spinner>(R.id.scheduleDropdown).setSelection(1)
        // Finding the row is the assertion: row waits until the class shows.
        activity.row("Sunrise Stretch")
    }

    @Test
    fun theSelectedDayIsLoadedOnceThoughItIsDrawnAgain() {
        val activity = openSchedule("jdoe", "Bangor2024!", "Group Fitness")
        // Counted after openSchedule has settled, so the first day's loads are left out of the
        // comparison.
        val asked = backend.calls("GetDepartmentScheduleList")
        val strip = activity.findViewById<RecyclerView>(R.id.horizontalCalendar)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Today scrolls out of the strip and back in; the progress overlay shows while a load runs.
        for (position in listOf(60, 0, 30)) {
            strip.scrollToPosition(position)
            waitUntil { strip.findViewHolderForAdapterPosition(position) != null }
        }
        // One child means the overlay is gone, so any load the scrolling started has finished
        // before the counts are compared.
        waitUntil { content.childCount == 1 }
        assertEquals(asked, backend.calls("GetDepartmentScheduleList"))
    }

    @Test
    fun withoutAStoredUserTheScheduleStaysOpen() {
        val activity = openSchedule("jdoe", "Bangor2024!", "Group Fitness")
        // Stopping first makes the restart below run onStart and onResume with no stored user.
        controller.pause().stop()
        User.clear(app)
        controller.start().resume()
        activity.tapDay(31)
        waitUntil { activity.findViewById<RecyclerView>(R.id.horizontalCalendar).findViewHolderForAdapterPosition(31) != null }
        // isShown also checks every ancestor, so this fails if the screen was left or the list
        // hidden.
        assertTrue(activity.findViewById<View>(R.id.scheduleRV).isShown)
    }

    @Test
    fun registeringTakesASeatOrAWaitlistPlaceThatGoesToTheCalendar() {
        val activity = openSchedule("jdoe", "Bangor2024!", "Mind Body")
        activity.row("Vinyasa Flow").findViewById<View>(R.id.scheduleRegisterBtn).performClick()
        val registered = activity.waitFor<ScheduleRegisteredPopup>()
        assertEquals("Vinyasa Flow", registered.requireView().text(R.id.registeredActivityTitle))
        // Read back from the service, since the popup alone does not prove the seat was taken.
        assertTrue(standIn(1001, 3, 13).isRegistered!!)
        registered.requireView().findViewById<View>(R.id.gotItBtn).performClick()
        // After Got it, today's booked class offers check-in instead of register.
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleCheckInBtn) }

        // Tomorrow's class is full (adoe and mlee): jdoe is put first on its waitlist.
        activity.findViewById<RecyclerView>(R.id.horizontalCalendar).findViewHolderForAdapterPosition(31)!!.itemView.performClick()
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleRegisterBtn) }
        activity.row("Vinyasa Flow").findViewById<View>(R.id.scheduleRegisterBtn).performClick()
        var waitlist = activity.waitFor<ScheduleWaitlistPopup>()
        assertEquals("1", waitlist.requireView().text(R.id.waitlistNumber))
        assertEquals(1, standIn(1001, 3, 13, 1).waitingListID)
        // Closing the sheet gives the place up (the unregister result); registering again takes it back.
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.isRegisteredLabel) }
        waitlist.requireView().findViewById<View>(R.id.registerPopupClose).performClick()
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleRegisterBtn) }
        assertEquals(0, standIn(1001, 3, 13, 1).waitingListID)
        activity.row("Vinyasa Flow").findViewById<View>(R.id.scheduleRegisterBtn).performClick()
        waitlist = activity.waitFor<ScheduleWaitlistPopup>()

        // The device has one calendar; the event goes there once the permission is granted.
        shadowOf(app.contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI,
            RoboCursor().apply { setColumnNames(listOf("_id")); setResults(arrayOf(arrayOf<Any>(7L))) })
        waitlist.requireView().findViewById<View>(R.id.addtoCalendar).performClick()
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), activity.answerPermissions(true))
        // The insert follows the grant, so it is awaited; single then requires exactly one insert.
        waitUntil { shadowOf(app.contentResolver).insertStatements.isNotEmpty() }
        val event = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(CalendarContract.Events.CONTENT_URI, event.uri)
        assertEquals("Vinyasa Flow", event.contentValues.getAsString(CalendarContract.Events.TITLE))
        assertEquals(7L, event.contentValues.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals("Gold's Gym Bangor", event.contentValues.getAsString(CalendarContract.Events.EVENT_LOCATION))
    }

    @Test
    fun unregisteringAfterConfirmingFreesTheSeat() {
        val activity = openSchedule("adoe", "Brewer2024!", "Group Fitness")
        activity.row("Morning HIIT").findViewById<View>(R.id.scheduleUnregisterBtn).performClick()
        val sheet = activity.waitFor<ScheduleUnregisteredPopup>()
        assertEquals("Morning HIIT", sheet.requireView().text(R.id.unregisteredActivityTitle))
        // Nothing is freed until this confirming press; then the row offers register again, and
        // the service reports no seat.
        sheet.requireView().findViewById<View>(R.id.unregisterBtn).performClick()
        waitUntil { activity.row("Morning HIIT").shown(R.id.scheduleRegisterBtn) }
        assertFalse(activity.row("Morning HIIT").shown(R.id.scheduleUnregisterBtn))
        assertFalse(standIn(1002, 1, 11).isRegistered!!)
    }

    @Test
    fun aClassWhoseDateHasNoDigitsOpensItsUnregisterSheet() {
        // Booked through the service before the screen opens, so the first load already shows the
        // unregister button for today.
        ask(app.appService.registerForEvent(1002, 25, day(0)))
        val activity = openSchedule("adoe", "Brewer2024!", "Group Fitness")
        // Brewer's Open Studio comes with the date "TBA".
        activity.findViewById<Spinner>(R.id.scheduleDropdown).setSelection(1)
        activity.row("Open Studio").findViewById<View>(R.id.scheduleUnregisterBtn).performClick()
        assertEquals("Open Studio", activity.waitFor<ScheduleUnregisteredPopup>().requireView().text(R.id.unregisteredActivityTitle))
    }

    @Test
    fun heartTogglesTheFavourite() {
        val activity = openSchedule("adoe", "Brewer2024!", "Mind Body")
        // The same heart view is tapped twice; the toast tells which way each tap went, and the
        // service is read after each.
        val heart = activity.row("Vinyasa Flow").findViewById<View>(R.id.lottieAnim)
        heart.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Added to favorites." }
        assertTrue(standIn(1002, 3, 13).isFavorite!!)
        heart.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Removed from favorites." }
        assertFalse(standIn(1002, 3, 13).isFavorite!!)
    }

    @Test
    fun classInfoShowsTheClassAndItsInstructors() {
        val activity = openSchedule("jdoe", "Bangor2024!", "Group Fitness")
        // Tapping the row body, not a button, opens the class info.
        activity.row("Morning HIIT").performClick()
        val info = activity.waitFor<ScheduleInfoFragment>().requireView()
        // Instructors of the class's group at the club: Morning HIIT's and Boot Camp's.
        waitUntil { (info.findViewById<RecyclerView>(R.id.fitnessProsRV).adapter?.itemCount ?: 0) == 2 }
        // Advances the main looper's clock by 4 s, so that work posted with a delay up to then
        // runs before the texts and progress values are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val texts = mutableListOf<String>().also { collectTexts(info, it) }
        assertTrue(texts.containsAll(listOf("Group Fitness", "Morning HIIT", "45", "Intervals of strength and cardio.", "Dana\nReed", "Luis\nOrtega")))
        // The progress values of the duration, intensity and experience bars, in that order.
        assertEquals(listOf(75, 100, 60), listOf(R.id.scheduleInfoDurationProgress, R.id.scheduleInfoIntensityProgress,
            R.id.scheduleInfoExperienceProgress).map { info.findViewById<ProgressBar>(it).progress })
    }

    /**
     * Depth-first over the whole tree, trimmed, with no visibility check, so hidden text counts
     * too.
     */
    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view is TextView) texts += view.text.toString().trim()
        if (view is ViewGroup) (0 until view.childCount).forEach { collectTexts(view.getChildAt(it), texts) }
    }

    @Test
    fun cycleClassBooksAFreeBikeButNotATakenOne() {
        val activity = openSchedule("jdoe", "Bangor2024!", "Cycle")
        activity.row("Power Spin").findViewById<View>(R.id.scheduleRegisterBtn).performClick()
        val map = activity.waitFor<ScheduleCycleMapFragment>().requireView()
        val bikes = map.findViewById<SeatView>(R.id.bikeView)
        // The cell size comes from the width, so taps wait for a visible map that has been laid
        // out.
        waitUntil { bikes.visibility == View.VISIBLE && bikes.width > 0 }
        // The grid is 4 bikes wide; the second row holds bikes 1 to 4, bike 3 ridden by mlee.
        val cell = bikes.width / 4f
        fun tap(column: Int) = bikes.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP, (column + 0.5f) * cell, 1.5f * cell, 0))
        tap(2)
        // Still no toast at all, so tapping the taken bike selected nothing.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        tap(0)
        assertEquals("You've selected: 1", ShadowToast.getTextOfLatestToast())
        // A booking that the service refuses says so; the next one goes through.
        backend.refused += "RegisterCycle"
        try {
            map.findViewById<View>(R.id.gotItBtn).performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "There was a problem. Try again." }
        } finally {
            backend.refused.clear()
        }
        map.findViewById<View>(R.id.gotItBtn).performClick()
        waitUntil { map.findViewById<View>(R.id.cyclePopupTopContainer2nd).visibility == View.VISIBLE }
        // Confirms in the service's bike map that bike 1 now has the member as its rider.
        val bike = ask(app.appService.getCycleMapForStudio(1, 1001, 12, day(0) + " 12:00 PM")).first { it.cycleName == "1" }
        assertEquals(1001, bike.appUserID)
        // The third press closes the map; the row then offers check-in for the booked class.
        map.findViewById<View>(R.id.gotItBtn).performClick()
        waitUntil { activity.row("Power Spin").shown(R.id.scheduleCheckInBtn) }
    }

    @Test
    fun aCycleClassWithoutInstructorsOpensItsInfoAndBikes() {
        val activity = openSchedule("jdoe", "Bangor2024!", "Cycle")
        activity.findViewById<Spinner>(R.id.scheduleDropdown).setSelection(1)
        activity.row("Easy Ride").performClick()
        assertEquals("Easy Ride", activity.waitFor<ScheduleInfoFragment>().requireView().text(R.id.scheduleInfoActivityName))
        activity.row("Easy Ride").findViewById<View>(R.id.scheduleRegisterBtn).performClick()
        val bikes = activity.waitFor<ScheduleCycleMapFragment>().requireView().findViewById<SeatView>(R.id.bikeView)
        waitUntil { bikes.visibility == View.VISIBLE }
    }

    @Test
    fun checkInFromARowStartsTheClubCheckIn() {
        val activity = openSchedule("jdoe", "Bangor2024!", "Group Fitness")
        activity.row("Morning HIIT").findViewById<View>(R.id.scheduleCheckInBtn).performClick()
        // Without the location the check-in shows that no club was found.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), activity.answerPermissions(false))
        activity.waitFor<NoClubFoundFragment>()
    }
}
