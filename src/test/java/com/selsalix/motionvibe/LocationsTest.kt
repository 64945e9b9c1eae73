/*
 * Checks the locations list reached from the home screen, the club sheet each row opens, and
 * changing the home club. openLocations returns a function rather than a list, so every call reads
 * the recycler's current children after a rebind. Home-club changes are verified twice: in the
 * labels shown and, through homeClubAtService, at the service itself. The failure case adds call
 * names to backend.refused and clears them in finally.
 */
package com.selsalix.motionvibe

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.utils.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class LocationsTest : HomeScreenTest() {

    /** Opens "Find more locations" from the home screen; its club rows once shown. */
    private fun MainActivity.openLocations(): () -> List<View> {
        window.decorView.clickText(getString(R.string.home_link_findMoreLocations_title))
        val rows = {
            top!!.requireView().findViewById<RecyclerView>(R.id.moreLocationsRecycler)
                .let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
        }
        // Three rows are the three clubs; the tall screen set on HomeScreenTest lets all of them
        // be laid out.
        waitUntil { rows().size == 3 }
        return rows
    }

    private fun View.homeLabel() = findViewById<View>(R.id.locationInfoHomeClub).isShown

    /**
     * Reads the favorite club from the service, not from the app's stored user.
     */
    private fun homeClubAtService(appUserId: Int) =
        app.appService.getUserInfoByAppUserId(appUserId).await().favoriteOrganizationID

    @Test
    fun locationsListRowsOpenTheirSheetAndTheHeartMakesAHomeClub() {
        val activity = openHome("adoe", "Brewer2024!")
        val rows = activity.openLocations()
        assertEquals(listOf("Gold's Gym Bangor", "Gold's Gym Brewer", "Gold's Gym Orono"),
            rows().map { it.findViewById<TextView>(R.id.locationInfoCityTitle).text.toString() })
        assertTrue(rows()[0].texts().contains("680 Stillwater Ave"))
        assertEquals(listOf(true, false, false), rows().map { it.homeLabel() })

        rows()[2].findViewById<View>(R.id.moreInfoButton).performClick()
        waitUntil { activity.sheet?.view?.texts()?.contains("Gold's Gym Orono") == true }
        activity.sheet!!.dismiss()

        rows()[1].findViewById<View>(R.id.heart).performClick()
        // The heart moves the label to the second row, and the service then reports club 2102 for
        // app user 1002.
        waitUntil { rows().map { it.homeLabel() } == listOf(false, true, false) }
        assertEquals(2102, homeClubAtService(1002))
    }

    @Test
    fun clubSheetShowsTheSelectedDaysHoursAndCallsAndDirects() {
        val activity = openHome()
        activity.window.decorView.clickText("Gold's Gym Bangor")
        // The sheet loads after opening; the day selector appearing marks it ready.
        waitUntil { activity.sheet?.view?.findViewById<View>(R.id.locationInfoDaysGroupRedesign)?.isShown == true }
        val sheet = activity.sheet!!.requireView()
        assertTrue(sheet.texts().containsAll(listOf("Gold's Gym Bangor", "680 Stillwater Ave", "Bangor, ME 04401")))

        // The club's main hours, Sunday to Saturday, in the stand-in's data.
        val clubHours = listOf("6:00 AM - 8:00 PM") + List(4) { "4:00 AM - 11:00 PM" } + listOf("4:00 AM - 10:00 PM", "6:00 AM - 8:00 PM")
        val days = sheet.findViewById<RadioGroup>(R.id.locationInfoDaysGroupRedesign)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so today - 1 indexes both the
        // radio buttons and clubHours. For example, a Wednesday (4) checks child 3 and expects the
        // Monday-to-Thursday hours.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        assertTrue((days.getChildAt(today - 1) as RadioButton).isChecked)
        assertTrue(sheet.texts().toString(), sheet.texts().contains(clubHours[today - 1]))
        // Friday is chosen, or Monday when today is Friday; by clubHours, either choice has hours
        // unlike today's on any day, so the assertFalse below holds all week.
        val other = if (today == Calendar.FRIDAY) Calendar.MONDAY else Calendar.FRIDAY
        days.getChildAt(other - 1).performClick()
        waitUntil { sheet.texts().contains(clubHours[other - 1]) }
        assertFalse(sheet.texts().contains(clubHours[today - 1]))

        // ACTION_DIAL only fills in the dialer with the club's number.
        sheet.findViewById<View>(R.id.locationInfoCallButtonRedesign).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:(207) 555-0101", dial.dataString)
        sheet.findViewById<View>(R.id.locationInfoDirectionsButtonRedesign).performClick()
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        // Only the geo prefix with the club's coordinates is checked; the query after it may vary.
        assertTrue(map.dataString, map.dataString!!.startsWith("geo:44.8312,-68.746?"))
    }

    @Test
    fun makeHomeClubChangesItAtTheServiceAndOnTheHomeScreen() {
        val activity = openHome("mlee", "Orono2024!")
        assertTrue(activity.shownTexts().contains("Gold's Gym Orono"))
        // The first row is not this member's home club, so its sheet offers the button.
        activity.openLocations()().first().findViewById<View>(R.id.moreInfoButton).performClick()
        waitUntil { activity.sheet?.view?.findViewById<View>(R.id.makeHomeClubBtn)?.isShown == true }
        val sheet = activity.sheet!!.requireView()
        sheet.findViewById<View>(R.id.makeHomeClubBtn).performClick()
        waitUntil { sheet.findViewById<View>(R.id.isHomeClubText).isShown }
        assertFalse(sheet.findViewById<View>(R.id.makeHomeClubBtn).isShown)
        // Club 2101, the first row's club, is now stored at the service for app user 1005.
        assertEquals(2101, homeClubAtService(1005))

        // The sheet is dismissed first so the back press pops the locations screen.
        activity.sheet!!.dismiss()
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.top == null }
        val home = activity.home.requireView().texts()
        // The home screen now names the new home club and drops the old one.
        assertTrue(home.toString(), home.contains("Gold's Gym Bangor") && !home.contains("Gold's Gym Orono"))
    }

    @Test
    fun aHomeClubChangeThatFailsLeavesTheSheetUsableAndSaysSo() {
        val activity = openHome("mlee", "Orono2024!")
        // Kept to show at the end that no failed tap changed the service.
        val homeClub = homeClubAtService(1005)
        activity.openLocations()()[1].findViewById<View>(R.id.moreInfoButton).performClick()
        waitUntil { activity.sheet?.view?.findViewById<View>(R.id.makeHomeClubBtn)?.isShown == true }
        val sheet = activity.sheet!!.requireView()
        val button = sheet.findViewById<View>(R.id.makeHomeClubBtn)
        // Resetting toasts makes the latest toast come from this tap; the re-enabled button marks
        // the attempt's end.
        fun tapAndFail() {
            ShadowToast.reset()
            button.performClick()
            waitUntil { button.isEnabled }
            assertFalse(sheet.findViewById<View>(R.id.mainProgressBar).isShown)
            assertEquals(activity.getString(R.string.error_somethingWentWrong), ShadowToast.getTextOfLatestToast())
        }
        backend.refused += listOf("UpdateUser", "AppUserLogin")
        try {
            // No saved password to log in again with, then the new login refused, then the change
            // refused before and after a new login.
            tapAndFail()
            UserPreferences(app).password = "Orono2024!"
            tapAndFail()
            backend.refused -= "AppUserLogin"
            tapAndFail()
        } finally {
            backend.refused.clear()
        }
        assertTrue(button.isShown)
        assertEquals(homeClub, homeClubAtService(1005))
    }
}
