/*
 * Lets the signed-in user delete their account. Tapping the delete button reads the stored User
 * and asks appService to delete it. On success a local log-out wipes saved credentials and the
 * bucks data, calls the User log-out request, then closes the host activity and opens
 * LoginActivity. Both network calls show progress through the host activity, which must implement
 * ProgressInterface, and their subscriptions go into the shared disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.LoginActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FFCBucksData
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.api.model.logOut
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import io.reactivex.rxkotlin.addTo

class DeleteAccountFragment : BaseFragment() {
    companion object {
        fun getInstance(): DeleteAccountFragment {
            return DeleteAccountFragment()
        }
    }

    /**
     * Set by the tap handler before the delete request starts; the private logOut reads it and
     * does nothing further while it is still null.
     */
    var user: User? = null

    override val layoutId: Int
        get() = R.layout.fragment_delete_account

    override fun trackAnalytics() {
        analytics.trackEvent("DeleteAccountScreen")
    }

    override val navigationSettings = NavigationSettings(
        null,
        R.drawable.ic_up_arrow,
        R.color.black,
        R.color.black
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.deleteBtn).setOnClickListener {
            // If no User is stored the tap does nothing. A failed delete is only recorded to
            // Crashlytics and the user stays on this screen.
            User.get(requireContext())?.let {
                this.user = it;

                appService.deleteAppUser(it.appUserId)
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe({

                        // Inside this lambda the implicit receiver is the fragment, so this calls
                        // the private logOut below, not the User extension.
                        logOut()
                    }, {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }).addTo(disposable)
            }
        }
    }

    private fun logOut(){
        userPrefs.loginPassword = null
        userPrefs.loginUsername = null
        userPrefs.isUsingToken = false
        observedPreferences.ffcBucksData = FFCBucksData(0, "")

        this.user?.let {
            it.logOut(appService, requireContext())
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({
                    User.clear(requireContext())
                    requireActivity().finish()
                    startActivity(Intent(activity, LoginActivity::class.java))
                }, {
                    // The login screen opens whether or not the server log-out succeeds; only the
                    // success path also clears the stored User.
                    FirebaseCrashlytics.getInstance().recordException(it)
                    requireActivity().finish()
                    startActivity(Intent(activity, LoginActivity::class.java))
                }).addTo(disposable)
        }
    }
}
