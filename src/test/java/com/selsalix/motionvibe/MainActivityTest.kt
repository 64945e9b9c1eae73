package com.selsalix.motionvibe

import androidx.fragment.app.FragmentActivity
import com.selsalix.motionvibe.ui.fragment.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class MainActivityTest : AppTest() {

    @Test
    fun homeTabShowsHomeFragment() {
        logIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.mainContainer) is HomeFragment }
        waitUntil { activity.shownTexts().any { it.contains("Jamie") } }
        println(activity.shownTexts())
    }
}
