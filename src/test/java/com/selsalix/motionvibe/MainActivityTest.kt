/*
 * Checks MainActivity's navigation and lifecycle after logIn: bottom tabs filling the main
 * container, pushed screens and back presses, a link extra opening a web view, the error bus
 * dialog, refreshing points on start and hiding the bottom bar. start returns the
 * ActivityController rather than the activity, so tests can recreate it, pause and resume it,
 * deliver a new intent or destroy it.
 */
package com.selsalix.motionvibe

import android.app.AlertDialog
import android.content.Intent
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selsalix.motionvibe.api.GlobalErrorEvent
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.AboutUsFragment
import com.selsalix.motionvibe.ui.fragment.AccountFragment
import com.selsalix.motionvibe.ui.fragment.AccountInfoFragment
import com.selsalix.motionvibe.ui.fragment.HomeFragment
import com.selsalix.motionvibe.ui.fragment.MoreLocationsFragment
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

class MainActivityTest : AppTest() {

    private fun start(intent: Intent? = null): ActivityController<MainActivity> {
        logIn()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible()
    }

    private val MainActivity.shown get() = supportFragmentManager.findFragmentById(R.id.mainContainer)
    private val MainActivity.bottomNav get() = findViewById<BottomNavigationView>(R.id.mainBottomNav)

    @Test
    fun bottomTabsShowTheirScreensAndTheSelectedTabSurvivesRecreation() {
        val controller = start()
        val activity = controller.get()
        waitUntil { activity.shown is HomeFragment }
        // The notifications tab stays hidden.
        assertFalse(activity.bottomNav.menu.findItem(R.id.mainBottomNavNotifications).isVisible)

        // Setting selectedItemId runs the tab's selection handling as a tap would.
        activity.bottomNav.selectedItemId = R.id.mainBottomNavActivity
        waitUntil { activity.shown is WebViewFragment }
        val page = activity.shown!!
        assertTrue(activity.shownTexts().contains(activity.getString(R.string.home_bottomNav_myActivity)))
        val url = shadowOf(page.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl
        // Only the prefix is checked, as further query parameters may follow.
        assertTrue(url, url.startsWith("https://portal.example/MobileAccount.aspx?n=1210&msp=1&a=1001&c=2101&reservations=1"))
        activity.findViewById<android.view.View>(R.id.mainBottomNavActivity).performClick()
        waitUntil { true }
        // Tapping the already selected tab keeps the same page instance; the always-true wait just
        // precedes the check.
        assertSame(page, activity.shown)

        activity.bottomNav.selectedItemId = R.id.mainBottomNavAccount
        waitUntil { activity.shown is AccountFragment }
        // recreate() builds a new activity, so the restored tab must come from saved state.
        controller.recreate()
        val recreated = controller.get()
        waitUntil { recreated.shown is AccountFragment }
        assertEquals(R.id.mainBottomNavAccount, recreated.bottomNav.selectedItemId)
    }

    @Test
    fun backPopsOneScreenAtATimeThenFinishes() {
        val activity = start().get()
        // The navigateTo calls push two screens into the tab container in turn.
        activity.navigateToAboutUs()
        waitUntil { activity.shown is AboutUsFragment }
        activity.navigateToFindMoreLocations()
        waitUntil { activity.shown is MoreLocationsFragment }

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.shown is AboutUsFragment }
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.shown is HomeFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        // With only home left, the third back press finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linkExtraOpensThePageInTheWebView() {
        val link = "https://portal.example/news?id=7"
        val activity = start(Intent().putExtra("link", link)).get()
        // The link goes to the screen over the tabs, not to the tab container that shown checks.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragment) is WebViewFragment }
        val page = activity.supportFragmentManager.findFragmentById(R.id.mainActivityFragment)!!
        assertEquals(link, shadowOf(page.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun aLinkOpensOncePerIntent() {
        val controller = start(Intent().putExtra("link", "https://portal.example/news?id=7"))
        val activity = controller.get()
        waitUntil { activity.supportFragmentManager.backStackEntryCount == 1 }
        // A pause and resume must not reopen the first link; a new intent with another link adds
        // one entry, so the count goes 1, 1, 2.
        controller.pause().resume()
        controller.newIntent(Intent().putExtra("link", "https://portal.example/news?id=8"))
        controller.pause().resume()
        waitUntil { true }
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun errorsOnTheBusShowOneDialogAtATime() {
        val activity = start().get()
        activity.errorBus.onNext(GlobalErrorEvent("Club service unavailable"))
        activity.errorBus.onNext(GlobalErrorEvent("Second error"))
        // Both events are sent before any dialog appears.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Only the first error's message is shown, and a single dialog exists even with two
        // events.
        assertEquals("Club service unavailable", shadowOf(dialog).message.toString())
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size)
        // The positive button dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { !dialog.isShowing }
    }

    @Test
    fun aDestroyedScreenShowsNoMoreErrors() {
        val controller = start()
        val bus = controller.get().errorBus
        // Waiting for a subscriber ensures the activity is listening before it is destroyed, so no
        // dialog afterwards means the screen stopped reacting.
        waitUntil { bus.hasObservers() }
        controller.pause().stop().destroy()
        bus.onNext(GlobalErrorEvent("Club service unavailable"))
        waitUntil { true }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun startRefreshesTheStoredUserAndPoints() {
        logIn()
        // Clearing both values makes those seen after start come from a fresh fetch.
        app.observedPreferences.rewardPoints = null
        app.observedPreferences.totalCheckIns = null
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { app.observedPreferences.rewardPoints == 150 }
        assertNotNull(app.observedPreferences.totalCheckIns)
        // The stored user is updated with the same 150 points.
        assertEquals(150, User.get(app)!!.rewardPoints)
    }

    @Test
    fun screensHideAndShowTheBottomBar() {
        val activity = start().get()
        activity.navigateToFragment(AccountInfoFragment())
        waitUntil { activity.shown is AccountInfoFragment }
        // AccountInfoFragment hides the bottom bar; returning home shows it again.
        assertFalse(activity.bottomNav.isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.shown is HomeFragment }
        assertTrue(activity.bottomNav.isShown)
    }
}
