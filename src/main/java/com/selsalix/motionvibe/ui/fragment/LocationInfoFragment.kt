/*
 * Fills a bottom sheet with the stored home club's name, address and call and directions buttons.
 * The club is read once, when the view is created, so later home-club changes do not reach an open
 * sheet. The buttons hand off to the dialer and a maps app through Utils and LocationUtils.
 */
package com.selsalix.motionvibe.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.LocationUtils
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The home club's info sheet in the old design (BuildConfig.HAS_NEW_LOCATION_INFO_FRAGMENT names
 * the choice). The app opens LocationInfoRedesignFragment, which also shows the hours and changes
 * the home club.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LocationInfoFragment : Hilt_LocationInfoFragment() {

    /**
     * Set by Hilt before the view is created; onViewCreated reads homeClub from it.
     */
    @Inject
    lateinit var observedPreferences: ObservedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_location_info, container, false)

    /**
     * SetTextI18n is suppressed because the city line is built by string templating rather than
     * from a resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no home club stored, the sheet dismisses itself at once instead of showing blank
        // fields.
        val club = observedPreferences.homeClub ?: return dismiss()
        view.findViewById<TextView>(R.id.locationInfoClubTitle).text = club.organizationName
        view.findViewById<TextView>(R.id.locationInfoAddress1).text = club.address1
        // For example, city "Austin", state "TX" and zip "78701" give "Austin, TX 78701".
        view.findViewById<TextView>(R.id.locationInfoCityStateZip).text =
            "${club.city}, ${club.state} ${club.zipcode}"
        view.findViewById<Button>(R.id.locationInfoCallButton).apply {
            // A blank or missing phone hides the button, so its listener cannot fire without a
            // number; orEmpty only satisfies the non-null parameter.
            visibility = if (club.phone.isNullOrBlank()) View.GONE else View.VISIBLE
            setOnClickListener { Utils.callNumber(club.phone.orEmpty(), context) }
        }
        view.findViewById<Button>(R.id.locationInfoDirectionsButton).setOnClickListener {
            // Passes the coordinates plus the address parts, which LocationUtils uses to label the
            // map pin.
            LocationUtils.showDirections(
                requireActivity(), club.latitude, club.longitude, club.address1, club.city, club.zipcode
            )
        }
        view.findViewById<ImageView>(R.id.locationInfoClose).setOnClickListener { dismiss() }
    }
}
