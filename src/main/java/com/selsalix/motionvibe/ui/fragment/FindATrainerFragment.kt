/*
 * Builds booking and purchase links for the signed-in user's favourite organization and wires five
 * image buttons to open them through openLink. The links are computed once in onViewCreated from
 * the stored User: booking-portal defaults come first, then per-organization overrides chosen by
 * favoriteOrganizationID. openLink may add a token flag and by default hands the link to
 * MainActivity's web view, hiding the bottom navigation that onCreate turned on. The host must be
 * MainActivity, since onCreate casts it without a check.
 */
package com.selsalix.motionvibe.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.utils.setStatusBar

class FindATrainerFragment : BaseFragment() {
    companion object {
        fun getInstance(): FindATrainerFragment {
            return FindATrainerFragment()
        }
    }


    override val layoutId: Int
        get() = R.layout.fragment_find_trainer

    override val navigationSettings = null

    override fun trackAnalytics() {
        analytics.trackEvent("FindAtrainerScreen")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).showBottomNavigation(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the status bar colour here because this screen hides its navigation bar
        // (navigationSettings is null).
        requireActivity().window.setStatusBar(requireContext(), R.color.colorDarkGrey)
        // May be null; its fields are read with safe calls, so building the links below does not
        // throw.
        val user = User.get(requireContext())

        // Only reassigned for the seven organization IDs in the first when; any other ID leaves it
        // at this initial value.
        var purchaseSessionsLink = ""

        // default booking portal links
        var scheduleSessionLink = "https://booking.example/ProgramsSH.aspx?n=1094&a=" + user?.appUserId + "&mytrainers=1&mobile=1"
        // Starts equal to scheduleSessionLink; the second when gives the two different values for
        // one organization.
        var findATrainerLink = "https://booking.example/ProgramsSH.aspx?n=1094&a=" + user?.appUserId + "&mytrainers=1&mobile=1"
        // The small-group and Pilates links differ only in their final nc parameter, and no branch
        // overrides them.
        val smallGroupLink = "https://booking.example/MobileClassesNew.aspx?n=1094&a=" + user?.appUserId + "&c=" + user?.favoriteOrganizationID + "&nc=471"
        val pilatesLink = "https://booking.example/MobileClassesNew.aspx?n=1094&a=" + user?.appUserId + "&c=" + user?.favoriteOrganizationID + "&nc=470"

        when(user?.favoriteOrganizationID) {
            1095 -> {
                purchaseSessionsLink = "https://www.fitness-club.example/Colorado-Springs/Fitness/Training/Personal-Training/Express-Purchase"
            }
            1116 -> {
                purchaseSessionsLink = "https://www.fitness-club.example/Beaverton/Fitness/Training/Personal-Training/Express-Purchase"
            }
            1117 -> {
                purchaseSessionsLink = "https://www.fitness-club.example/Cinco-Ranch/Fitness/Training/Personal-Training/Express-Purchase"
            }
            1118 -> {
                purchaseSessionsLink = "https://www.fitness-club.example/Cypress/Fitness/Training/Personal-Training/Express-Purchase"
            }
            1119 -> {
                purchaseSessionsLink = "https://www.fitness-club.example/Roseville/Fitness/Training/Personal-Training/Express-Purchase"
            }
            1120 -> {
                purchaseSessionsLink = "https://www.fitness-club.example/San-Jose/Fitness/Training/Personal-Training/Express-Purchase"
            }
            1121 -> {
                purchaseSessionsLink = "https://www.fitness-club.example/The-Woodlands/Fitness/Training/Personal-Training/Express-Purchase"
            }
        }
        // Runs after the defaults are set, so for ID 1116 both links are replaced by club pages
        // instead of the booking portal; other IDs keep the defaults.
        when(user?.favoriteOrganizationID) {
            1116 -> {
                scheduleSessionLink = "https://www.fitness-club.example/beaverton/fitness/training/personal-training"
                findATrainerLink = "https://www.fitness-club.example/beaverton/fitness/resources/personal-trainers"
            }
        }
        // Each listener captures the link values as they stand when the view is created.
        view.findViewById<ImageView>(R.id.purchaseSessions).setOnClickListener {
            openLink("Purchase Sessions", purchaseSessionsLink)
        }

        view.findViewById<ImageView>(R.id.scheduleSessions).setOnClickListener {
            openLink("Schedule Sessions", scheduleSessionLink)
        }

        view.findViewById<ImageView>(R.id.findATrainer).setOnClickListener {
            openLink("Find a Trainer", findATrainerLink
            )
        }

        view.findViewById<ImageView>(R.id.smallgroup).setOnClickListener {
            openLink("Small Group Training", smallGroupLink)
        }

        view.findViewById<ImageView>(R.id.pilatesSchedule).setOnClickListener {
            openLink("Pilates Sessions", pilatesLink)
        }
    }

    /**
     * Every caller here uses the default inApp = true, so the links open inside MainActivity.
     */
    fun openLink(title: String, url: String, inApp: Boolean = true){
        var link = url

        // Purchase pages get no token flag. The flag is appended with "&" to a url that already
        // holds a query string, else it starts one with "?".
        if (userPrefs.isUsingToken && !url.contains("Purchase")){
            // For example, a link ending in &mobile=1 becomes one ending in &mobile=1&token=1.
            link = "$link${if (link.contains("?")) "&" else "?"}token=1"
        }
        if (inApp) {
            (requireActivity() as? MainActivity)?.let {
                it.navigateToWebView(title, link)
                it.showBottomNavigation(false)
            }
        } else {
            // Outside the app, the link goes to whichever app handles ACTION_VIEW for it.
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link)
            startActivity(i)
        }

    }

}
