/*
 * Shows the screen used when no club is found: a club logo, a list of troubleshooting rows and the
 * member barcode. Everything is set up once in onViewCreated from the build flavor, the home club
 * in observedPreferences and the stored User. The list is rendered by a DelegateAdapter whose
 * items are filled only for some flavors, so on the others the recycler stays empty.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.BaseApp
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.ClubNotFoundTitleDisplayableItem
import com.selsalix.motionvibe.ui.adapter.ClubNotFoundTroubleshootingDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.setupAsBarcodeView

/**
 * fragment for showing no club found layout
 */
class NoClubFoundFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_no_club_found

    override val navigationSettings = null

    override fun trackAnalytics() {
        analytics.trackEvent("CheckInScreen")
    }

    /**
     * Created with the fragment and attached to the recycler each time the view is created.
     */
    val adapter = DelegateAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the cambridgegroup flavor changes the logo. IDs 1161, 1162 and 1163 get their own
        // drawables, and any other ID or a null homeClub falls back to ic_logo_nav. Other flavors
        // keep the image set in the layout.
        if (Flavor.flavor == Flavor.cambridgegroup) {
            val club = (requireActivity().application as BaseApp).observedPreferences.homeClub
            when(club?.organizationID) {
                1161 -> {
                    view.findViewById<ImageView>(R.id.clubNotFoundLogo).setImageResource(R.drawable.toronto_athletic_club)
                }
                1162 -> {
                    view.findViewById<ImageView>(R.id.clubNotFoundLogo).setImageResource(R.drawable.cambridge_club)
                }
                1163 -> {
                    view.findViewById<ImageView>(R.id.clubNotFoundLogo).setImageResource(R.drawable.adelaide_club)
                }
                else -> {
                    view.findViewById<ImageView>(R.id.clubNotFoundLogo).setImageResource(R.drawable.ic_logo_nav)
                }
            }
        }

        view.findViewById<RecyclerView>(R.id.clubNotFoundRecycler).layoutManager =
            LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.clubNotFoundRecycler).adapter = adapter
        // Title and troubleshooting rows are added only for flavors outside the main ones, and not
        // for merritgoogle or wac.
        if (!Flavor.isMainFlavours() && Flavor.flavor != Flavor.merritgoogle && Flavor.flavor != Flavor.wac) {
            adapter.updateItems(
                listOf<DiffUtilDisplayableItem>(ClubNotFoundTitleDisplayableItem(), ClubNotFoundTroubleshootingDisplayableItem())
            )
        }

        //set membership id barcode
        val barcode = User.get(requireContext())?.memberId
        // isNullOrBlank also smart-casts barcode to a non-null String for setupAsBarcodeView; a
        // missing or blank memberId hides the barcode view.
        if (!barcode.isNullOrBlank()) {
            view.findViewById<View>(R.id.clubNotFoundBarcode).visibility = View.VISIBLE
            view.findViewById<View>(R.id.clubNotFoundBarcode)
                .setupAsBarcodeView(barcode, null)
        } else {
            view.findViewById<View>(R.id.clubNotFoundBarcode).visibility = View.GONE
        }
    }


}
