/*
 * Lets a user request a password reminder: tapping submit sends the typed email through
 * appService.remindPassword, with progress shown by the hosting activity, which must implement
 * ProgressInterface or the cast throws. The returned list then decides between swapping the form
 * for a success panel or replacing the subtitle with an error message, and the subscription is
 * added to disposable.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_remind_password.*

class RemindPasswordFragment : BaseFragment() {
    override val navigationSettings: NavigationSettings? = NavigationSettings(
            R.string.forgotPassword_title,
            R.drawable.ic_up_arrow
    )

    override val layoutId: Int = R.layout.fragment_remind_password

    override fun trackAnalytics() {
        analytics.trackEvent("RemindPasswordScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        remindPasswordSubmit.setOnClickListener {
            remindPassword()
        }
    }

    private fun remindPassword() {
        appService
            .remindPassword(remindPasswordEmail.text)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                // The request succeeded if any returned value reports "Success"
                var hasSuccess = false
                it.forEach { r ->
                    if(r.Value.contains("Success"))
                        hasSuccess = true
                }
                // An empty response list leaves hasSuccess false, so it is treated as a failure.
                if (hasSuccess)
                    showSuccess()
                else showError()
            }, {
                // Any error from the request stream takes the same path as a response without
                // success.
                showError()
            })
            .addTo(disposable)
    }

    private fun showSuccess() {
        remindPasswordForm.visibility = View.GONE
        remindPasswordSuccess.visibility = View.VISIBLE
        // The success panel shows the email the user submitted.
        remindPasswordSuccessEmail.text = remindPasswordEmail.text
    }

    private fun showError() {
        // The form stays visible here, so the user can correct the email and submit again.
        remindPasswordTitle.visibility = View.GONE
        remindPasswordSubtitle.setText(R.string.forgotPassword_error)
    }
}
