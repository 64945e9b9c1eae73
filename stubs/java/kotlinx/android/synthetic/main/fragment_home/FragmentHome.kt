// Stands in for the kotlin-android-extensions plugin's output for layout fragment_home: one property per view id that BaseHomeFragment uses, found by id.
package kotlinx.android.synthetic.main.fragment_home

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.R

/**
 * This stub throws without a view; the plugin gives null.
 */
val Fragment.homeHeaderProfile: ImageView get() = requireView().findViewById<ImageView>(R.id.homeHeaderProfile)!!
val Fragment.homeRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.homeRecyclerView)!!
