/*
 * Displays a completion badge popup as a bottom sheet dialog that opens at full screen height,
 * already expanded. onCreateDialog sets the sheet's size and state once the dialog is shown.
 * onCreateView inflates the popup layout. onViewCreated stores the host activity as callback,
 * swaps the text or image for two build flavors, and wires the arrow to close the sheet. onResume
 * logs an analytics event each time the sheet comes to the foreground.
 */
package com.selsalix.motionvibe.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.NavigationCallback
import com.selsalix.motionvibe.R

class Club100BadgeFragment : BottomSheetDialogFragment(), NavigationCallback {

    companion object {
        /**
         * Returns a new instance with no arguments bundle, so nothing is passed into the sheet.
         */
        fun getInstance(): Club100BadgeFragment {
            return Club100BadgeFragment()
        }
    }

    /**
     * Set in onViewCreated from the host activity, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: NavigationCallback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Show the sheet at full height, already expanded
        dialog.setOnShowListener {
            // The null check skips the resize and state change if the dialog has no view with the
            // material bottom sheet id.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            if (bottomSheet != null) {
                bottomSheet.layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    // Assigning layoutParams back makes the view request a new layout with the
                    // match-parent height.
                    bottomSheet.layoutParams = this
                }
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed, dragging the sheet down hides it instead of stopping at the
                // collapsed peek height.
                behavior.skipCollapsed = true
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_club_100_badge_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the sheet is hosted by an activity other than
        // MainActivity.
        callback = activity as MainActivity

        // The two flavor checks are independent, so a build matching neither keeps the layout's
        // default title, text and image.
        if (Flavor.flavor == Flavor.merritgoogle) {
            requireView().findViewById<TextView>(R.id.popupWinterClassicTitle).text = "Congratulations!\nWelcome to the Brookvale Fitness 100 Club for 2023."
            requireView().findViewById<TextView>(R.id.wellBeInTouch).text = "Please remember to pick up your free 100 Club t-shirt at the welcome desk."
            requireView().findViewById<View>(R.id.thanks).visibility = View.GONE
            requireView().findViewById<View>(R.id.niceWork).visibility = View.GONE
        }

        if (Flavor.flavor == Flavor.ymcainlandnw) {
            requireView().findViewById<ImageView>(R.id.popupWinterClassicImage).setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_150_club_progress)
            )

            requireView().findViewById<TextView>(R.id.popupWinterClassicTitle).text =
                "Congratulations!\nYou've completed the 150 Challenge"
        }

        // The sheet is shown without a back stack entry, so the arrow dismisses it directly.
        requireView().findViewById<ImageView>(R.id.popupClub100Arrow).setOnClickListener {
            dismiss()
        }
    }

    override fun onResume() {
        // Runs on every resume, so returning to the sheet from another screen or app logs the
        // event again.
        super.onResume()
        (activity as MainActivity).analytics.trackEvent("Club100CompletionScreen")
    }
}
