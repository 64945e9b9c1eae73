/*
 * Follows the package's launcher intent to the activity class it names, builds that class with
 * Robolectric, and checks that it is LoginActivity with its login button shown and labelled by the
 * login_loginButton string.
 */
package com.selsalix.motionvibe

import android.app.Activity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class StartTest : AppTest() {

    @Test
    fun launcherIsTheLoginScreenWithItsLoginButton() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().visible().get()

        assertTrue(activity is LoginActivity)
        val login = activity.findViewById<TextView>(R.id.loginLogin)
        assertTrue(login.isShown)
        assertEquals(activity.getString(R.string.login_loginButton), login.text.toString())
    }
}
