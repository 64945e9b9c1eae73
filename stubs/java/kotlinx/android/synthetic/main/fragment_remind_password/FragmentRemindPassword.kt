// Stands in for the kotlin-android-extensions plugin's output for layout fragment_remind_password: one property per view id that RemindPasswordFragment uses, found by id.
package kotlinx.android.synthetic.main.fragment_remind_password

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.views.FloatingLabelEditText

/**
 * Reads throw while the fragment has no view (requireView) or lacks the id, and are not cached,
 * whereas the plugin's properties give null.
 */
val Fragment.remindPasswordEmail: FloatingLabelEditText get() = requireView().findViewById<FloatingLabelEditText>(R.id.remindPasswordEmail)!!
val Fragment.remindPasswordForm: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.remindPasswordForm)!!
val Fragment.remindPasswordSubmit: Button get() = requireView().findViewById<Button>(R.id.remindPasswordSubmit)!!
val Fragment.remindPasswordSubtitle: TextView get() = requireView().findViewById<TextView>(R.id.remindPasswordSubtitle)!!
val Fragment.remindPasswordSuccess: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.remindPasswordSuccess)!!
val Fragment.remindPasswordSuccessEmail: TextView get() = requireView().findViewById<TextView>(R.id.remindPasswordSuccessEmail)!!
val Fragment.remindPasswordTitle: TextView get() = requireView().findViewById<TextView>(R.id.remindPasswordTitle)!!
