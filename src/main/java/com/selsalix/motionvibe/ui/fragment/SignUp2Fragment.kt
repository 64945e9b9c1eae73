/*
 * Second sign-up step: getInstance puts a User into the arguments as JSON, onCreate restores it,
 * and onViewCreated prefills the username and greeting. When the sign-up button is pressed, the
 * two password fields are checked before SignUp3Fragment opens as a dialog, given the user, the
 * chosen username and the password.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.utils.showDialogFragment
import kotlinx.android.synthetic.main.fragment_sign_up_2.*

class SignUp2Fragment : BaseFragment() {
    companion object {
        val KEY_USER = "user"
        fun getInstance(user: User): SignUp2Fragment {
            val fragment = SignUp2Fragment()
            val args = Bundle()
            // Storing the user as JSON lets onCreate rebuild it from the arguments whenever the
            // fragment is recreated.
            args.putString(KEY_USER, Gson().toJson(user))
            fragment.arguments = args
            return fragment
        }
    }

    override val navigationSettings: Nothing? = null
    override val layoutId: Int = R.layout.fragment_sign_up_2

    private lateinit var user: User

    override fun trackAnalytics() {
        analytics.trackEvent("Signup2Screen")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments set by getInstance; a fragment created any other way fails on the !!
        // here.
        user = Gson().fromJson(arguments!!.getString(KEY_USER), User::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        signupUsername.setText(user.screenName)
        signupFirstName2.text = getString(R.string.signup_hi, user.firstName)
        signUpButton.setOnClickListener{
            // Both failure cases put the same error on the first password field and return before
            // the next step opens.
            if (signupPassword.text.isEmpty() ||
                    signupPassword.text != signupPasswordRepeat.text) {
                signupPassword.error = getString(R.string.signup_passwordsDontMatch)
                return@setOnClickListener
            }
            showDialogFragment(SignUp3Fragment
                    .getInstance(user, signupUsername.text, signupPassword.text))
        }
    }
}
