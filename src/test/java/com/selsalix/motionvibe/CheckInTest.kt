/*
 * Logs a member in, gives Robolectric a location fix or a refusal, opens MainActivity and taps the
 * home header's check-in, then checks either the check-in sheet or the no-club screen. Schedules
 * and saves arrive from the backend thread, so every wait runs the main looper through waitUntil.
 * Views are looked up only among shown ones, which skips copies of the same id on pages that are
 * hidden. What the app sent is confirmed by posting to the backend directly rather than through
 * the app.
 */
package com.selsalix.motionvibe

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.selsalix.motionvibe.ui.fragment.NoClubFoundFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** Check-in at the nearest club: the sheet at a club, NoClubFoundFragment elsewhere. */
class CheckInTest : AppTest() {

    companion object {
        // Gold's Gym Bangor is at 44.8312,-68.7460: 1.5 km and 1.7 km north of it.
        const val NEAR = 44.8447
        const val AWAY = 44.8465
        /**
         * Both points share this longitude, so only the latitude sets the distance.
         */
        const val LON = -68.7460
        /**
         * Read once when the class loads; schedule ids are built from it.
         */
        val today = LocalDate.now().toEpochDay()
    }

    /** Logs in, grants (true) or refuses (false) the location, feeds [lat] if given and taps the home header's check-in. */
    private fun checkIn(user: String, password: String, lat: Double?, grant: Boolean = true): MainActivity {
        logIn(user, password)
        // Granted before the activity starts, so its permission check passes without a request.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        lat?.let {
            val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // With no lat, no fix is ever given, so a granted location has to time out.
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = it; longitude = LON })
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // The check-in button is tapped only after it is shown.
        waitUntil { activity.shown(R.id.homeHeaderCheckIn) != null }
        activity.shown(R.id.homeHeaderCheckIn)!!.performClick()
        // When the location is refused, the permission request arrives as an activity started for
        // a result, and the test answers it with a denied result.
        if (!grant) shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        return activity
    }

    /**
     * Depth first, returning the first shown view with the id; a hidden view's whole subtree is
     * skipped.
     */
    private fun Activity.shown(id: Int, root: View = window.decorView): View? =
        if (!root.isShown) null else if (root.id == id) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(id, g.getChildAt(it)) } }

    private fun Activity.click(id: Int) = shown(id)!!.performClick()

    /** Waits for the page's classes to be loaded from the stand-in. */
    private fun Activity.waitForClass(name: String) = waitUntil { shownTexts().contains(name) }

    /**
     * Compares the latest toast with the text of the string resource.
     */
    private fun waitForToast(id: Int) = waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(id) }

    /** Calls the stand-in directly, as another device would. */
    private fun post(path: String, form: String): String =
        (URL(backend.url() + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            // Writing the form and then reading the reply sends the POST; the reply body comes
            // back as text.
            outputStream.use { it.write(form.toByteArray()) }
            inputStream.bufferedReader().readText()
        }

    private fun noClubFound(activity: MainActivity) {
        // isResumed makes sure it is the fragment now in front, not one being removed.
        waitUntil { activity.supportFragmentManager.fragments.any { it is NoClubFoundFragment && it.isResumed } }
        waitUntil { activity.shownTexts().contains(app.getString(R.string.clubNotFound_troubleshooting_title)) }
        // A drawable on the image means the barcode was drawn.
        assertNotNull((activity.shown(R.id.clubNotFoundBarcode) as ImageView).drawable)
    }

    /** Family pages follow in the order their schedules arrive: turns to the member's own page once all are in. */
    private fun MainActivity.showMyPage() {
        val tabs = findViewById<TabLayout>(R.id.clubFoundTabLayout)
        // All three pages must exist before the member's own page is picked out by its title.
        waitUntil { tabs.tabCount == 3 }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }
            .first { it.customView!!.findViewById<TextView>(R.id.checkinTabTitle).text == "My Check-In" }.select()
    }

    @Test
    fun atAClubTheSheetShowsTheBarcodeAndTheClassesBookedThere() {
        val activity = checkIn("jdoe", "Bangor2024!", NEAR)
        activity.showMyPage()
        activity.waitForClass("Morning HIIT")
        // The member ID next to the barcode comes with the member's data, so it is waited for
        // separately.
        waitUntil { activity.shownTexts().contains("1210001001") }
        assertNotNull((activity.shown(R.id.barcodeImage) as ImageView).drawable)
    }

    @Test
    fun awayFromEveryClubNoClubFoundShowsTheBarcodeAndTroubleshooting() {
        noClubFound(checkIn("mlee", "Orono2024!", AWAY))
    }

    @Test
    fun refusedLocationOrNoPositionWithinFiveSecondsShowNoClubFound() {
        noClubFound(checkIn("mlee", "Orono2024!", null, grant = false))
        noClubFound(checkIn("mlee", "Orono2024!", null))
    }

    @Test
    fun sheetHasAPagePerFamilyMemberAndChecksInAndUnregisters() {
        val activity = checkIn("jdoe", "Bangor2024!", NEAR)
        activity.showMyPage()
        activity.waitForClass("Morning HIIT")
        val tabs = activity.findViewById<TabLayout>(R.id.clubFoundTabLayout)
        val tab = { i: Int -> tabs.getTabAt(i)!!.customView!! }
        // Family pages follow in the order their schedules arrive.
        val titles = (0..2).map { tab(it).findViewById<TextView>(R.id.checkinTabTitle).text.toString() }
        assertEquals("My Check-In", titles[0])
        // The family pages are compared as a set because their order varies.
        assertEquals(setOf("Alex's Check-In", "Riley's Check-In"), titles.drop(1).toSet())
        // The count is worked out as a tab is selected.
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(0)!!.select()
        assertEquals("1", tab(0).findViewById<TextView>(R.id.activityCount).text.toString())

        activity.click(R.id.checkinButton)
        waitUntil { activity.shown(R.id.checkedInLayout) != null }
        // The backend now lists the member's schedule as checked in.
        assertTrue(post("GetScheduleList", "AppUserID=1001").contains("\"IsCheckedIn\":true"))

        // The page is found by its title, since its position varies.
        tabs.getTabAt(titles.indexOf("Alex's Check-In"))!!.select()
        waitUntil { activity.shown(R.id.activityUnregister) != null } // Alex's; Jamie's class is checked in
        activity.click(R.id.activityUnregister)
        // The class must leave the screen and also that member's schedule on the backend.
        waitUntil { !activity.shownTexts().contains("Morning HIIT") }
        assertFalse(post("GetScheduleList", "AppUserID=1002").contains("Morning HIIT"))
    }

    @Test
    fun editingTheMemberIdOnTheBarcodeCardSavesIt() {
        val activity = checkIn("adoe", "Brewer2024!", NEAR)
        // Each member's answer rebinds the barcode card, which resets its input: let them all land.
        activity.showMyPage()
        // A fixed pause, because the view waited for next can already be shown before the last
        // answer lands.
        Thread.sleep(1000)
        waitUntil { activity.shown(R.id.checkinManage) != null }
        activity.click(R.id.checkinManage)
        (activity.shown(R.id.barcodeInput) as EditText).setText("1210009002")
        activity.click(R.id.barcodeSave)
        // Saving goes on in the background, so the backend is polled until the new ID is there.
        waitUntil { post("GetUserInfoByAppUserId", "AppUserID=1002").contains("\"MemberID\":\"1210009002\"") }
        assertFalse(ShadowToast.showedToast(app.getString(R.string.error_idNotSaved)))
    }

    @Test
    fun failedCheckInUnregisterAndSaveShowTheirErrors() {
        val activity = checkIn("mlee", "Orono2024!", NEAR)
        // The failures below need the class to be on the sheet first.
        activity.waitForClass("Power Spin")
        // Another device gives the seat up, so the stand-in refuses both.
        post("UnregisterFromSchedule", "ScheduleID=${12 * 100000 + today}&AppUserID=1005")
        activity.click(R.id.checkinButton)
        // The check-in is refused, and so is the unregister that follows.
        waitForToast(R.string.error_checkinFailed)
        activity.click(R.id.activityUnregister)
        waitForToast(R.string.error_unregisterFailed)

        activity.click(R.id.checkinManage)
        (activity.shown(R.id.barcodeInput) as EditText).setText("1210001001") // jdoe's
        // The ID typed belongs to another member, so the save is expected to be refused.
        activity.click(R.id.barcodeSave)
        waitForToast(R.string.error_idNotSaved)
    }
}
