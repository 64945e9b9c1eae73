// Stands in for the kotlin-android-extensions plugin's output for layout activity_main: one property per view id that MainActivity uses, found by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.selsalix.motionvibe.R

/**
 * Unlike the plugin, this stub never caches and throws on a missing id.
 */
val Activity.bottomSheetCheckin: NestedScrollView get() = findViewById<NestedScrollView>(R.id.bottomSheetCheckin)!!
val Activity.checkinMemberViewpager: ViewPager2 get() = findViewById<ViewPager2>(R.id.checkinMemberViewpager)!!
