/*
 * Drives the real MainActivity under Robolectric against the test backend and checks what each
 * account screen shows, where each link leads and what the backend holds afterwards. Tests move
 * between screens with click and back, which run the main looper until idle so that fragment
 * changes have landed before the next check. Backend answers come from another thread, so tests
 * wait for them with waitUntil, or with await for direct service calls. Screen checks go through
 * the fragment in mainContainer, whether the bottom navigation is shown, and the toolbar title and
 * WebView of the current page.
 */
package com.selsalix.motionvibe

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.AboutUsFragment
import com.selsalix.motionvibe.ui.fragment.AccountFragment
import com.selsalix.motionvibe.ui.fragment.AccountInfoFragment
import com.selsalix.motionvibe.ui.fragment.DeleteAccountFragment
import com.selsalix.motionvibe.ui.fragment.FindATrainerFragment
import com.selsalix.motionvibe.ui.fragment.NoInternetFragment
import com.selsalix.motionvibe.ui.fragment.WebViewFragment
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.views.FloatingLabelEditText
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Account tab and the screens it and others open. Each test uses its own member. */
class AccountTest : AppTest() {

    /** Logs in as the login screen does (it also keeps the typed password) and opens the main screen. */
    private fun openMain(username: String, password: String, intent: Intent? = null): MainActivity {
        logIn(username, password)
        // Kept under password, beside the loginPassword that logIn saves; the save test later
        // checks that loginPassword follows a password change.
        UserPreferences(app).password = password
        // setup() takes the activity through create, start and resume; visible() attaches its
        // window so that isShown checks can pass.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
    }

    /** The app's web service answers on the main looper: runs it until [this] answers. */
    private fun <T : Any> Observable<T>.await(): T {
        // The answer is taken from the callback once it has run on the main looper.
        var answer: T? = null
        subscribe { answer = it }
        // waitUntil throws after its timeout, so the !! below is reached only once an answer
        // exists.
        waitUntil { answer != null }
        return answer!!
    }

    /**
     * The fragment now in the main container, or null when there is none.
     */
    private val MainActivity.screen get() = supportFragmentManager.findFragmentById(R.id.mainContainer)
    private val MainActivity.bottomBarShown get() = findViewById<View>(R.id.mainBottomNav).isShown
    private val MainActivity.webView get() = findViewById<WebView>(R.id.webview)
    /**
     * Looked up in the current screen's own view, so it always reads that screen's toolbar.
     */
    private fun MainActivity.toolbarTitle() = screen!!.requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).text.toString()

    private fun MainActivity.openAccountTab() {
        findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = R.id.mainBottomNavAccount
        // Rows are checked only after the list has laid out children, because rows() reads the
        // children and not the adapter.
        waitUntil { screen is AccountFragment && findViewById<RecyclerView>(R.id.accountRecycler).childCount > 0 }
    }

    /**
     * Only rows laid out as children are found; with repeated titles associateBy keeps the last
     * row.
     */
    private fun MainActivity.rows() = findViewById<RecyclerView>(R.id.accountRecycler).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.accountLinkTitle).text.toString() }
    }

    private fun MainActivity.click(view: View?) {
        // A missing row fails here with a NullPointerException instead of the click being silently
        // skipped.
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.back() {
        // Going through the dispatcher pops the fragment back stack as the system back key does.
        onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun accountTabListsThePagesAndOpensEach() {
        val activity = openMain("jdoe", "Bangor2024!")
        activity.openAccountTab()
        // The keys follow the child order, so this checks the titles and their order.
        assertEquals(listOf("Account Info", "Billing & Purchases", "Family", "About"), activity.rows().keys.toList())
        activity.click(activity.rows()["Account Info"])
        assertTrue(activity.screen is AccountInfoFragment)
        activity.back()
        assertTrue(activity.screen is AccountFragment && activity.bottomBarShown)
        // The other account pages are the portal's.
        mapOf(
            "Billing & Purchases" to Links.billingAndPurchases(1001, 2101),
            "Family" to Links.family(1001, 2101)
        ).forEach { (title, url) ->
            activity.click(activity.rows()[title])
            assertTrue(activity.screen is WebViewFragment)
            // The WebView is found through the activity, which at this point is the one on the web
            // page screen.
            assertEquals(url, shadowOf(activity.webView).lastLoadedUrl)
            assertEquals(title, activity.toolbarTitle())
            // Web pages hide the bottom bar and going back shows it again.
            assertFalse(activity.bottomBarShown)
            activity.back()
            assertTrue(activity.screen is AccountFragment)
            assertTrue(activity.bottomBarShown)
        }
        // About is checked only for the screen it opens.
        activity.click(activity.rows()["About"])
        assertTrue(activity.screen is AboutUsFragment)
    }

    @Test
    fun accountInfoShowsTheMemberAndSavesEdits() {
        val activity = openMain("adoe", "Brewer2024!")
        activity.openAccountTab()
        activity.click(activity.rows()["Account Info"])
        // The member's details come from the backend, so the checks wait for the name to be shown.
        waitUntil { "Alex Doe" in activity.shownTexts() }
        assertTrue(activity.shownTexts().containsAll(listOf("1210001002", "adoe", "alex.doe@mail.example", "207-555-0142")))
        assertFalse(activity.bottomBarShown)
        val view = activity.screen!!.requireView()
        val save = view.findViewById<View>(R.id.saveEditBtn)
        // The save button is hidden until a field is edited.
        assertFalse(save.isShown)
        view.findViewById<EditText>(R.id.emailET).setText("alex@new.example")
        assertTrue(save.isShown)

        view.findViewById<FloatingLabelEditText>(R.id.passwordET).setText("Secret1!")
        // Typing a new password reveals the repeat field.
        assertTrue(view.findViewById<View>(R.id.repeatPasswordET).isShown)
        view.findViewById<FloatingLabelEditText>(R.id.repeatPasswordET).setText("Secret2!")
        activity.click(save)
        // A mismatch only raises a toast: the unchanged email on the backend shows that nothing
        // was sent.
        assertEquals(activity.getString(R.string.signup_passwordsDontMatch), ShadowToast.getTextOfLatestToast())
        assertEquals("alex.doe@mail.example", app.appService.getUserInfoByAppUserId(1002).await().email)

        view.findViewById<FloatingLabelEditText>(R.id.repeatPasswordET).setText("Secret1!")
        activity.click(save)
        // After a successful save the button hides again and the backend holds the new email and
        // password.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Your information was updated" }
        assertFalse(save.isShown)
        assertEquals("alex@new.example", app.appService.getUserInfoByAppUserId(1002).await().email)
        assertEquals(1002, app.loginService.login(username = "adoe", password = "Secret1!").await().appUserId)
        // The saved login password is replaced too, so a later automatic login still works.
        assertEquals("Secret1!", UserPreferences(app).loginPassword)
    }

    @Test
    fun accountInfoKeepsABirthDateBefore1970() {
        // The birth date is stored through the service first and then read back in the backend's
        // own form, so the final comparison does not depend on the string sent here.
        app.appService.updateUserDetails(1001, "", "", "", "", "05/06/65", "", "", 2101, "").await()
        val dob = app.appService.getUserInfoByAppUserId(1001).await().dob
        val activity = openMain("jdoe", "Bangor2024!")
        activity.openAccountTab()
        activity.click(activity.rows()["Account Info"])
        waitUntil { "Jamie Doe" in activity.shownTexts() }
        val view = activity.screen!!.requireView()
        view.findViewById<EditText>(R.id.phoneET).setText("207-555-0199")
        // Only the phone number is edited, so the birth date goes back exactly as the screen read
        // and kept it.
        activity.click(view.findViewById(R.id.saveEditBtn))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Your information was updated" }
        assertEquals(dob, app.appService.getUserInfoByAppUserId(1001).await().dob)
    }

    @Test
    fun deleteAccountDeletesTheMemberAndShowsTheLoginScreen() {
        val activity = openMain("mlee", "Orono2024!")
        activity.openAccountTab()
        activity.click(activity.rows()["Account Info"])
        waitUntil { "Morgan Lee" in activity.shownTexts() }
        activity.click(activity.findViewById(R.id.cancelAccBtn))
        // single() fails unless exactly one delete dialog is open.
        val delete = activity.supportFragmentManager.fragments.filterIsInstance<DeleteAccountFragment>().single()
        activity.click(delete.requireView().findViewById(R.id.deleteBtn))
        // The activity finishes as it hands off to the login screen.
        waitUntil { activity.isFinishing }

        // A deleted member's lookup answers with an appUserId of 0.
        assertEquals(0, app.appService.getUserInfoByAppUserId(1005).await().appUserId)
        // Both the stored user and the saved password must be cleared.
        assertNull(User.get(app))
        assertNull(UserPreferences(app).loginPassword)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The login screen is built from the very intent that was started, and it must stay open
        // with its form shown.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().visible().get()
        assertTrue(login.findViewById<View>(R.id.loginLogin).isShown)
        assertFalse(login.isFinishing)
    }

    @Test
    fun aboutUsShowsTheAppNameAndVersion() {
        val activity = openMain("jdoe", "Bangor2024!")
        activity.openAccountTab()
        activity.click(activity.rows()["About"])
        // Exact strings, so the app name and the version text are checked as shown.
        assertTrue(activity.shownTexts().containsAll(listOf("Golds Bangor", "Version 4.9.73", "MotionVibe", "About")))
        assertFalse(activity.bottomBarShown)
        activity.back()
        assertTrue(activity.screen is AccountFragment)
        assertTrue(activity.bottomBarShown)
    }

    @Test
    fun findATrainerTilesOpenTheirPages() {
        val activity = openMain("jdoe", "Bangor2024!")
        // Nothing opens it in this flavor.
        activity.navigateToFragment(FindATrainerFragment.getInstance())
        // Running the looper commits the navigation before the tiles are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Two tiles are expected to open this same page.
        val trainers = "https://booking.example/ProgramsSH.aspx?n=1094&a=1001&mytrainers=1&mobile=1"
        // Each tile maps to the title and the URL its page is expected to show.
        mapOf(
            R.id.purchaseSessions to ("Purchase Sessions" to ""), // no purchase page for club 2101
            R.id.scheduleSessions to ("Schedule Sessions" to trainers),
            R.id.findATrainer to ("Find a Trainer" to trainers),
            R.id.smallgroup to ("Small Group Training" to "https://booking.example/MobileClassesNew.aspx?n=1094&a=1001&c=2101&nc=471"),
            R.id.pilatesSchedule to ("Pilates Sessions" to "https://booking.example/MobileClassesNew.aspx?n=1094&a=1001&c=2101&nc=470")
        ).forEach { (tile, page) ->
            assertTrue(activity.screen is FindATrainerFragment)
            // Each tile opens a web page with its own title and hides the bottom bar; going back
            // returns to the tiles, which the next round checks first.
            activity.click(activity.findViewById<ImageView>(tile))
            assertEquals(page.first, activity.toolbarTitle())
            assertEquals(page.second, shadowOf(activity.webView).lastLoadedUrl)
            assertFalse(activity.bottomBarShown)
            activity.back()
        }
    }

    @Test
    fun findATrainerStartsAQueryForTheTokenFlagOnClubSiteLinks() {
        val activity = openMain("jdoe", "Bangor2024!")
        // Waiting here keeps that refresh from overwriting the user changed below.
        waitUntil { app.observedPreferences.rewardPoints != null } // the start's refresh of the stored user
        // A member of club 1116 signed in with a token.
        val user = Gson().toJsonTree(User.get(app)).asJsonObject.apply { addProperty("FavoriteOrganizationID", 1116) }
        // A round trip through JSON changes one field by its serialized name and keeps the rest of
        // the stored user.
        Gson().fromJson(user, User::class.java).save(app)
        UserPreferences(app).isUsingToken = true
        activity.navigateToFragment(FindATrainerFragment.getInstance())
        shadowOf(Looper.getMainLooper()).idle()
        activity.click(activity.findViewById<ImageView>(R.id.scheduleSessions))
        // With the token flag set, a club-site link gets a token query appended.
        assertEquals("https://www.fitness-club.example/beaverton/fitness/training/personal-training?token=1", shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun webViewTakesAMissingTitleFromThePageAndShowsProgress() {
        // A notification's link opens an untitled page: its title comes from the page.
        val link = "https://portal.example/news.aspx"
        // A link extra on the start intent opens a web page screen at start.
        val activity = openMain("jdoe", "Bangor2024!", Intent(app, MainActivity::class.java).putExtra("link", link))
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single().requireView()
        val webView = page.findViewById<WebView>(R.id.webview)
        val progress = page.findViewById<android.widget.ProgressBar>(R.id.webviewProgress)
        assertEquals(link, shadowOf(webView).lastLoadedUrl)
        // Before the page loads, the toolbar shows the link itself.
        assertEquals(link, page.findViewById<TextView>(R.id.toolbarFragmentTitle).text.toString())
        // Robolectric's WebView loads no page, so the test calls the clients that WebView.setup
        // installed by hand, in the order a load would.
        shadowOf(webView).webViewClient.onPageStarted(webView, link, null)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertTrue(progress.isShown)
        // The progress view is a plain ProgressBar, so setup passes the load progress on to it.
        assertEquals(40, progress.progress)
        shadowOf(webView).webViewClient.onPageFinished(webView, link)
        assertFalse(progress.isShown)
        // When the page finishes, setup passes on the WebView's title, or the URL if the title is
        // blank.
        assertEquals(webView.title, page.findViewById<TextView>(R.id.toolbarFragmentTitle).text.toString())
    }

    @Test
    fun offlinePageShowsNoInternetScreen() {
        val activity = openMain("jdoe", "Bangor2024!")
        activity.openAccountTab()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Without an active network the page is expected to be treated as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.click(activity.rows()["Family"])
        // The web page screen still opens; only the load is skipped.
        assertTrue(activity.screen is WebViewFragment)
        // checkConnectionAndLoadUrl never calls loadUrl while offline, so no URL was ever loaded.
        assertNull(shadowOf(activity.webView).lastLoadedUrl)
        // The no-internet screen is opened as a dialog fragment on the activity that
        // checkConnectionAndLoadUrl finds through the WebView's context.
        assertTrue(activity.supportFragmentManager.fragments.any { it is NoInternetFragment })
        assertTrue(activity.shownTexts().containsAll(listOf("No internet connection", activity.getString(R.string.check_internet_connection))))
    }
}
