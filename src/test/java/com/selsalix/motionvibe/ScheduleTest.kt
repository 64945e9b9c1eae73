package com.selsalix.motionvibe

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.ui.fragment.schedule.ScheduleFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The class schedule (issue 9). No path opens ScheduleFragment in this flavor (HAS_SCHEDULE_PAGE is
 * false), so each test opens it as BaseHomeFragment's schedule branch would: getInstance through
 * MainActivity.navigateToOld.
 */
class ScheduleTest : AppTest() {
    // Robolectric's spinner otherwise calls the listener at once, with no item view.
    init { System.setProperty("robolectric.useRealSpinnerSelection", "true") }

    private fun openSchedule(user: String, password: String, department: Int, name: String): MainActivity {
        val old = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("UNCAUGHT " + t); e.printStackTrace(); old?.uncaughtException(t, e) }
        logIn(user, password)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        activity.navigateToOld(ScheduleFragment.getInstance(department, 0, name))
        waitUntil { activity.findViewById<Spinner>(R.id.scheduleDropdown)?.adapter != null }
        return activity
    }

    /** The schedule row showing [name], once it shows. */
    private fun MainActivity.row(name: String): View {
        var found: View? = null
        waitUntil {
            val list = findViewById<RecyclerView>(R.id.scheduleRV)
            found = (0 until list.childCount).map(list::getChildAt)
                .find { it.findViewById<TextView>(R.id.scheduleName).text == name }
            found != null
        }
        return found!!
    }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun scheduleShowsTheClubsClassesOfTheDay() {
        val activity = openSchedule("mlee", "Orono2024!", 3, "Mind Body")
        val dropdown = activity.findViewById<Spinner>(R.id.scheduleDropdown)
        // The member's favourite club is chosen first; Orono has no Mind Body classes.
        assertEquals(listOf("Gold's Gym Bangor", "Gold's Gym Brewer", "Gold's Gym Orono"),
            (0 until dropdown.adapter.count).map { dropdown.adapter.getItem(it) })
        assertEquals("Gold's Gym Orono", dropdown.selectedItem)
        dropdown.setSelection(0)
        // Today's Vinyasa Flow in Bangor has room; tomorrow's (the strip's next day) holds mlee's seat.
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleRegisterBtn) }
        activity.findViewById<RecyclerView>(R.id.horizontalCalendar).findViewHolderForAdapterPosition(31)!!.itemView.performClick()
        waitUntil { activity.row("Vinyasa Flow").shown(R.id.scheduleUnregisterBtn) }
        println(activity.shownTexts())
    }
}
