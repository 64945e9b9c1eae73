// Stands in for the kotlin-android-extensions plugin's output for layout fragment_sign_up_2: one property per view id that SignUp2Fragment uses, found by id.
package kotlinx.android.synthetic.main.fragment_sign_up_2

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.views.FloatingLabelEditText

/**
 * This stub throws where the plugin's properties give null.
 */
val Fragment.signUpButton: Button get() = requireView().findViewById<Button>(R.id.signUpButton)!!
val Fragment.signupFirstName2: TextView get() = requireView().findViewById<TextView>(R.id.signupFirstName2)!!
val Fragment.signupPassword: FloatingLabelEditText get() = requireView().findViewById<FloatingLabelEditText>(R.id.signupPassword)!!
val Fragment.signupPasswordRepeat: FloatingLabelEditText get() = requireView().findViewById<FloatingLabelEditText>(R.id.signupPasswordRepeat)!!
val Fragment.signupUsername: FloatingLabelEditText get() = requireView().findViewById<FloatingLabelEditText>(R.id.signupUsername)!!
