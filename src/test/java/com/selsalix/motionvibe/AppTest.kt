package com.selsalix.motionvibe

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.di.modules.API_URL_SETTING
import com.selsalix.motionvibe.utils.UserPreferences
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend
import java.nio.file.Paths

/**
 * Base of the tests: each test class gets a fresh stand-in backend, started before the app so that
 * the app's web service points at it; the app is the manifest's own [App].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        /**
         * Set once per test class by startBackend.
         */
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // A device always has a default handler for uncaught exceptions; without one, Crashlytics'
            // handler exits the process.
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in ${thread.name}: $e") }
            // Port 0 lets the system pick a free port, which the url then reports.
            backend = Backend.start(Paths.get("stubs/backend/data.json"), 0)
            // This runs before any test builds the app, so the web service reads this url.
            System.setProperty(API_URL_SETTING, backend.url())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Runs the main looper until [condition] holds: web-service answers arrive from another thread. */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Idling first handles answers already queued before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The condition is checked before the deadline, so a condition met late still passes.
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            // Gives the backend thread time to deliver.
            Thread.sleep(10)
        }
    }

    /** Logs the member in as the login screen does: the user is stored and the credentials saved. */
    fun logIn(username: String = "jdoe", password: String = "Bangor2024!") {
        var done = false
        // Errors are rethrown in the subscriber instead of being swallowed.
        User.login(app.loginService, app, username, password).subscribe({ done = true }, { throw it })
        waitUntil { done }
        // These credentials are what the login screen saves on success.
        UserPreferences(app).apply { loginUsername = username; loginPassword = password }
    }

    /**
     * Depth first, with the view itself first.
     */
    fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    /** Clicks the shown text as a member would: the nearest view that takes clicks handles it. */
    fun View.clickText(text: String) {
        // Throws NoSuchElementException when no shown TextView has this text.
        var view: View = views().first { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs toward the root and fails if no ancestor takes clicks.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The texts shown on the activity's screen. */
    fun Activity.shownTexts(): List<String> = mutableListOf<String>().also { collect(window.decorView, it) }

    private fun collect(view: View, texts: MutableList<String>) {
        // A hidden view's whole subtree is skipped, since isShown also checks ancestors.
        if (!view.isShown) return
        if (view is TextView) texts += view.text.toString()
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), texts) }
    }
}
