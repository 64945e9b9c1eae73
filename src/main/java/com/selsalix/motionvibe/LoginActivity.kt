/*
 * Runs the sign-in screen. It sends a user who is already signed in straight to MainActivity, and
 * otherwise shows a username and password form that changes look and links per build flavor.
 * onCreate inflates the layout and sets state to LOGIN, whose setter shows the form and fills in
 * saved credentials. It then applies flavor styling and wires the click handlers in
 * setupListeners. onStart checks the stored User and saved credentials and may skip the form
 * entirely. Both the classic and the alternate login buttons call login, which saves credentials
 * and opens MainActivity on success, or returns to LOGIN with a toast on failure.
 */
package com.selsalix.motionvibe

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast
import android.content.Intent
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.api.LoginService
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.fragment.RemindPasswordFragment
import com.selsalix.motionvibe.ui.fragment.SignUpFragment
import com.selsalix.motionvibe.utils.ConnectivityManager
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.px
import com.selsalix.motionvibe.utils.isCurrentDateAfter
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.showDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_login.*
import javax.inject.Inject

/**
 * Hilt generates Hilt_LoginActivity on top of BaseActivity, so this class extends the generated
 * parent. Injected fields such as analytics are filled during super.onCreate and can be used from
 * then on.
 */
@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    @Inject
    lateinit var analytics: Analytics

    /**
     * Resolved on first access only, which is the first login attempt, by casting the application
     * to App.
     */
    private val loginService: LoginService by lazy { (application as App).loginService }
    /**
     * Written by the club dropdown listener with the exact list entry that was picked.
     */
    private var selectedLocation: String = ""
    /**
     * The blank first entry is the placeholder the spinner starts on. Both the dropdown listener
     * and the select button treat that blank item as no club chosen.
     */
    private var villaSportClubList =
        listOf("", "Beaverton", "Cinco ranch", "Colorado Springs", "Cypress", "Roseville", "San Jose", "The Woodlands")
    private final val TAG = "VillaSport Auth"
    private enum class LoginState {
        LOGIN,
        LOADING
    }

    /**
     * Assigning state runs all the view switching, even when the value is unchanged. LOADING only
     * hides the club and sign-up containers and shows the indicator; it leaves the form fields
     * visible. Going back to LOGIN hides the indicator and refills the fields from userPrefs.
     */
    private var state: LoginState = LoginState.LOGIN
        set(value) {
            field = value
            when (field) {
                LoginState.LOGIN -> {
                    loading_indicator.gone()
                    loginLoginContainer.visible()
                    loginVersionContainer.gone()
                    loginVersion.gone()
                    loginBackButton.gone()
                    loginCantLogin.gone()
                    loginUsername.visible()
                    loginPassword.visible()
                    loginLogin.text = getString(R.string.login_loginButton)
                    if (Flavor.flavor == Flavor.fitnessformula) {
                        loginLogin.backgroundTintList = ContextCompat.getColorStateList(applicationContext, R.color.colorCheckinButton)
                    }
                    // Fills the fields only when both values are stored. login writes them after
                    // every successful call, even when the account id comes back as zero.
                    if (userPrefs.username != null && userPrefs.password != null) {
                        loginUsername.text = userPrefs.username
                        loginPassword.text = userPrefs.password
                    }
                }
                LoginState.LOADING -> {
                    loginSelectClubContainer.gone()
                    loading_indicator.visible()
                    loginSignUpContainer.gone()
                }
            }
        }

    private fun setupVillaSportLogin() {
        loginOldDesign.gone()
        loginSignUpContainer.gone()
        loginSelectClubContainer.visible()
        setupDropdown(villaSportClubList)
        loginSignupBottomText.text = getString(R.string.login_noAccount_new)
        loginSignUp.text = getString(R.string.signup_signUp)
        loginSignUp.background = ContextCompat.getDrawable(loginSignUp.context, R.drawable.bg_dark_button_selector_2)
        loginSignUp.backgroundTintList = ColorStateList.valueOf(getColor(R.color.colorPrimary))
        loginSignUp.setPadding(12.px.toInt(), 0, 12.px.toInt(), 0)
    }

    private fun setupDropdown(organizations: List<String>) {
        // Each row inflates item_spinner_mv and shows the club name in its spinnerTitle view.
        val organizationsAdapter = ArrayAdapter(
            this.applicationContext,
            R.layout.item_spinner_mv,
            R.id.spinnerTitle,
            organizations
        )
        loginClubDropdown.adapter = organizationsAdapter

        // The hint lies over the spinner, so a tap on it is passed on to open the dropdown.
        dropdownHint.onClickAction { loginClubDropdown.performClick() }

        loginClubDropdown.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // A Spinner also reports its first selection after layout, so the hint state is set
            // for the blank entry before the user touches anything.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                if (loginClubDropdown.selectedItem != "") {
                    dropdownHint.gone()
                } else {
                    dropdownHint.visible()
                }
                // The selected item comes from this same list, so find returns that entry.
                selectedLocation =
                    organizations.find { item -> item == loginClubDropdown.selectedItem }!!
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                dropdownHint.visible()
            }
        }

        // A blank selection only shows a toast. Any club other than Beaverton hides the picker and
        // switches to the alternate form. Picking Beaverton leaves the picker showing.
        loginSelectClubBtn.onClickAction {
            if (loginClubDropdown.selectedItem == "") {
                Toast.makeText(application.applicationContext, "Select Your club", Toast.LENGTH_SHORT)
                    .show()
            } else if (loginClubDropdown.selectedItem != "Beaverton") {
                loginSelectClubContainer.gone()
                setupNewLoginUI()
            }
        }
    }

    private val userPrefs: UserPreferences by lazy { UserPreferences(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before state is assigned, because the setter touches the
        // synthetic view properties.
        setContentView(R.layout.activity_login)

        state = LoginState.LOGIN

        // The LOGIN branch of the state setter never shows this container, so it is made visible
        // here.
        loginSignUpContainer.visible()

        // The ?. skips this assignment when the divider view is absent from the inflated layout.
        loginDivider?.visibility =
            if (Flavor.flavor == Flavor.johnreed
                || Flavor.flavor == Flavor.copperminefitness || Flavor.flavor == Flavor.fitnessformula)
                View.GONE
            else
                View.VISIBLE

        loginVersion.text = getString(R.string.login_appVersion, BuildConfig.VERSION_NAME)

        loginSignUp.paintFlags = loginSignUp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        needHelpLoggingIn.setOnClickListener { }

        loginResetPassword.paintFlags = loginResetPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        if (Flavor.flavor == Flavor.mayfair) {
            loginResetPasswordContainer.visible()
            loginSignUpContainer.setBackgroundColor(Color.parseColor("#435265"))
            loginResetPasswordContainer.setBackgroundColor(Color.parseColor("#435265"))

            //Bigger button
            loginLogin.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, loginLogin.textSize * 1.3f)
            loginLogin.letterSpacing = 0.15f
            loginLogin.setTypeface(loginLogin.typeface, Typeface.BOLD)
        }

        if (Flavor.flavor == Flavor.fitnessformula) {
            loginDivider.gone()
            loginSignupBottomText.text = getString(R.string.login_login_forgotPassword)
        }

        if (Flavor.flavor == Flavor.copperminefitness) {
            // For this flavor the whole container opens sign-up, not just the underlined link.
            loginSignUpContainer.onClickAction {
                showSignUp()
            }
        }

        if (Flavor.flavor == Flavor.ymcaacrc || Flavor.flavor == Flavor.goldsmd) {
            loginTeenCenterSignupContainer.visible()
            loginTeenCenterSignUp.paintFlags = loginTeenCenterSignUp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        setupListeners()
    }



    private fun setupListeners() {
        loginBackButton.onClickAction { onBackPressed() }
        loginSignUp.onClickAction { showSignUp() }
        // Text is read when the button is clicked, so the current field contents are used.
        loginLogin.onClickAction { login(loginUsername.text, loginPassword.text) }
        loginCantLogin.onClickAction { showDialogFragment(RemindPasswordFragment()) }
        // Reset password uses the same fragment as sign-up, created with getInstance(true) instead
        // of the no-argument form.
        loginResetPassword.onClickAction { showDialogFragment(SignUpFragment.getInstance(true)) }

        // This flavor replaces the help text and action. It also shows a create-account button,
        // and both open pages outside the app.
        if (Flavor.flavor == Flavor.healthsport) {
            needHelpLoggingIn.text = getString(R.string.login_forgotPassword)

            needHelpLoggingIn.onClickAction {
                Log.d("DEVELOPER", "CLICK")
                navigateToWebView("https://portal.example/forgot-password")
            }
            newAccountButton.visible()
            newAccountButton.onClickAction { navigateToWebView("https://portal.example/member-portal/create-account") }
        }
    }

    private fun showSignUp() {
        showDialogFragment(SignUpFragment.getInstance())
    }

    /**
     * onStart runs each time the screen becomes visible, so a user coming back from the background
     * is checked again. A stored User with appUserId above zero, plus both saved loginUsername and
     * loginPassword, goes to MainActivity, which finishes this screen. If either credential is
     * missing, the form stays.
     */
    override fun onStart() {
        super.onStart()

        User.get(this)?.let {
            when (Flavor.flavor) {
                Flavor.villasport -> {
                    // After the cutoff there are three outcomes. Organization 1116 with no token
                    // is cleared and shown the form. appUserId 5 with saved credentials goes to
                    // MainActivity. appUserId 0 on another organization returns here, so the later
                    // check never runs and the form stays.
                    if (isCurrentDateAfter("04/11/2023")) {
                        // After the cutoff date, organization 1116 users without a token must sign in again
                        if (it.favoriteOrganizationID == 1116 && !userPrefs.isUsingToken) {
                            User.clear(this)
                            state = LoginState.LOGIN
                            // The let lambda is inline, so this return leaves onStart itself.
                            return
                        } else if (it.appUserId > 0) {
                            val username = userPrefs.loginUsername
                            val password = userPrefs.loginPassword

                            if (username != null && password != null) {
                                startMainActivity()
                            }
                            return
                        }
                    }
                    if (it.appUserId > 0) {
                        val username = userPrefs.loginUsername
                        val password = userPrefs.loginPassword

                        if (username != null && password != null) {
                            startMainActivity()
                        }
                    }
                }
                else -> {
                    if (it.appUserId > 0) {
                        val username = userPrefs.loginUsername
                        val password = userPrefs.loginPassword

                        if (username != null && password != null) {
                            startMainActivity()
                        }
                    }
                }
            }
        }
    }

    /**
     * On success, username and password are always saved for prefilling. loginUsername and
     * loginPassword are saved only when the signed-in User has a non-null, nonzero appUserId.
     * onStart checks only that second pair, so only a real account skips the form on the next
     * start.
     */
    private fun login(username: String, password: String) {
        User.login(loginService, this, username, password)
            .attachProgressInterface(this)
            .subscribe(
                {
                    userPrefs.password = password
                    userPrefs.username = username

                    // Reads whatever User.login stored before this success callback ran.
                    val appUserId = User.get(this)?.appUserId
                    if (appUserId != 0 && appUserId != null) {
                        userPrefs.loginUsername = username
                        userPrefs.loginPassword = password

                        startMainActivity()

                    } else {
                        Toast.makeText(this, R.string.login_error, Toast.LENGTH_SHORT).show()
                        state = LoginState.LOGIN
                    }
                },
                {
                    // Any error puts the form back first. The toast then depends on connectivity:
                    // a generic no-internet message when offline, otherwise the error's own
                    // message.
                    state = LoginState.LOGIN
                    val manager = ConnectivityManager()
                    if (!manager.isNetworkAvailable(this)) {
                        Toast.makeText(
                            this,
                            R.string.check_internet_connection,
                            Toast.LENGTH_SHORT
                        ).show()

                        logError(it)
                    } else {
                        Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                        logError(it)
                    }
                }
            ).addTo(disposable)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so returning to this screen counts again.
        analytics.trackEvent("LoginScreen")
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // Copies the extras from the launching intent, so data passed to the sign-in screen
        // reaches MainActivity.
        intent.putExtras(this.intent)
        startActivity(intent)
        // finish removes the sign-in screen, so back from MainActivity does not return here.
        finish()
    }

    /**
     * Hides the classic form and shows the alternate one. Its fields are prefilled from the same
     * userPrefs values, and its button goes through the same login method.
     */
    private fun setupNewLoginUI() {
        loginVersion.gone()
        loginVersionContainer.gone()
        loginOldDesign.gone()
        loginLoginContainerNew.visible()
        loginSignupBottomText.text = getString(R.string.login_noAccount_new)
        loginSignUp.text = getString(R.string.signup_signUp)
        needHelpLoggingIn.onClickAction {  }
        if (Flavor.flavor == Flavor.villasport) {
            val param = loginButtonNew.layoutParams as LinearLayout.LayoutParams
            // Only for villasport, the login button gets a fixed width of 250.px, centered
            // horizontally.
            param.width = 250.px.toInt()
            param.gravity = Gravity.CENTER_HORIZONTAL
            loginButtonNew.layoutParams = param
        }
        if (userPrefs.username != null && userPrefs.password != null) {
            loginUsernameNew.text = userPrefs.username
            loginPasswordNew.text = userPrefs.password
        }
        loginButtonNew.onClickAction {
            login(loginUsernameNew.text, loginPasswordNew.text)
        }
    }

    private fun navigateToWebView(link: String) {
        // ACTION_VIEW with a web URI hands the link to whichever app handles it, so the page opens
        // outside this screen.
        val openURL = Intent(Intent.ACTION_VIEW)
        openURL.data = Uri.parse(link)
        startActivity(openURL)
    }

    override fun onBackPressed() {
        // An open dialog or fragment is popped first. Default back behavior runs only when nothing
        // was popped and the state is LOGIN, so back is ignored while LOADING.
        if (!supportFragmentManager.popBackStackImmediate()) {
            when (state) {
                LoginState.LOGIN -> super.onBackPressed()
                else -> {}
            }
        }
    }
}
