/*
 * Exercises the login screen as the launcher starts it: a saved login skipping the form, what
 * logging in stores, the error toasts, the three sign-up steps and the password reminder. launch
 * resolves the launcher activity from the package manager, so the manifest's entry point is what
 * gets tested. Screen changes are seen through startedMain, which reads the next intent the
 * activity started, or through waitFor, which waits for a fragment type to resume.
 */
package com.selsalix.motionvibe

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.fragment.RemindPasswordFragment
import com.selsalix.motionvibe.ui.fragment.SignUp2Fragment
import com.selsalix.motionvibe.ui.fragment.SignUp3Fragment
import com.selsalix.motionvibe.ui.fragment.SignUpFragment
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.views.FloatingLabelEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.Backend
import java.net.URI
import java.nio.file.Paths

/** Log in, sign up and the password reminder, from the launcher against the stand-in. */
class LoginTest : AppTest() {

    /**
     * The cast fails if the launcher activity is not LoginActivity.
     */
    private fun launch(): LoginActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().visible().get() as LoginActivity
    }

    /**
     * nextStartedActivity removes the intent it returns, so a second call sees only a later start.
     */
    private fun Activity.startedMain() = shadowOf(this).nextStartedActivity?.component?.className == MainActivity::class.java.name

    private inline fun <reified F : Fragment> LoginActivity.waitFor(): F {
        waitUntil { supportFragmentManager.fragments.any { it is F && it.isResumed } }
        // last() takes the newest instance when older ones of the same type remain.
        return supportFragmentManager.fragments.filterIsInstance<F>().last()
    }

    private fun View.type(id: Int, text: String) = findViewById<FloatingLabelEditText>(id).setText(text)
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)

    private fun LoginActivity.logInWith(username: String, password: String) = window.decorView.run {
        type(R.id.loginUsername, username)
        type(R.id.loginPassword, password)
        click(R.id.loginLogin)
    }

    @Test
    fun startShowsTheFormAndSkipsItWithASavedLogin() {
        val activity = launch()
        assertTrue(listOf(R.id.loginUsername, R.id.loginPassword, R.id.loginLogin).all { activity.findViewById<View>(it).isShown })
        // The version shown must match the string written here exactly.
        assertEquals(activity.getString(R.string.login_appVersion, "4.9.73"), activity.findViewById<TextView>(R.id.loginVersion).text.toString())
        assertFalse(activity.startedMain())
        logIn()
        // After logIn, a fresh launch goes straight to MainActivity.
        assertTrue(launch().startedMain())
    }

    @Test
    fun logInStoresTheUserAndCredentialsAndOpensMain() {
        val activity = launch()
        activity.logInWith("jdoe", "Bangor2024!")
        waitUntil { activity.startedMain() }
        // The stored user carries app user id 1001 for this login.
        assertEquals(1001, User.get(app)!!.appUserId)
        // Both the username and the password are kept in UserPreferences.
        UserPreferences(app).run { assertEquals(listOf("jdoe", "Bangor2024!"), listOf(loginUsername, loginPassword)) }
    }

    @Test
    fun logInKeepsThePasswordOutOfTheStoredUser() {
        val activity = launch()
        activity.logInWith("jdoe", "Bangor2024!")
        waitUntil { activity.startedMain() }
        // Every value in the default shared preferences is joined, so the password must appear in
        // none of them.
        val stored = PreferenceManager.getDefaultSharedPreferences(app).all.values.joinToString()
        assertFalse(stored, stored.contains("Bangor2024!"))
    }

    @Test
    fun loginScreenClosesOnceMainOpens() {
        val activity = launch()
        activity.logInWith("jdoe", "Bangor2024!")
        waitUntil { activity.startedMain() }
        // The login screen finishes once MainActivity starts; a second launch with the stored
        // login does both at once.
        assertTrue(activity.isFinishing)
        val again = launch()
        assertTrue(again.startedMain() && again.isFinishing)
    }

    @Test
    fun logInShowsWrongPasswordAndNoNetwork() {
        val activity = launch()
        activity.logInWith("jdoe", "Bangor2024?")
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_failedToVerifyUser) }
        // With no active network the app reports missing connectivity; the backend is also
        // stopped, so no request can succeed either way.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The port is kept so the restarted backend listens where the app already sends requests.
        val port = URI(backend.url()).port
        backend.stop()
        try {
            activity.logInWith("jdoe", "Bangor2024!")
            waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.check_internet_connection) }
        } finally {
            backend = Backend.start(Paths.get("stubs/backend/data.json"), port)
        }
        // After both failures nothing is stored and MainActivity never started.
        assertNull(User.get(app))
        assertFalse(activity.startedMain())
    }

    @Test
    fun signUpChecksTheNameAndPasswordsThenSetsTheHomeClubAndOpensMain() {
        val activity = launch()
        activity.findViewById<View>(R.id.loginSignUp).performClick()
        val first = activity.waitFor<SignUpFragment>().requireView()
        first.type(R.id.signupBarcode, "1210001004")
        first.type(R.id.signupLastName, "Doe")
        first.click(R.id.signUpButton)
        // A last name that does not match the barcode's record is refused with a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_lastNameDoesNotMatch) }
        first.type(R.id.signupLastName, "Carter")
        first.click(R.id.signUpButton)

        val second = activity.waitFor<SignUp2Fragment>()
        // The second step greets the user by the first name found for that barcode.
        assertEquals("Hi Sam!", second.text(R.id.signupFirstName2).text.toString())
        second.requireView().run {
            type(R.id.signupUsername, "scarter")
            type(R.id.signupPassword, "Carter2024!")
            type(R.id.signupPasswordRepeat, "Carter2024?")
            click(R.id.signUpButton)
            // Mismatched passwords set an error on the first password field at once, with no wait.
            assertEquals(app.getString(R.string.signup_passwordsDontMatch), findViewById<FloatingLabelEditText>(R.id.signupPassword).error?.toString())
            type(R.id.signupPasswordRepeat, "Carter2024!")
            click(R.id.signUpButton)
        }

        val third = activity.waitFor<SignUp3Fragment>().requireView()
        val clubs = third.findViewById<RecyclerView>(R.id.signUpRecycler)
        // Three clubs are offered; the row is picked by the end of its name rather than by
        // position.
        waitUntil { clubs.childCount == 3 }
        (0 until 3).map { clubs.getChildAt(it) }.first { it.findViewById<TextView>(R.id.checkableClubName).text.endsWith("Orono") }.performClick()
        third.click(R.id.signUpButton)
        waitUntil { activity.startedMain() }
        assertTrue(activity.isFinishing)
        assertEquals("scarter", UserPreferences(app).loginUsername)
        logIn("scarter", "Carter2024!")
        // 2103 is the club picked, confirming that the sign-up stored it as the favorite.
        assertEquals(2103, User.get(app)!!.favoriteOrganizationID)
    }

    @Test
    fun cantLogInMailsAPasswordReminderOrShowsItsError() {
        val activity = launch()
        activity.findViewById<View>(R.id.loginCantLogin).performClick()
        val remind = activity.waitFor<RemindPasswordFragment>()
        remind.requireView().run {
            type(R.id.remindPasswordEmail, "nobody@mail.example")
            click(R.id.remindPasswordSubmit)
        }
        // An unknown address shows the error in the subtitle and hides the title.
        waitUntil { remind.text(R.id.remindPasswordSubtitle).text.toString() == app.getString(R.string.forgotPassword_error) }
        assertFalse(remind.text(R.id.remindPasswordTitle).isShown)
        remind.requireView().run {
            type(R.id.remindPasswordEmail, "jamie.doe@mail.example")
            click(R.id.remindPasswordSubmit)
        }
        waitUntil { remind.text(R.id.remindPasswordSuccessEmail).isShown }
        // A known address shows the success view with that address.
        assertEquals("jamie.doe@mail.example", remind.text(R.id.remindPasswordSuccessEmail).text.toString())
    }
}
