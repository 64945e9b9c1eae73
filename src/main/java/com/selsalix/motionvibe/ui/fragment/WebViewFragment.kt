/*
 * Shows a web page in a fragment whose toolbar look depends on the build flavor and on a flag
 * given at creation. getInstance packs the url, title and flag into the arguments bundle, and the
 * lazy properties read them back once, on first use. navigationSettings picks the colors and up
 * icon from that flag and the flavor. onViewCreated styles the title view, sets the toolbar title,
 * wires the web view to a progress view and then loads the url. When no title was given, the
 * toolbar shows the url first and then the text the page-finished callback passes.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor.*
import com.selsalix.motionvibe.Flavor.Companion.flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.checkConnectionAndLoadUrl
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.setup
import kotlinx.android.synthetic.main.fragment_web_view.*

class WebViewFragment : BaseFragment() {

    // Null when the fragment has no arguments or no url in them; loading and the fallback title
    // then use an empty string instead.
    private val url by lazy { arguments?.getString(KEY_URL) }
    // An empty title (a notification's link) counts as none.
    private val title by lazy { arguments?.getString(KEY_TITLE)?.ifEmpty { null } }
    // getBoolean gives false for a missing key and the elvis covers missing arguments, so the flag
    // is false unless getInstance set it.
    private val hasDifferentToolbar: Boolean by lazy {
        arguments?.getBoolean(KEY_HAS_DIFFERENT_TOOLBAR) ?: false
    }

    // Lazy, so the flag and flavor are checked once per instance and every later read returns the
    // same settings object.
    override val navigationSettings: NavigationSettings by lazy {
        if (hasDifferentToolbar) {
            when (flavor) {
                onelifegoogle -> NavigationSettings(
                    backColor = R.color.black,
                    statusBarColor = R.color.black,
                    toolBarTextColor = -1
                )
                crossroadfitness -> NavigationSettings(
                    backColor = R.color.accountFragmentBackground,
                    statusBarColor = R.color.accountFragmentBackground,
                    toolBarTextColor = -1
                )
                // These flavors also look at the title: "My Activity" gets settings with no icon,
                // while any other title, or none, gets the up arrow.
                ymcaaustin,
                ymcainlandnw,
                ymcafoothills,
                ymcamerrimackvalley -> if (title == "My Activity") {
                    NavigationSettings(
                        backColor = R.color.homeHeaderCheckInColorYMCAAustin,
                        statusBarColor = R.color.homeHeaderCheckInColorYMCAAustin
                    )
                } else {
                    NavigationSettings(
                        backColor = R.color.homeHeaderCheckInColorYMCAAustin,
                        statusBarColor = R.color.homeHeaderCheckInColorYMCAAustin,
                        icon = R.drawable.ic_up_arrow
                    )
                }
                copperunion -> NavigationSettings(
                    backColor = R.color.copperunionBlue,
                    statusBarColor = R.color.copperunionBlue,
                    toolBarTextColor = -1
                )
                cambridgegroup -> NavigationSettings(
                    backColor = R.color.cambridgeBlue,
                    statusBarColor = R.color.cambridgeBlue,
                    toolBarTextColor = -1
                )
                newmexicosportswellness -> NavigationSettings(
                    backColor = R.color.newMexicoColor,
                    statusBarColor = R.color.newMexicoColor
                )
                ymcaoldcolony,
                ymcacentralny -> NavigationSettings(
                    backColor = R.color.mainBottomNavColor,
                    statusBarColor = R.color.mainBottomNavColor,
                    toolBarTextColor = R.color.white
                )
                ymcaboston -> NavigationSettings(
                    backColor = R.color.bostonPurple,
                    statusBarColor = R.color.bostonPurple,
                    toolBarTextColor = -1
                )
                marylandathleticclub -> NavigationSettings(
                    backColor = R.color.colorCheckinButton,
                    statusBarColor = R.color.colorCheckinButton,
                    toolBarTextColor = -1
                )
                villasport -> NavigationSettings(
                    backColor = R.color.villaSportPurple,
                    statusBarColor = R.color.villaSportPurple,
                    toolBarTextColor = -1
                )
                else -> NavigationSettings(
                    backColor = R.color.mainBottomNavColor,
                    statusBarColor = R.color.mainBottomNavColor,
                    toolBarTextColor = -1
                )
            }
        } else {
            // Without the flag, only a few flavors get their own colors. Every other flavor falls
            // to the last branch, which passes only a back color and the up arrow and gives no
            // status bar color here.
            when (flavor) {
                ymcaoldcolony,
                ymcacentralny,
                ymcatulsa,
                nasastarport -> NavigationSettings(
                    backColor = R.color.black,
                    statusBarColor = R.color.black,
                    toolBarTextColor = R.color.white,
                    icon = R.drawable.ic_up_arrow
                )
                ymcaboston -> NavigationSettings(
                    backColor = R.color.bostonPurple,
                    statusBarColor = R.color.bostonPurple,
                    toolBarTextColor = -1,
                    icon = R.drawable.ic_up_arrow
                )
                else -> NavigationSettings(
                    backColor = R.color.colorPrimary,
                    icon = R.drawable.ic_up_arrow
                )
            }
        }
    }


    override val layoutId: Int
        get() = R.layout.fragment_web_view

    companion object {
        /**
         * These two keys are public, so other code can read or build the same bundle. The toolbar
         * key is private, so it can only be set through getInstance.
         */
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
        private const val KEY_HAS_DIFFERENT_TOOLBAR = "differentToolbar"

        /**
         * differentToolbar defaults to false, which selects the plain-toolbar branches in
         * navigationSettings and onViewCreated. A null title is stored as is and read back as
         * none.
         */
        fun getInstance(url: String, title: String?, differentToolbar: Boolean = false): WebViewFragment {
            val fragment = WebViewFragment()
            val b = Bundle()
            b.putString(KEY_URL, url)
            b.putString(KEY_TITLE, title)
            b.putBoolean(KEY_HAS_DIFFERENT_TOOLBAR, differentToolbar)
            fragment.arguments = b
            return fragment
        }
    }

    override fun trackAnalytics() {
        // The event name is the title when there is one, else a fixed name. An empty title was
        // already turned into null, so it also takes the fixed name.
        analytics.trackEvent(title ?: "WebViewScreen")
    }

    // The title view is styled before the title text is set and before the page starts loading.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasDifferentToolbar) {
            when (flavor) {
                copperunion,
                nasastarport,
                ironboundgym,
                healthsport,
                merritgoogle,
                newmexicosportswellness,
                crossroadfitness,
                marylandathleticclub,
                villasport,
                fitnessedge,
                onelifegoogle -> {
                    toolbarFragmentTitle.gravity = Gravity.START
                    toolbarFragmentTitle.gravity = Gravity.CENTER_VERTICAL
                    toolbarFragmentTitle.setTextAppearance(R.style.toolbarFragmentTitleText)
                    // Only this group gets a bottom padding, 8 passed through getPx; the other
                    // groups keep the view's existing padding.
                    toolbarFragmentTitle.setPadding(0, 0, 0, 8.getPx().toInt())
                }
                cambridgegroup,
                ymcafoothills,
                ymcamerrimackvalley,
                ymcainlandnw,
                ymcaaustin -> {
                    toolbarFragmentTitle.gravity = Gravity.START
                    toolbarFragmentTitle.gravity = Gravity.CENTER_VERTICAL
                    toolbarFragmentTitle.setTextAppearance(R.style.toolbarFragmentTitleText)
                }
                ymcaoldcolony,
                ymcacentralny,
                ymcaboston -> {
                    toolbarFragmentTitle.gravity = Gravity.START
                    toolbarFragmentTitle.gravity = Gravity.CENTER_VERTICAL
                    toolbarFragmentTitle.setTextAppearance(R.style.toolbarFragmentTitleText)
                }
                else -> {
                    // Flavors not listed here, with the flag set, get a centered title and keep
                    // their default text appearance.
                    toolbarFragmentTitle.gravity = Gravity.CENTER
                }
            }
        } else {
            if (flavor == marylandathleticclub || flavor == ymcatulsa || flavor == ymcaoldcolony || flavor == ymcacentralny) {
                toolbarFragmentTitle.gravity = Gravity.START
                toolbarFragmentTitle.gravity = Gravity.CENTER_VERTICAL
                toolbarFragmentTitle.setTextAppearance(R.style.toolbarFragmentTitleText)
            } else {
                toolbarFragmentTitle.gravity = Gravity.START
                toolbarFragmentTitle.gravity = Gravity.CENTER_VERTICAL
                toolbarFragmentTitle.setTextAppearance(R.style.toolbarFragmentTitleText)
            }
        }
        // Without a title, the url stands in as the toolbar text until the page-finished callback
        // replaces it. A missing url gives an empty title.
        if (title == null) {
            setToolbarTitle(url ?: "")
        } else {
            setToolbarTitle(title.toString())
        }
        // Only these two exact titles use the circular progress view with
        // isSpecialViewShouldBeVisible set; every other page uses the other progress view. In both
        // callbacks, the second argument replaces the toolbar title only when no title was given,
        // so a given title stays fixed.
        if (title == "My Activity" || title == "Activity") {
            webview.setup(
                webViewProgressCircular,
                isSpecialViewShouldBeVisible = true,
                onPageFinished = { _, it ->
                    if (title == null) {
                        setToolbarTitle(it)
                    } else {
                        setToolbarTitle(title.toString())
                    }
                })
        } else {
            webview.setup(webviewProgress, onPageFinished = { _, it ->
                if (title == null) setToolbarTitle(it) else setToolbarTitle(title.toString())
            })
        }
        // A missing url is passed as an empty string, not null.
        webview.checkConnectionAndLoadUrl(url ?: "")
        webview.settings.domStorageEnabled = true
        webview.settings.javaScriptEnabled = true
    }

    // Shows the bottom navigation again when this view is torn down. requireActivity throws if the
    // fragment has no activity, and the cast throws unless the host is MainActivity.
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as MainActivity).showBottomNavigation(true)
    }
}
