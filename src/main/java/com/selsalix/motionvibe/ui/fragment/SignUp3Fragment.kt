/*
 * Final sign-up step: it takes a user and a chosen username and password, lists the user's
 * organizations as checkable rows, and sends the checked club with the new credentials to the
 * server. getInstance stores the arguments as strings, with the user as JSON, and onCreate parses
 * them back before any view work. onStart loads the organizations only while the list is empty.
 * Checking a row enables the button and clears the other checks. A successful update saves the
 * user and opens MainActivity.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.IdValueResponse
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.CheckableClubDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.attachProgressInterface
import io.reactivex.rxkotlin.addTo

class SignUp3Fragment : BaseFragment() {

    companion object {
        val KEY_USER = "user"
        val KEY_USERNAME = "username"
        val KEY_PASSWORD = "password"
        /**
         * The user travels as a Gson JSON string because the Bundle only holds simple values, and
         * onCreate reads the same three keys back.
         */
        fun getInstance(user: User, newUsername: String, newPassword: String): SignUp3Fragment {
            val fragment = SignUp3Fragment()
            val bundle = Bundle()
            bundle.putString(KEY_USER, Gson().toJson(user))
            bundle.putString(KEY_USERNAME, newUsername)
            bundle.putString(KEY_PASSWORD, newPassword)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val navigationSettings: Nothing? = null


    override val layoutId = R.layout.fragment_sign_up_3

    override fun trackAnalytics() {
        analytics.trackEvent("Signup3Screen")
    }

    private lateinit var user: User
    private lateinit var newUsername: String
    private lateinit var newPassword: String
    /**
     * Held by the fragment rather than the view, so it keeps its items when the view is recreated,
     * and onStart then skips the reload.
     */
    private val adapter = DelegateAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = Gson()
        // The !! calls throw if the fragment was created without the arguments that getInstance
        // sets.
        user = gson.fromJson(arguments!!.getString(KEY_USER), User::class.java)
        newUsername = arguments!!.getString(KEY_USERNAME)!!
        newPassword = arguments!!.getString(KEY_PASSWORD)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays disabled until a row is checked, and onOrganizationChecked is what enables it.
        requireView().findViewById<Button>(R.id.signUpButton).isEnabled = false
        requireView().findViewById<RecyclerView>(R.id.signUpRecycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.signUpRecycler).layoutManager = LinearLayoutManager(context)
        (requireView().findViewById<RecyclerView>(R.id.signUpRecycler).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onStart() {
        super.onStart()
        // After returning to this screen the items are already present, so no second request is
        // made and the checked row stays as it was.
        if (adapter.isEmpty()) {
            user.getOrganizations(appService)
                    .attachProgressInterface(activity as ProgressInterface)
                    .subscribe(
                            {
                                // Each organization becomes a row whose check callback is
                                // onOrganizationChecked.
                                adapter.updateItems(it.map { org ->
                                    CheckableClubDisplayableItem(org, clubCheckedChangeListener = this::onOrganizationChecked)
                                })
                            },
                            {
                                // A failed load is only recorded, so the list stays empty and the
                                // button stays disabled.
                                FirebaseCrashlytics.getInstance().recordException(it)

                            }
                    ).addTo(disposable)
        }
    }

    private fun onOrganizationChecked(organization: Organization) {
        requireView().findViewById<Button>(R.id.signUpButton).isEnabled = true
        // Each check replaces the click listener, so the button submits the organization that was
        // checked last.
        requireView().findViewById<Button>(R.id.signUpButton).setOnClickListener{
            updateUser(organization)
        }
        // Casts every item, so the adapter must hold only CheckableClubDisplayableItem rows; each
        // is paired with its position, and the row just checked is left out.
        val positionsToUpdate = adapter.map { it as CheckableClubDisplayableItem }.withIndex().filter { it.value.organization != organization }
        positionsToUpdate.forEach {
            val checked = it.value.isItemChecked
            it.value.isItemChecked = false
            // Only rows that were checked are redrawn: if row 2 was checked and row 4 is checked
            // now, only position 2 gets notifyItemChanged.
            if (checked) {
                adapter.notifyItemChanged(it.index)
            }
        }
    }

    private fun updateUser(organization: Organization) {
        user.updateInfo(appService, newHomeClubId = organization.organizationID, newUserName = newUsername, newPassword = newPassword)
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe(
                        {
                            // Counts as success if any response's Value contains "Success";
                            // otherwise only the last response's Value is shown.
                            if (it.any { it.Value.contains("Success") }) {
                                user.save(requireContext())
                                // The next launch logs in with these, as after a normal login.
                                userPrefs.loginUsername = newUsername
                                userPrefs.loginPassword = newPassword
                                // Starting MainActivity and then finishing the host activity means
                                // Back cannot return to the sign-up flow.
                                startActivity(Intent(context, MainActivity::class.java))
                                requireActivity().finish()
                            } else {
                                showMessage(it.last())
                            }
                        },
                        {
                            // Request errors are recorded and the user sees only a generic
                            // message.
                            FirebaseCrashlytics.getInstance().recordException(it)
                            Toast.makeText(context, R.string.error_somethingWentWrong, Toast.LENGTH_SHORT).show()
                        }
                ).addTo(disposable)

    }

    private fun showMessage(response: IdValueResponse) {
        Toast.makeText(context, response.Value, Toast.LENGTH_SHORT).show()
    }
}
