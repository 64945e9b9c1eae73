// Stands in for the kotlin-android-extensions plugin's output for layout activity_login: one property per view id that LoginActivity uses, found by id.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.views.FloatingLabelEditText

/**
 * Each property here looks its view up again on every read and throws NullPointerException when
 * the id is not in the current layout, whereas the plugin's synthetic properties cache the view
 * per activity and give null instead of throwing.
 */
val Activity.dropdownHint: TextView get() = findViewById<TextView>(R.id.dropdownHint)!!
val Activity.loading_indicator: ProgressBar get() = findViewById<ProgressBar>(R.id.loading_indicator)!!
val Activity.loginBackButton: ImageView get() = findViewById<ImageView>(R.id.loginBackButton)!!
val Activity.loginButtonNew: Button get() = findViewById<Button>(R.id.loginButtonNew)!!
val Activity.loginCantLogin: TextView get() = findViewById<TextView>(R.id.loginCantLogin)!!
val Activity.loginClubDropdown: Spinner get() = findViewById<Spinner>(R.id.loginClubDropdown)!!
val Activity.loginDivider: View get() = findViewById<View>(R.id.loginDivider)!!
val Activity.loginLogin: Button get() = findViewById<Button>(R.id.loginLogin)!!
val Activity.loginLoginContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.loginLoginContainer)!!
val Activity.loginLoginContainerNew: LinearLayout get() = findViewById<LinearLayout>(R.id.loginLoginContainerNew)!!
val Activity.loginOldDesign: LinearLayout get() = findViewById<LinearLayout>(R.id.loginOldDesign)!!
val Activity.loginPassword: FloatingLabelEditText get() = findViewById<FloatingLabelEditText>(R.id.loginPassword)!!
val Activity.loginPasswordNew: FloatingLabelEditText get() = findViewById<FloatingLabelEditText>(R.id.loginPasswordNew)!!
val Activity.loginResetPassword: TextView get() = findViewById<TextView>(R.id.loginResetPassword)!!
val Activity.loginResetPasswordContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.loginResetPasswordContainer)!!
val Activity.loginSelectClubBtn: Button get() = findViewById<Button>(R.id.loginSelectClubBtn)!!
val Activity.loginSelectClubContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.loginSelectClubContainer)!!
val Activity.loginSignUp: TextView get() = findViewById<TextView>(R.id.loginSignUp)!!
val Activity.loginSignupBottomText: TextView get() = findViewById<TextView>(R.id.loginSignupBottomText)!!
val Activity.loginSignUpContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.loginSignUpContainer)!!
val Activity.loginTeenCenterSignUp: TextView get() = findViewById<TextView>(R.id.loginTeenCenterSignUp)!!
val Activity.loginTeenCenterSignupContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.loginTeenCenterSignupContainer)!!
val Activity.loginUsername: FloatingLabelEditText get() = findViewById<FloatingLabelEditText>(R.id.loginUsername)!!
val Activity.loginUsernameNew: FloatingLabelEditText get() = findViewById<FloatingLabelEditText>(R.id.loginUsernameNew)!!
val Activity.loginVersion: TextView get() = findViewById<TextView>(R.id.loginVersion)!!
val Activity.loginVersionContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.loginVersionContainer)!!
val Activity.needHelpLoggingIn: TextView get() = findViewById<TextView>(R.id.needHelpLoggingIn)!!
val Activity.newAccountButton: Button get() = findViewById<Button>(R.id.newAccountButton)!!
