/*
 * Shows a popup as a full-height bottom sheet that opens already expanded. onCreateDialog reshapes
 * the sheet when the dialog appears, onCreateView inflates the content and wires the close button,
 * and onResume logs the screen view.
 */
package com.selsalix.motionvibe.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.databinding.DialogTourDeForcePopupBinding

/**
 * The Tour de Force challenge popup from the home header, shown once like the 100 Club sheet.
 */
class TourDeForceFragment : BottomSheetDialogFragment() {

    companion object {
        fun getInstance(): TourDeForceFragment {
            return TourDeForceFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Full height and already expanded, as the 100 Club sheet.
        dialog.setOnShowListener {
            // The sheet container exists only once the dialog is shown, hence the show listener.
            // If the container is missing, the sheet keeps its default size.
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
                sheet.layoutParams = sheet.layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                BottomSheetBehavior.from(sheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed set, dragging down hides the sheet instead of stopping at
                    // a peek height.
                    skipCollapsed = true
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogTourDeForcePopupBinding.inflate(inflater, container, false)
        binding.tourDeForceClose.setOnClickListener { dismiss() }
        return binding.root
    }

    /**
     * Logged on every resume, so coming back to the popup counts again. The cast requires the host
     * activity to be MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).analytics.trackEvent("TourDeForceScreen")
    }
}
