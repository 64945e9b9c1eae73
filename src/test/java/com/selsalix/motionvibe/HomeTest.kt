/*
 * Drives the home screen of a logged-in MainActivity under Robolectric and checks what each part
 * of its list opens. HomeScreenTest logs in, builds the activity and waits for the list. It then
 * offers three lookups: top for the screen pushed over the tabs, home for the tab container's
 * fragment, and sheet for the dialog tagged BottomSheetDialog. Each case clicks something, waits
 * for one lookup to hold the expected fragment, then asserts on its views, URL or started intent.
 */
package com.selsalix.motionvibe

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.ui.adapter.HomeHeaderDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HomeHeaderPopupType
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.fragment.Club100BadgeFragment
import com.selsalix.motionvibe.ui.fragment.Club150BadgeFragment
import com.selsalix.motionvibe.ui.fragment.HomeFragment
import com.selsalix.motionvibe.ui.fragment.LocationInfoRedesignFragment
import com.selsalix.motionvibe.ui.fragment.MoreLocationsFragment
import com.selsalix.motionvibe.ui.fragment.ProfileFragment
import com.selsalix.motionvibe.ui.fragment.TourDeForceFragment
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleFragment
import com.selsalix.motionvibe.utils.UserPreferences
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen and the screens it opens, on a screen tall enough to show the whole list. */
@Config(qualifiers = "w360dp-h2000dp")
abstract class HomeScreenTest : AppTest() {

    /** Logs the member in and opens MainActivity's Home tab, once the list holds its location link. */
    fun openHome(username: String = "jdoe", password: String = "Bangor2024!"): MainActivity {
        // The find-more-locations title is the marker, used here, that the home list has been
        // filled.
        logIn(username, password)
        // visible() attaches the window, without which isShown is false for every view.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        waitUntil { activity.shownTexts().contains(activity.getString(R.string.home_link_findMoreLocations_title)) }
        return activity
    }

    /** The screen opened over the tabs, and the club-info sheet. */
    val MainActivity.top get() = supportFragmentManager.findFragmentById(R.id.mainActivityFragment)
    /**
     * The as? cast yields null while no dialog has the tag, and also when the tagged fragment is a
     * badge popup, which shares it.
     */
    val MainActivity.sheet get() = supportFragmentManager.findFragmentByTag("BottomSheetDialog") as? LocationInfoRedesignFragment
    /**
     * Unlike sheet, this is a hard cast: it throws if another tab's fragment fills the container.
     */
    val MainActivity.home get() = supportFragmentManager.findFragmentById(R.id.mainContainer) as HomeFragment

    /**
     * Returns a list, since an id can repeat across recycler rows.
     */
    fun View.shown(id: Int) = views().filter { it.id == id && it.isShown }

    fun View.texts() = views().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Holds the test until an item arrives; an Observable that completes empty leaves result null,
     * so the wait never succeeds.
     */
    fun <T : Any> Observable<T>.await(): T {
        var result: T? = null
        subscribe({ result = it }, { throw it })
        waitUntil { result != null }
        return result!!
    }
}

class HomeTest : HomeScreenTest() {

    /**
     * Callers must first wait for top to be a WebViewFragment, or the cast fails.
     */
    private fun MainActivity.pageUrl() =
        shadowOf((top as WebViewFragment).requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl

    @Test
    fun listShowsTheMembersHeaderTilesLinksHoursLocationsAndFooter() {
        val activity = openHome()
        // The expected hours come from the service for organization 2101, each entry adding its
        // name and its hours.
        val hours = app.appService.getOrganizationHours(2101).await()
        val texts = activity.shownTexts()
        val expected = listOf(
            "Jamie", "Group Fitness", "Cycle", "Mind Body", "Personal Training",
            activity.getString(R.string.home_featured), activity.getString(R.string.home_link_vibeWithPros_title),
            activity.getString(R.string.home_header_locations), "Gold's Gym Bangor", "680 Stillwater Ave, Bangor"
        ) + hours.flatMap { listOf(it.hoursName, it.hours) }
        assertTrue(texts.toString(), texts.containsAll(expected))
        // Exactly one footer icon must be visible.
        assertEquals(1, activity.window.decorView.shown(R.id.footerIcon).size)
    }

    @Test
    fun tilesPromotionsAndFeaturedLinksOpenTheirPages() {
        val activity = openHome()
        // Waiting for top to be null ensures the next click lands on the home list, not on the
        // pushed screen.
        fun back() {
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil { activity.top == null }
        }
        // A schedule tile opens its department's schedule; Personal Training opens its portal page.
        val tiles = activity.window.decorView.shown(R.id.subNavRecyclerView).first()
        tiles.clickText("Group Fitness")
        waitUntil { activity.top is ScheduleFragment }
        assertEquals("Group Fitness", activity.top!!.requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).text.toString())
        back()
        tiles.clickText("Personal Training")
        waitUntil { activity.top is WebViewFragment }
        // No token parameter is expected yet, because isUsingToken is set only further down.
        assertEquals("https://portal.example/mobileclasses.aspx?n=1210&msp=1&a=1001&d=4&c=2101", activity.pageUrl())
        back()

        // The header shows the club's promotions; the first opens its page.
        waitUntil { "Summer Kickoff" in activity.shownTexts() }
        // Promotions show after the list, hence the wait above; the click is scoped to the
        // promotions row.
        activity.window.decorView.shown(R.id.recyclerPromotions).first().clickText("Summer Kickoff")
        waitUntil { activity.top is WebViewFragment }
        assertEquals("https://goldsbangor.example/summer", activity.pageUrl())
        back()

        // With token use on, the featured link's URL gains the token parameter, and the flag stays
        // on for the department link below.
        UserPreferences(app).isUsingToken = true
        activity.window.decorView.shown(R.id.featuredLinkButton).single().performClick()
        waitUntil { activity.top is WebViewFragment }
        assertEquals("https://portal.example/FindPros.aspx?n=1210&msp=1&a=1001&c=2101&token=1", activity.pageUrl())

        // Departments 100 and 20 leave the app for the browser.
        activity.home.onLinkClickedBase("Live", "https://portal.example/live.aspx?d=100", 100)
        // Department 100 starts an ACTION_VIEW intent instead of a web view screen, and the token
        // flag, still set, adds the token parameter.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://portal.example/live.aspx?d=100&token=1", intent.dataString)
    }

    @Test
    fun tileWithoutANameOpensItsSchedule() {
        // A copy of the first department without DepartmentName becomes a fifth tile; removeAt(4)
        // assumes four departments beforehand, matching the five children awaited.
        backend.departments.add(backend.departments[0].deepCopy().apply { remove("DepartmentName") })
        try {
            val activity = openHome()
            val tiles = activity.window.decorView.shown(R.id.subNavRecyclerView).first() as RecyclerView
            waitUntil { tiles.childCount == 5 }
            // The nameless tile has no text to click, so its row view is clicked directly.
            tiles.getChildAt(4).performClick()
            waitUntil { activity.top is ScheduleFragment }
        } finally {
            backend.departments.removeAt(4)
        }
    }

    @Test
    fun headerProfileOpensTheProfilePage() {
        val activity = openHome()
        activity.window.decorView.shown(R.id.homeHeaderProfile).single().performClick()
        waitUntil { activity.top is ProfileFragment }
        assertTrue(activity.top!!.requireView().texts().contains("Jamie Doe"))
    }

    @Test
    fun clubCardOpensTheClubSheetAndTheLocationLinkTheLocations() {
        val activity = openHome()
        activity.window.decorView.clickText("Gold's Gym Bangor")
        // The wait is on the club name inside the sheet, which fills in after opening; dismissing
        // it clears the way for the next click.
        waitUntil { activity.sheet?.view?.texts()?.contains("Gold's Gym Bangor") == true }
        activity.sheet!!.dismiss()

        activity.window.decorView.clickText(activity.getString(R.string.home_link_findMoreLocations_title))
        waitUntil { activity.top is MoreLocationsFragment }
    }

    /**
     * single() fails unless the adapter holds exactly one header item.
     */
    private val MainActivity.header
        get() = (home.requireView().findViewById<RecyclerView>(R.id.homeRecyclerView).adapter as DelegateAdapter)
            .filterIsInstance<HomeHeaderDisplayableItem>().single()

    @Test
    fun closedAppBannerLeavesTheCarouselAndDoesNotComeBack() {
        val activity = openHome()
        waitUntil { "Pool maintenance" in activity.shownTexts() }
        // Found through the title's parent because every banner shares the appBannerClose id.
        val title = activity.window.decorView.views().first { it is TextView && it.isShown && it.text.toString() == "Pool maintenance" }
        (title.parent as View).findViewById<View>(R.id.appBannerClose).performClick()
        assertEquals(listOf("Holiday hours"), activity.header.appBannersDispItems.map { it.title })

        // A fresh activity still omits the closed banner, so the closing outlives the first
        // instance.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        waitUntil { "Holiday hours" in again.shownTexts() }
        assertFalse("Pool maintenance" in again.shownTexts())
    }

    // No header animation in this flavor ends in a popup; these are the calls the header makes.
    @Test
    fun challengePopupsOpenTheirScreensAndAreMarkedShown() {
        val activity = openHome()
        val prefs = UserPreferences(app)
        // Starting false, the flag proves that opening the first popup is what sets it.
        assertFalse(prefs.wasChallengePopupShown)
        val fragments = activity.supportFragmentManager

        activity.home.onPopupClicked(HomeHeaderPopupType.Club150)
        waitUntil { fragments.fragments.any { it is Club150BadgeFragment } }
        assertTrue(prefs.wasChallengePopupShown)
        fragments.fragments.first { it is Club150BadgeFragment }.requireView().findViewById<View>(R.id.club150BadgeClose).performClick()
        waitUntil { fragments.fragments.none { it is Club150BadgeFragment } }

        activity.home.onPopupClicked(HomeHeaderPopupType.Club100)
        // The tag can exist before the dialog's view does, so the wait is on the view.
        waitUntil { (fragments.findFragmentByTag("BottomSheetDialog") as? Club100BadgeFragment)?.view != null }
        fragments.findFragmentByTag("BottomSheetDialog")!!.requireView().findViewById<View>(R.id.popupClub100Arrow).performClick()
        waitUntil { fragments.findFragmentByTag("BottomSheetDialog") == null }
        assertTrue(activity.home.isVisible)

        activity.home.onPopupClicked(HomeHeaderPopupType.TourDeForce)
        waitUntil { (fragments.findFragmentByTag("BottomSheetDialog") as? TourDeForceFragment)?.view != null }
    }

    @Test
    fun popupsThatFireAfterTheHomeScreenIsGoneOpenNothing() {
        val activity = openHome()
        val home = activity.home
        // commitNow removes home at once, so every popup call below reaches a removed fragment.
        activity.supportFragmentManager.beginTransaction().remove(home).commitNow()
        HomeHeaderPopupType.entries.forEach { home.onPopupClicked(it) }
        // No event marks when a popup would appear, so the check follows an always-true waitUntil.
        waitUntil { true }
        assertTrue(activity.supportFragmentManager.fragments.none { it is Club150BadgeFragment || it is Club100BadgeFragment || it is TourDeForceFragment })
    }
}
