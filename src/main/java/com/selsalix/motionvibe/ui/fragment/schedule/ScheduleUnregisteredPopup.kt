/*
 * Shows a full-height bottom sheet that asks the user to confirm leaving a scheduled activity.
 * getInstance stores the schedule in the fragment arguments, and onViewCreated reads it back to
 * fill in the date, title and location texts and to wire the buttons. Only the unregister button
 * reports back to the caller, posting the schedule as a fragment result keyed "unregisteredKey".
 * The close icon and the keep button just dismiss the sheet.
 */
package com.selsalix.motionvibe.ui.fragment.schedule

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ScheduleResultItem
import java.text.SimpleDateFormat
import java.util.Date

class ScheduleUnregisteredPopup : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds its dialog as a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is looked up in the show listener because it is only attached once
        // the dialog shows. Setting its height to MATCH_PARENT makes the sheet fill the screen.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val layoutParams = it.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams = layoutParams
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With the sheet opening expanded and collapsing skipped, dragging it down hides
                // it instead of leaving it at peek height.
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.bottom_sheet_schedule_unregistered, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the arguments are missing or hold no schedule, so the fragment must
        // be created through getInstance.
        val schedule = arguments?.getSerializable(SCHEDULE) as ScheduleResultItem
        // Keeps only the digits of scheduleDate and reads them as epoch milliseconds, so a value
        // like "/Date(1700000000000)/" gives 1700000000000. A missing or unreadable date falls
        // back to 0, which formats as the epoch.
        val eventDateTime = schedule.scheduleDate?.filter { it.isDigit() }?.toLongOrNull() ?: 0
        // Both formats use the device's default locale and time zone, so the month and weekday
        // names follow the phone's settings.
        val scheduleMonth = SimpleDateFormat("MMM dd").format(Date(eventDateTime))
        val scheduleDay = SimpleDateFormat("EEEE").format(Date(eventDateTime))

        requireView().findViewById<TextView>(R.id.unregisteredActivityDate).text =
            "${schedule.localTime} $scheduleDay | $scheduleMonth"
        requireView().findViewById<TextView>(R.id.unregisteredActivityTitle).text =
            schedule.eventName
        requireView().findViewById<TextView>(R.id.unregisteredActivityLocation).text =
            "at ${schedule.organizationName}"

        requireView().findViewById<ImageView>(R.id.unregisterPopupClose).setOnClickListener { dismiss() }
        // The parent's "unregisteredKey" listener must read the schedule from "bundleKey". The
        // result is set before dismiss() so it is posted while the fragment is still attached.
        requireView().findViewById<Button>(R.id.unregisterBtn).setOnClickListener { setFragmentResult("unregisteredKey", bundleOf("bundleKey" to schedule)); dismiss() }
        requireView().findViewById<Button>(R.id.keepMeBtn).setOnClickListener { dismiss() }
    }

    companion object {

        private const val SCHEDULE = "schedule"

        /**
         * Keeping the schedule in the arguments lets it survive fragment recreation, which
         * requires ScheduleResultItem to be Serializable.
         */
        fun getInstance(schedule: ScheduleResultItem) = ScheduleUnregisteredPopup().apply {
            arguments = Bundle().apply { putSerializable(SCHEDULE, schedule) }
        }
    }
}
