/*
 * Shows a full-height bottom sheet with the details of one scheduled class, built from a
 * ScheduleResultItem and a department name passed through getInstance's argument bundle.
 * onCreateDialog stretches and expands the sheet. onViewCreated reads the arguments, starts the
 * instructor request on appService, and then fills the header, texts and three animated bars in
 * setupUI, so these appear before the instructors do. When the request returns a non-empty list,
 * setupInstructorPictures shows the instructor row and feeds it through the shared
 * delegateAdapter. The subscription is held in disposables and cleared in onDestroyView.
 */
package com.selsalix.motionvibe.ui.fragment.schedule

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.FitnessProInstructor
import com.selsalix.motionvibe.api.model.ScheduleResultItem
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.FitnessProDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.attachProgressInterface
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ScheduleInfoFragment : Hilt_ScheduleInfoFragment() {

    /**
     * Filled by Hilt field injection, which runs before the view exists, so it is ready when
     * onViewCreated uses it.
     */
    @Inject
    lateinit var appService: AppService

    /**
     * Shared by setupUI, which attaches it to the horizontal list, and setupInstructorPictures,
     * which pushes items into it. If setupUI hid the row, the adapter is never attached but still
     * receives items.
     */
    private val delegateAdapter = DelegateAdapter()
    private val disposables = CompositeDisposable()
    private var departmentName: String = ""
    /**
     * Backing list handed to delegateAdapter.updateItems. setupInstructorPictures appends to it
     * and nothing removes from it.
     */
    private val instructorList = mutableListOf<DiffUtilDisplayableItem>()

    companion object {
        private const val SCHEDULE = "schedule"
        private const val DEPT_NAME = "departmentName"

        // Fragments must be created here, because onViewCreated casts the schedule argument to a
        // non-null ScheduleResultItem.
        fun getInstance(schedule: ScheduleResultItem, departmentName: String): ScheduleInfoFragment {
            val fragment = ScheduleInfoFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(SCHEDULE, schedule)
                putString(DEPT_NAME, departmentName)
            }

            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sizing runs on show, because the Material sheet container is only found once the
        // dialog content is installed. Height MATCH_PARENT plus STATE_EXPANDED opens the sheet at
        // full screen, and skipCollapsed makes a downward drag hide the sheet instead of stopping
        // at the peek height.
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
        return inflater.inflate(R.layout.fragment_schedule_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing name argument becomes the text "null" through toString.
        departmentName = arguments?.getString(DEPT_NAME).toString()
        val schedule = arguments?.getSerializable(SCHEDULE) as ScheduleResultItem
        // Missing ids are sent as 0. Errors are only recorded in Crashlytics, and a null or empty
        // result leaves the instructor row as setupUI left it.
        val disposable = appService.getEventInstructorList(
            schedule.eventGroupId?:0,
            schedule.organizationID?:0)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({
                if (!it.isNullOrEmpty())
                    setupInstructorPictures(it)
             },{
                FirebaseCrashlytics.getInstance().recordException(it)
            })
        // Tracked so onDestroyView can cancel it; a late result would otherwise call requireView
        // after the view is gone.
        disposable.addTo(disposables)
        setupUI(schedule)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Zeroes the three bars after the sheet closes, so the next animation starts from 0 rather
     * than from the last value.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        requireView().findViewById<ProgressBar>(R.id.scheduleInfoDurationProgress).progress = 0
        requireView().findViewById<ProgressBar>(R.id.scheduleInfoIntensityProgress).progress = 0
        requireView().findViewById<ProgressBar>(R.id.scheduleInfoExperienceProgress).progress = 0
    }

    private fun setupUI(schedule: ScheduleResultItem) {
        requireView().findViewById<ConstraintLayout>(R.id.scheduleInfoHeaderBg)
            .setOnClickListener{
                dismiss()
            }

        // The row is hidden only when both arrays start with an empty string. A null or empty
        // array makes firstOrNull return null, which is not "", so the list is set up.
        // setupInstructorPictures makes the row visible again whenever results arrive.
        if (schedule.instructorNameArray?.firstOrNull() == "" && schedule.instructorPicsLiveArray?.firstOrNull() == "") {
            requireView().findViewById<View>(R.id.scheduleInfoFitnessProsItem).visibility = View.GONE
        }
        else {
            requireView().findViewById<RecyclerView>(R.id.fitnessProsRV).apply {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = delegateAdapter
            }
        }

        requireView().findViewById<TextView>(R.id.scheduleInfoDepartmentName).text = departmentName
        requireView().findViewById<TextView>(R.id.scheduleInfoActivityName).text = schedule.eventName
        requireView().findViewById<TextView>(R.id.scheduleInfoDuration).text = schedule.duration?.filter { it.isDigit() }

        //get duration in % to display in progressBar (60min => 100%)
        val percentage = (schedule.duration?.filter { it.isDigit() }?.toIntOrNull()?:0) * 100 / 60
        // Integer math on the digits only: "45 min" gives 45*100/60 = 75, "50" gives 83, and no
        // digits gives 0. A duration over 60 gives more than 100. The bar is zeroed first so it
        // always animates up from empty.
        animateProgress((requireView().findViewById(R.id.scheduleInfoDurationProgress) as ProgressBar).apply { progress = 0 }, percentage, 500L)

        // Only these exact strings match; any other value, including null, gives 0.
        val intensityPercentage = when(schedule.intensityLevel) {
            "High" -> 100
            "Low" -> 33
            "Medium" -> 66
            else -> 0
        }
        animateProgress(requireView().findViewById(R.id.scheduleInfoIntensityProgress) as ProgressBar, intensityPercentage, 1000L)

        // Unlike intensity, an unmatched or null experience falls into else and shows the full
        // 100.
        val experiencePercentage = when(schedule.experience) {
            "Begginer" -> 20
            "Intermediate" -> 60
            else -> 100
        }
        animateProgress(requireView().findViewById(R.id.scheduleInfoExperienceProgress) as ProgressBar, experiencePercentage, 1500L)

        // Flag 0 is the legacy HTML mode, and a null description shows empty text.
        requireView().findViewById<TextView>(R.id.activityDescription).text = HtmlCompat.fromHtml(schedule.eventDescription?: "", 0)
        requireView().findViewById<TextView>(R.id.fitnessProsAtLocation).text = getString(R.string.schedule_atLocation, schedule.organizationName)

    }

    /**
     * Drives ProgressBar.setProgress through the "progress" property name, from the bar's current
     * value to percentage over 1500 ms. delay only postpones the start; setupUI uses it to stagger
     * the three bars at 500, 1000 and 1500 ms.
     */
    fun animateProgress(progressView: ProgressBar, percentage: Int, delay: Long) {
        ObjectAnimator.ofInt(progressView, "progress", progressView.progress, percentage).apply {
            duration = 1500
            repeatCount = 0
            startDelay = delay
            start()
        }
    }

    private fun setupInstructorPictures(instructors: List<FitnessProInstructor>) {
        requireView().findViewById<View>(R.id.scheduleInfoFitnessProsItem).visibility = View.VISIBLE

        val newItems = instructors.map {
            // A null first or last name is concatenated as the text "null", for example "Sam
            // null".
            FitnessProDisplayableItem(it.profileFileNameMobile?:"", (it.firstName?.trim()) + " " + (it.lastName?.trim()))
        }
        instructorList.addAll(newItems)
        delegateAdapter.updateItems(instructorList)
    }


}
