/*
 * Shows the signed-in user's account details, lets them edit username, email, phone and password,
 * and sends the edits to the server. onViewCreated fetches fresh user info by the stored
 * appUserId, stores it in user and calls setupUI, which fills the fields, changes the layout for
 * the villasport flavor and attaches listeners. The text watchers and the password listener keep
 * editList and the password comparison in step, and together they decide whether the save button
 * shows. onSaveClick checks the password pair and calls updateUser, which posts every field plus
 * formattedDOB. The bottom navigation is hidden while this screen exists and is restored in
 * onDestroy.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.App
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.showDialogFragment
import com.selsalix.motionvibe.views.FloatingLabelEditText

import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountInfoFragment : BaseFragment() {

    override val navigationSettings = NavigationSettings(
        R.string.account_info_title,
        R.drawable.ic_up_arrow, R.color.black, R.color.black,
    )

    override val layoutId: Int = R.layout.fragment_account_info_native

    companion object {
        fun getInstance(): AccountInfoFragment {
            return AccountInfoFragment()
        }
    }

    /**
     * Resolved from the App instance on first access, so it must not be read before the fragment
     * is attached to an activity.
     */
    val loginService: LoginService by lazy {
        (requireActivity().application as App).loginService
    }

    override fun trackAnalytics() {
        analytics.trackEvent("AccountInfoScreen")
    }

    /**
     * Null until the info fetch succeeds; setupUI, updateUser and the text watchers all read it,
     * and the watchers dereference it with !!.
     */
    var user: User? = null

    /**
     * Holds the editable fields whose text currently differs from the fetched user. The same field
     * can be added more than once while typing, but hideOrShowSaveBtn removes every copy at once.
     */
    private val editList = mutableListOf<EditText>()

    /**
     * Fixed order: username, email, phone. The text watcher picks the matching user property by
     * position 0, 1 and 2, so reordering this list changes which value each field is compared
     * with.
     */
    private val eTList = mutableListOf<EditText>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).showBottomNavigation(false)

        //fetch new info regarding current user
        User.get(requireContext())?.let { user ->
            appService.getUserInfoByAppUserId(user.appUserId)
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe(
                    {
                        // Must be assigned before setupUI runs, because setupUI does nothing while
                        // user is null.
                        this.user = it
                        setupUI()
                    },
                    {
                        // A failed fetch is recorded and shown as a toast, and the fields stay
                        // empty.
                        FirebaseCrashlytics.getInstance().recordException(it)
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
                    })
                .addTo(disposable)
        }

        requireView().findViewById<TextView>(R.id.toolbarFragmentTitle).typeface =
            Typeface.DEFAULT_BOLD

        // different from password
        eTList.clear()
        // This list must be filled before setupUI attaches its watchers, because it only hooks
        // fields that are already in it.
        eTList.addAll(listOf(
            requireView().findViewById<EditText>(R.id.usernameET),
            requireView().findViewById<EditText>(R.id.emailET),
            requireView().findViewById<EditText>(R.id.phoneET),
        ))

        // On first creation user is still null, so this call does nothing and the fetch callback
        // fills the screen. The call only has an effect when the fragment already holds a user.
        setupUI()
    }

    private fun setupUI() {
        user?.let { user ->

            requireView().findViewById<TextView>(R.id.firstNameET).text =
                "${user.firstName} ${user.lastName}"

            // Format the date of birth as MM/dd/yy
            val timestamp =
                "-?[0-9]+".toRegex().find(user.dob.orEmpty())?.value?.toLong()?.let { Date(it) }
            val sdf = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            // Takes the first run of digits, with an optional minus, from dob as milliseconds
            // since the epoch. For example, "/Date(946684800000)/" gives 946684800000, which is
            // formatted with the device's default time zone. A null dob or one with no digits
            // leaves formattedDOB empty.
            this.formattedDOB = timestamp?.let { sdf.format(it) }.orEmpty()

            requireView().findViewById<TextView>(R.id.barcodeET).text = user.memberId


            // In this flavor the editable username, email, phone and password fields are hidden
            // and read-only TextViews are shown instead. The constraints below re-anchor the
            // labels so no gap is left where the hidden views were.
            if (Flavor.flavor == Flavor.villasport){
                requireView().findViewById<View>(R.id.usernameET).visibility = View.GONE
                requireView().findViewById<View>(R.id.passwordET).visibility = View.GONE
                requireView().findViewById<View>(R.id.passwordETUnderline).visibility = View.GONE
                requireView().findViewById<View>(R.id.passwordLabel).visibility = View.GONE
                requireView().findViewById<View>(R.id.emailET).visibility = View.GONE
                requireView().findViewById<View>(R.id.phoneET).visibility = View.GONE

                requireView().findViewById<TextView>(R.id.usernameText).apply {
                    visibility = View.VISIBLE
                    text = user.userName
                }
                requireView().findViewById<TextView>(R.id.emailText).apply {
                    visibility = View.VISIBLE
                    text = user.email
                }

                requireView().findViewById<TextView>(R.id.phoneLabel)
                    .updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // The phone label is moved to hang under the email TextView, because the
                        // email EditText it would otherwise follow is gone.
                        topToBottom = requireView().findViewById<TextView>(R.id.emailText).id
                    }
                requireView().findViewById<TextView>(R.id.phoneLabel).visibility =
                    if (user.phone.isNullOrEmpty()) View.GONE else View.VISIBLE


                requireView().findViewById<View>(R.id.barcodeLabel)
                    .updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // The barcode label is attached under the username TextView in place of
                        // the hidden username EditText.
                        topToBottom = requireView().findViewById<TextView>(R.id.usernameText).id
                    }

                requireView().findViewById<TextView>(R.id.phoneText).apply {
                    visibility = View.VISIBLE
                    text = user.phone
                }

                requireView().findViewById<TextView>(R.id.saveEditBtn)
                    .updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // Clearing the top constraint detaches the save button from the views
                        // hidden above it.
                        topToBottom = View.NO_ID
                    }

                if (user.favoriteOrganizationID == 1116) {
                    requireView().findViewById<Button>(R.id.saveEditBtn).apply {
                        visibility = View.VISIBLE
                        text = "Log in to refresh my account"
                        setOnClickListener { }
                        backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.colorPrimary
                            )
                        )
                    }
                } else {
                    requireView().findViewById<Button>(R.id.saveEditBtn).setOnClickListener {
                        onSaveClick(it)
                    }
                }
            } else {
                // Fields are filled before the watchers are attached further down, so loading the
                // initial values does not trigger the save-button logic.
                requireView().findViewById<EditText>(R.id.usernameET).setText(user.userName)
                requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).setText(userPrefs.password)
                requireView().findViewById<Button>(R.id.saveEditBtn).setOnClickListener { onSaveClick(it) }
            }

            // The first callback receives the current password text and drives the repeat-password
            // views and the save button. The second callback receives focus changes and recolors
            // the underline.
            requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).setListener(
                { handlePasswordListener(it) },
                { hasFocus ->
                    handleFocusChange(
                        hasFocus,
                        requireView().findViewById<View>(R.id.passwordETUnderline)
                    )
                }
            )
            requireView().findViewById<FloatingLabelEditText>(R.id.repeatPasswordET).setListener(
                { _ -> },
                { hasFocus ->
                    handleFocusChange(
                        hasFocus,
                        requireView().findViewById<View>(R.id.repeatPasswordUnderline)
                    )
                }
            )

            // Email and phone are set in both flavors, even though the villasport branch has
            // hidden these EditTexts.
            requireView().findViewById<EditText>(R.id.emailET).setText(user.email)
            requireView().findViewById<EditText>(R.id.phoneET).setText(user.phone)

            requireView().findViewById<Button>(R.id.cancelAccBtn).setOnClickListener {
                showDialogFragment(DeleteAccountFragment.getInstance())
            }

            eTList.forEach { text ->
                text.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun afterTextChanged(p0: Editable?) {
                        when (text) {
                            //Username
                            eTList[0] -> {
                                // Passes true when the text differs from the fetched value, which
                                // adds the field to editList, and false when it matches again,
                                // which removes it.
                                hideOrShowSaveBtn(p0.toString() != this@AccountInfoFragment.user!!.userName, text)
                            }
                            //Email
                            eTList[1] -> {
                                hideOrShowSaveBtn(p0.toString() != this@AccountInfoFragment.user!!.email, text)
                            }
                            // Phone
                            eTList[2] -> {
                                hideOrShowSaveBtn(p0.toString() != this@AccountInfoFragment.user!!.phone, text)
                            }

                            else -> {}
                        }
                    }
                })
            }
        }
    }

    var formattedDOB: String = ""

    // Saves the edits; a changed password has to match the repeated one
    private fun onSaveClick(view: View) {
        val passwordET = requireView().findViewById<FloatingLabelEditText>(R.id.passwordET)
        // Three cases. If the new password is non-empty, differs from the stored one and equals
        // the repeat field, it is saved. If it equals the stored one, it is re-sent unchanged.
        // Anything else, such as "abc" with a repeat of "abd", or an empty field, only shows the
        // mismatch toast.
        if (passwordET.text != userPrefs.password && (passwordET.text.isNotEmpty()
                    && passwordET.text == requireView().findViewById<FloatingLabelEditText>(R.id.repeatPasswordET).text.toString())
        ) {
            updateUser(requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).text)
        } else if (passwordET.text == userPrefs.password) {
            updateUser(passwordET.text)
        } else
            Toast.makeText(context, R.string.signup_passwordsDontMatch, Toast.LENGTH_SHORT).show()
    }

    /**
     * Highlights the given underline while its field has focus and turns it back to white when
     * focus leaves.
     */
    private fun handleFocusChange(hasFocus: Boolean, view: View) {
        when (hasFocus) {
            true -> view.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorCheckinButton
                )
            )
            else -> view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * Sends the current username, email and phone from the screen together with the fetched names,
     * club, member id and formattedDOB. Nothing is sent while user is null.
     */
    private fun updateUser(pw: String) {
        user?.let { u ->
            appService.updateUserDetails(
                appUserID = u.appUserId,
                firstName = u.firstName ?: "",
                lastName = u.lastName ?: "",
                userName = requireView().findViewById<EditText>(R.id.usernameET).text.toString(),
                password = pw,
                dob = formattedDOB,
                email = requireView().findViewById<EditText>(R.id.emailET).text.toString(),
                phone = requireView().findViewById<EditText>(R.id.phoneET).text.toString(),
                homeClubId = u.favoriteOrganizationID,
                memberID = u.memberId.toString()
            )
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe(
                    {
                        // Only a first response entry whose Value is "Success" counts as saved.
                        // Any other reply is silently ignored, and the button and stored password
                        // are left as they were.
                        if (it[0].Value == "Success") {
                            Toast.makeText(
                                context,
                                "Your information was updated",
                                Toast.LENGTH_SHORT
                            ).show()
                            requireView().findViewById<View>(R.id.saveEditBtn).visibility = View.GONE
                            // The new password is stored as both password and loginPassword, so
                            // later comparisons against userPrefs.password treat it as unchanged.
                            userPrefs.apply {
                                password =
                                    requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).text
                                loginPassword =
                                    requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).text
                            }
                        }
                    },
                    {
                        FirebaseCrashlytics.getInstance()
                            .recordException(it)
                        Toast.makeText(
                            context,
                            "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
                .addTo(disposable)

        }
    }

    /**
     * The repeat-password views are shown only while the typed password differs from the stored
     * one.
     */
    private fun handlePasswordListener(password: String) {
        requireView().findViewById<View>(R.id.repeatPasswordLabel).visibility =
            if (password == userPrefs.password) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.repeatPasswordUnderline).visibility =
            if (password == userPrefs.password) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.repeatPasswordET).visibility =
            if (password == userPrefs.password) View.GONE else View.VISIBLE

        with(requireView()) {
            findViewById<View>(R.id.saveEditBtn).apply {
                // Button is closed and there is no change
                if (editList.isEmpty() && password == userPrefs.password) {
                    visibility = View.GONE
                // Button is closed but there is change
                } else if (editList.isEmpty() && password != userPrefs.password) {
                    visibility = View.VISIBLE
                // Button is already open and the password changes back to valid
                } else if (editList.isNotEmpty() && password == userPrefs.password) {
                    visibility = View.VISIBLE
                // Button is already open and the password changes
                } else if (editList.isNotEmpty() && password != userPrefs.password) {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Undoes the hiding of the bottom navigation done in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as MainActivity).showBottomNavigation(true)
    }

    /**
     * Updates editList for one field, then recomputes visibility. The button is hidden only when
     * no field differs and the password field still equals the stored password; for example,
     * reverting the email while the phone stays edited keeps the button visible.
     */
    fun hideOrShowSaveBtn(shouldShow: Boolean, eT: EditText) {
        if (shouldShow) {
            editList.add(eT)
        } else {
            editList.removeAll { it == eT }
        }
        with(requireView()) {
            findViewById<View>(R.id.saveEditBtn).apply {
                visibility =
                    if (editList.isEmpty() && requireView().findViewById<FloatingLabelEditText>(R.id.passwordET).text == userPrefs.password)
                        View.GONE
                    else View.VISIBLE
            }
        }
    }
}
