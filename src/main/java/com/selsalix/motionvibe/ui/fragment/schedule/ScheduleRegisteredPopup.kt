/*
 * Shows a full-height confirmation sheet for a class that was registered, built from a
 * ScheduleResultItem passed through getInstance's argument bundle. onCreateDialog expands the
 * sheet when it is shown. onViewCreated formats the class time, date, title and location, and
 * wires both the close icon and the confirm button to dismiss.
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ScheduleResultItem
import java.text.SimpleDateFormat
import java.util.Date

class ScheduleRegisteredPopup : BottomSheetDialogFragment() {

    companion object {
        private const val SCHEDULE = "schedule"

        fun getInstance(schedule: ScheduleResultItem): ScheduleRegisteredPopup {
            val fragment = ScheduleRegisteredPopup()
            fragment.arguments = Bundle().apply {
                putSerializable(SCHEDULE, schedule)
            }

            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Uses the same full-screen setup as the info sheet: the container is looked up on show,
        // stretched, expanded and set to skip the collapsed state when dragged down.
        bottomSheetDialog.setOnShowListener { d ->
            val bottomSheet: FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheet.layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    bottomSheet.layoutParams = this
                }
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_schedule_registered, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast relies on the argument set by getInstance.
        val schedule = arguments?.getSerializable(SCHEDULE) as ScheduleResultItem


        // Every digit in scheduleDate is joined and read as epoch milliseconds, so "a1b2" becomes
        // 12. No digits, or a number too large for Long, gives 0.
        val timeLong: Long = schedule.scheduleDate?.filter { it.isDigit() }?.toLongOrNull()?:0L
        // Both formatters use the default locale and time zone, so month and weekday names follow
        // the device settings.
        val date: String = SimpleDateFormat("MMM dd").format(Date(timeLong))
        val weekday: String = SimpleDateFormat("EEEE").format(Date(timeLong))

        // A null localTime is printed as "null" before the weekday and date.
        view.findViewById<TextView>(R.id.registeredActivityDate).text = schedule.localTime +" $weekday | $date"
        view.findViewById<TextView>(R.id.registeredActivityTitle).text = schedule.eventName
        view.findViewById<TextView>(R.id.registeredActivityLocation).text = "at ${schedule.organizationName}"

        view.findViewById<ImageView>(R.id.registerPopupClose).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.gotItBtn).setOnClickListener {
            dismiss()
        }
    }


}
