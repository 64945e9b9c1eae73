/*
 * Shows a full-height bottom sheet for a schedule the user is waitlisted on, together with their
 * waitlist place. getInstance stores the schedule and the place in the arguments, and
 * onViewCreated fills in the texts and wires three actions. The close icon and the add-to-waitlist
 * button each post a fragment result and then leave through MainActivity.onBackPressed, so the
 * sheet must be hosted by MainActivity. The calendar button requests calendar permissions, and its
 * subscription is kept in disposable until onDestroy clears it.
 */
package com.selsalix.motionvibe.ui.fragment.schedule

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ScheduleResultItem
import com.selsalix.motionvibe.utils.createCalendarEvent
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Date

class ScheduleWaitlistPopup : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet is resized and expanded in the same way as the unregistered popup: it fills
        // the screen, opens expanded, and hides rather than collapsing when dragged down.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val layoutParams = it.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams = layoutParams
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    /**
     * Collects the permission-request subscriptions made by the calendar button so that they can
     * be cleared together when the fragment is destroyed.
     */
    var disposable: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.bottom_sheet_schedule_wishlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val schedule = arguments?.getSerializable(SCHEDULE) as ScheduleResultItem
        // getInt returns 0 when the key is absent. The value is shown unchanged in waitlistNumber,
        // so a stored 3 appears as "3".
        val position = arguments?.getInt(POSITION)
        // Only the digits of scheduleDate are kept and read as epoch milliseconds, and a null date
        // gives 0. The same number is passed to the calendar event as its actual start time.
        val eventDateTime = schedule.scheduleDate?.filter { it.isDigit() }?.toLong() ?: 0
        val scheduleMonth = SimpleDateFormat("MMM dd").format(Date(eventDateTime))
        val scheduleDay = SimpleDateFormat("EEEE").format(Date(eventDateTime))

        requireView().findViewById<TextView>(R.id.registeredActivityDate).text =
            "${schedule.localTime} $scheduleDay | $scheduleMonth"
        requireView().findViewById<TextView>(R.id.registeredActivityTitle).text =
            schedule.eventName
        requireView().findViewById<TextView>(R.id.registeredActivityLocation).text =
            "at ${schedule.organizationName}"
        requireView().findViewById<TextView>(R.id.waitlistNumber).text = position.toString()

        requireView().findViewById<ImageView>(R.id.registerPopupClose).setOnClickListener {
            // The close icon sends the unregistered popup's "unregisteredKey", so the waitlist
            // place is given up. It then closes through the activity's back handling rather than
            // dismiss().
            setFragmentResult("unregisteredKey", bundleOf("bundleKey" to schedule))
            (activity as MainActivity).onBackPressed()
        }
        requireView().findViewById<Button>(R.id.addToWishlistBtn).setOnClickListener {
            // The listener keyed "updateStateAfterRegistration" reads the schedule under
            // "bundleKey" and the waitlist place under "position". Both must match what the listener
            // reads.
            setFragmentResult(
                "updateStateAfterRegistration",
                bundleOf("bundleKey" to schedule, "position" to position)
            )
            (activity as MainActivity).onBackPressed()
        }
        requireView().findViewById<Button>(R.id.addtoCalendar).setOnClickListener {
            // RxPermissions is bound to the hosting activity. request emits a single boolean that
            // is true only when both calendar permissions are granted.
            val rxPermissions = RxPermissions(activity as MainActivity)
            rxPermissions
                .request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .subscribe(
                    {
                        if (it) {
                            // Null schedule fields become empty strings, so the calendar event is
                            // still created with blank text where data is missing.
                            createCalendarEvent(
                                context = view.context,
                                eventName = schedule.eventName ?: "",
                                actualStartTime = eventDateTime,
                                startTime = schedule.localTime ?: "",
                                endTime = schedule.localEndTime ?: "",
                                location = schedule.organizationName ?: ""
                            )
                            // The sheet closes only after the event has been written. On denial
                            // the toast shows and the sheet stays open.
                            dismiss()
                        } else {
                            Toast.makeText(
                                view.context,
                                "We can't add the event to calendar without permissions",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    {
                        // A failed permission request is only recorded in Crashlytics; the user
                        // sees no message.
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                )
                .addTo(disposable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes any pending permission subscription, so its callback cannot touch the
        // view or context after the fragment is gone.
        disposable.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {

        private const val SCHEDULE = "schedule"
        private const val POSITION = "position"

        /**
         * The schedule and its waitlist place travel in the arguments under SCHEDULE and POSITION,
         * which onViewCreated reads back.
         */
        fun getInstance(schedule: ScheduleResultItem, position: Int) =
            ScheduleWaitlistPopup().apply {
                arguments = Bundle().apply {
                    putSerializable(SCHEDULE, schedule)
                    putInt(POSITION, position)
                }
            }
    }
}
