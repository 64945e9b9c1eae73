/*
 * First sign-up screen: it reads a barcode and last name from two fields, calls User.signup
 * through the application's LoginService, and passes the returned user to SignUp2Fragment, which
 * is shown as a dialog. The request shows progress through the host activity, which must implement
 * ProgressInterface, and the subscription is added to disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.showDialogFragment
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.views.FloatingLabelEditText
import io.reactivex.rxkotlin.addTo

class SignUpFragment : BaseFragment() {

    companion object {
        const val PASSWORD_RESET = "passwordReset"
        fun getInstance(isPasswordReset: Boolean = false): SignUpFragment {
            val fragment = SignUpFragment()
            fragment.arguments = bundleOf(PASSWORD_RESET to isPasswordReset)
            return fragment
        }
    }

    override val navigationSettings: NavigationSettings? = null

    override val layoutId = R.layout.fragment_sign_up

    /**
     * Lazy because requireActivity works only once the fragment is attached; its first use is
     * inside the click handler.
     */
    private val loginService: LoginService by lazy {
        (requireActivity().application as App).loginService
    }

    override fun trackAnalytics() {
        analytics.trackEvent("SignupScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.signUpBack).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<Button>(R.id.signUpButton).setOnClickListener {
            // The field texts are read at tap time, and each tap starts a new request.
            User.signup(loginService, requireContext(), requireView().findViewById<FloatingLabelEditText>(R.id.signupBarcode).text,
                    requireView().findViewById<FloatingLabelEditText>(R.id.signupLastName).text)
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe(
                            {
                                showChangePassword(it)
                            },
                            {
                                // On failure the error is logged, its message is shown in a toast,
                                // and it is recorded with Crashlytics.
                                logError(it)
                                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                                FirebaseCrashlytics.getInstance().recordException(it)
                            }
                    ).addTo(disposable)
        }
    }

    private fun showChangePassword(user: User) {
        // Opens the next step as a dialog with the user that signup returned.
        showDialogFragment(SignUp2Fragment.getInstance(user))
    }

}
