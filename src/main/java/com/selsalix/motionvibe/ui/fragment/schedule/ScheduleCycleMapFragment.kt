/*
 * Shows a full-screen bottom sheet with a studio's bike map for one scheduled class and lets the
 * logged-in user pick a bike and book it. getInstance puts the schedule in the arguments, and
 * onViewCreated reads it back. onViewCreated then starts loading the instructor picture into
 * mBitmap, wires the SeatView listener and requests the cycle map. Each cycle becomes a Seat in a
 * 2D grid that the SeatView renders. Selecting a seat points gotItBtn at registerBike, and a
 * "Registered" reply makes changeUIAfterRegistration swap in the confirmation panel. toSeat reads
 * mBitmap when the map response is mapped, so the instructor seat carries whatever the image load
 * has stored by then, which may still be null.
 */
package com.selsalix.motionvibe.ui.fragment.schedule

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.api.model.ScheduleResultItem
import com.selsalix.motionvibe.api.model.ScheduleStudioCycle
import com.selsalix.motionvibe.api.model.ScheduleStudioCycle.CycleType.Available
import com.selsalix.motionvibe.api.model.ScheduleStudioCycle.CycleType.Instructor
import com.selsalix.motionvibe.api.model.ScheduleStudioCycle.CycleType.Unavailable
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.utils.animateInRight
import com.selsalix.motionvibe.utils.animateOutLeft
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.views.SeatView.Seat
import com.selsalix.motionvibe.views.SeatView.SeatView
import com.selsalix.motionvibe.views.SeatView.SeatViewListener
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt supplies the Hilt_ base class, which extends BottomSheetDialogFragment and injects
 * appService when the fragment attaches, before onViewCreated uses it.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ScheduleCycleMapFragment : Hilt_ScheduleCycleMapFragment(){

    /**
     * Written on the main thread when the coroutine in onViewCreated finishes, and null until
     * then.
     */
    private var mBitmap: Bitmap? = null
    @Inject
    lateinit var appService: AppService
    //Set in onViewCreated from the fragment arguments
    lateinit var schedule: ScheduleResultItem
    lateinit var userSeat: Seat
    /**
     * Every Rx subscription in this class is added here. clear() disposes them but keeps the
     * container usable, so a recreated view can add new ones.
     */
    val disposable = CompositeDisposable()

    companion object {
        // Bundle key under which getInstance stores the serialized schedule and onViewCreated
        // reads it back.
        private const val SCHEDULE = "schedule"

        //Method to get the instance of the fragment
        fun getInstance(schedule: ScheduleResultItem): ScheduleCycleMapFragment {
            val fragment = ScheduleCycleMapFragment()
            val bundle = Bundle()
            // Keeping the schedule in the arguments rather than a field lets the FragmentManager
            // restore it when the fragment is recreated.
            bundle.putSerializable(SCHEDULE, schedule)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Clearing when the view goes disposes any in-flight map or registration request, so their
     * callbacks never touch a view that is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The bottom sheet container only exists once the dialog is shown, so the sizing must wait
        // for this listener.
        dialog.setOnShowListener {
            val bottomSheet =
            //R.id.design_bottom_sheet is the constant id for the layout wrapping the content in BottomSheetDialog
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val params = bottomSheet.layoutParams.also {
                    // MATCH_PARENT makes the sheet fill the screen instead of wrapping its
                    // content.
                    it.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                bottomSheet.layoutParams = params
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Opening expanded and setting skipCollapsed means a downward drag hides the sheet
                // instead of stopping at the peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.bottom_sheet_schedule_cycle_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //If the arguments are missing, the cast fails and the app crashes
        schedule = arguments?.getSerializable(SCHEDULE) as ScheduleResultItem

        // A null or empty array gives a null URL, and a blank string is then passed to the loader.
        val instructorImg = schedule.instructorPicsLiveArray?.firstOrNull()

        // lifecycleScope runs on the main thread and getBitmapFromUrl moves the download to IO.
        // The job is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            // A blank string makes URL() throw MalformedURLException, an IOException, so the
            // loader returns its default picture.
            mBitmap = getBitmapFromUrl(instructorImg ?: "")
        }

        //There might not be a logged in user
        val user = User.get(requireContext())
            // The drawer is set before initSeatView is called in the map callback below.
            requireView().findViewById<SeatView>(R.id.bikeView).setSeatDrawer(BikeSeatDrawer())
            requireView().findViewById<SeatView>(R.id.bikeView).setSeatViewListener(object : SeatViewListener {
                //Runs whenever a user selects a chair
                override fun seatSelected(selectedSeat: Seat, selectedSeats: HashMap<String, Seat>){
                    userSeat = selectedSeat
                    // Points gotItBtn at registerBike for this seat and shows its name in
                    // selectedSeatText.
                    handleButton(selectedSeat)
                    Toast.makeText(context, "You've selected: ${selectedSeat.seatName}", Toast.LENGTH_SHORT).show()
                }

                //Runs whenever a user deselects a chair
                override fun seatReleased(releasedSeat: Seat, selectedSeats: HashMap<String, Seat>) {
                    // With no seat, gotItBtn goes back to the prompt toast, while selectedSeatText
                    // keeps the last text it was given.
                    handleButton()
                }

                //Decides whether a specific chair can be selected/deselected
                override fun canSelectSeat(clickedSeat: Seat, selectedSeats: HashMap<String, Seat>): Boolean {
                    //You cannot select a chair that is already taken
                    return clickedSeat.type != 2
                }
            })
            //The cycle map is only loaded for a logged in user
            if (user != null) {
                // Missing studio or event ids are sent as 0, and the time is sent as
                // "scheduleDateLocalShort localTime".
                appService.getCycleMapForStudio(
                    schedule.studioID ?: 0,
                    user.appUserId,
                    schedule.eventID ?: 0,
                    "${schedule.scheduleDateLocalShort} ${schedule.localTime}"
                ).attachProgressInterface(activity as ProgressInterface)
                    .first(listOf())
                    .map{ cyclesList ->
                        val cycleListWithoutSpaces = cyclesList!!.filter { it.cycleTypeEnum != null }
                        //The number of rows and columns we need to render the chairs
                        val rowCount: Int = cycleListWithoutSpaces.maxByOrNull { it.row }?.row ?: 0
                        // Rows and columns are 1-based, so the largest values give the grid size.
                        // For example, cycles spanning rows 1..3 and columns 1..4 give a 3x4 grid.
                        val columnCount: Int =cycleListWithoutSpaces.maxByOrNull { it.column }?.column ?: 0
                        // Cells that no cycle fills keep a default Seat().
                        val seatArray: Array<Array<Seat?>> = Array(rowCount) { Array(columnCount) { Seat() } }
                        //We map the chairs to a seat type, then take the 2D index of the array
                        cycleListWithoutSpaces.forEach { cycleItem ->
                            val seat = cycleItem.toSeat()
                            val row = cycleItem.row - 1
                            val column = cycleItem.column - 1
                            // Cycle (2,3) lands at [1][2], and a later cycle at the same position
                            // overwrites an earlier one. A row or column below 1 throws here, and
                            // Rx sends the exception to the error callback.
                            seatArray[row][column] = seat
                        }
                        seatArray
                    }
                    .subscribe(
                        { seatsArray ->
                            //Use SimpleDateFormat to get the date in the correct format
                            var timeStamp = schedule.scheduleDate?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
                            // "MMM dd" gives the month abbreviation and day, "EEEE" the full
                            // weekday name, both in the device's default locale.
                            val month =  SimpleDateFormat("MMM dd").format(Date(timeStamp))
                            val day =  SimpleDateFormat("EEEE").format(Date(timeStamp))

                            //Set the texts from the schedule object
                            requireView().findViewById<TextView>(R.id.cyclePopupActivityDate).text = "${schedule.localTime} $day | $month"
                            requireView().findViewById<TextView>(R.id.cyclePopupActivityTitle).text = schedule.eventName
                            //Render the view with the chairs
                            requireView().findViewById<SeatView>(R.id.bikeView).initSeatView(seatsArray, seatsArray.size, seatsArray.maxByOrNull { it.size }?.size ?: 0)
                            //!!Once we init the SeatView, we bring back the visibilty from View.GONE to View.VISIBLE!!
                            requireView().findViewById<View>(R.id.bikeView).visibility = View.VISIBLE

                            // The confirmation panel's texts are filled now but are only shown
                            // when changeUIAfterRegistration slides it in.
                            requireView().findViewById<TextView>(R.id.cyclePopupActivityDate2nd).text = "${schedule.localTime} $day | $month"
                            requireView().findViewById<TextView>(R.id.cyclePopupActivityTitle2nd).text =  schedule.eventName
                            requireView().findViewById<TextView>(R.id.cyclePopupActivityLocation).text = "at ${schedule.organizationName}"
                    }, { error ->
                            //Basic error handling
                        Toast.makeText(context, "There was a problem", Toast.LENGTH_SHORT).show()
                        // On this path the bike map stays hidden.
                        FirebaseCrashlytics.getInstance().recordException(error)
                    }).addTo(disposable)
        }
        // changeUIAfterRegistration replaces this listener with one that also posts the fragment
        // result.
        requireView().findViewById<ImageView>(R.id.cyclePopupClose).setOnClickListener {
            dismiss()
        }

        // Prompt shown until a seat is selected, after which handleButton replaces this listener.
        requireView().findViewById<Button>(R.id.gotItBtn).setOnClickListener {
            Toast.makeText(context, "Select your bike", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Maps a cycle type to the SeatView seat type: Unavailable or null gives 0, Available gives 1,
     * and Instructor or any other type gives 2, which canSelectSeat refuses.
     */
    private fun ScheduleStudioCycle.toSeat(): Seat {
        val cycleType = when (this.cycleTypeEnum) {
            Unavailable, null -> 0
            Available -> 1
            else -> 2
        }

        // When the type is set, the drawable id is stored below as its decimal string.
        val drawableResourceName = if (this.cycleTypeEnum == null) null else R.drawable.circular_progress_bar_thin

        return Seat().apply {
            this.id = this@toSeat.studioCycleID.toString()
            this.type = cycleType
            this.isSelected = false
            this.drawableResourceName = drawableResourceName.toString()
            // rowIndex and columnIndex keep the 1-based values, while the grid position is
            // 0-based. rowName reads like "2,3".
            this.rowIndex = this@toSeat.row
            this.columnIndex = this@toSeat.column
            this.seatName = this@toSeat.cycleName ?: ""
            this.rowName = "${this@toSeat.row},${this@toSeat.column}"
            if (this@toSeat.cycleTypeEnum == Instructor) {
                // Only the instructor's seat carries the picture, and only if mBitmap was already
                // loaded.
                this.instructorBitmap = mBitmap
            }
        }
    }


    /**
     * Called with a seat on selection and with none on release. It swaps gotItBtn's listener so
     * the button books only the current selection.
     */
    private fun handleButton(seat: Seat? = null) {
        if (seat != null) {
            requireView().findViewById<TextView>(R.id.selectedSeatText).text = getString(R.string.schedule_selectedSeat, seat.seatName)
            requireView().findViewById<Button>(R.id.gotItBtn).setOnClickListener {
                registerBike(seat)
            }
        } else {
            requireView().findViewById<Button>(R.id.gotItBtn).setOnClickListener {
                Toast.makeText(context, "Select your bike", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun registerBike(seat: Seat){
        //Use SimpleDateFormat to get the date in the correct format
        var timeStamp = schedule.scheduleDate?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
        // Locale.US keeps the "MM/dd/yyyy" text independent of the device locale. The booking time
        // sent is "MM/dd/yyyy localTime".
        val  bookingDate = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(
            Date(timeStamp)
        )
        val user = User.get(requireContext())
        // Without a logged-in user, tapping the button does nothing.
        if (user != null) {
            appService.registerCycle(user.appUserId,
                schedule.eventID ?: 0, "${bookingDate} ${schedule.localTime}", seat.id?.toInt() ?: 0)
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe(
                    { s ->
                        if (s[0].message == "Registered") { //This how the API tells us whether the booking was successful, very dirty
                            // Success is judged only by the first item's message.
                            changeUIAfterRegistration()
                        } else {
                            Toast.makeText(context, "There was a problem. Try again.", Toast.LENGTH_SHORT).show()
                        }
                    },
                    { err ->
                        FirebaseCrashlytics.getInstance().recordException(err)
                        Toast.makeText(context, "There was a problem. Try again.", Toast.LENGTH_SHORT).show()
                    }
                )
                .addTo(disposable)
        }
    }


    /**
     * Slides the seat-map panel out to the left and the confirmation panel in from the right. It
     * then rewires both exits to report the booking before dismissing.
     */
    private fun changeUIAfterRegistration() {
        requireView().findViewById<View>(R.id.cyclePopupTopBarTitle).animateOutLeft()
        requireView().findViewById<View>(R.id.cyclePopupTopContainer).animateOutLeft()
        requireView().findViewById<View>(R.id.cyclePopupActivityDate).animateOutLeft()
        requireView().findViewById<View>(R.id.cyclePopupActivityTitle).animateOutLeft()
        requireView().findViewById<View>(R.id.bikeView).animateOutLeft()
        requireView().findViewById<View>(R.id.cyclePopupBottomContainer).animateOutLeft()
        requireView().findViewById<View>(R.id.bottomNoteTitle).animateOutLeft()
        requireView().findViewById<View>(R.id.bottomNoteDesc).animateOutLeft()

        requireView().findViewById<View>(R.id.cyclePopupActivityDate2nd).animateInRight()
        requireView().findViewById<View>(R.id.cyclePopupActivityTitle2nd).animateInRight()
        requireView().findViewById<View>(R.id.cyclePopupActivityLocation).animateInRight()
        requireView().findViewById<View>(R.id.cyclePopupTopContainer2nd).animateInRight()
        requireView().findViewById<View>(R.id.topContainerTitle).animateInRight()
        requireView().findViewById<View>(R.id.topContainerDescription).animateInRight()
        requireView().findViewById<View>(R.id.cyclePopupBottomContainer2nd).animateInRight()
        requireView().findViewById<View>(R.id.selectedSeatText).animateInRight()
        requireView().findViewById<View>(R.id.cyclePopupBottomContainerBlue).animateInRight()
        requireView().findViewById<View>(R.id.popupReminderImg).animateInRight()
        requireView().findViewById<View>(R.id.popupReminder).animateInRight()

        //Dismiss the "registration" popup

        requireView().findViewById<Button>(R.id.gotItBtn).setOnClickListener {
            // The result goes to the parent FragmentManager under "updateStateAfterRegistration"
            // with the schedule and position 0. It is posted only after a successful booking, not
            // when the sheet is closed earlier.
            setFragmentResult("updateStateAfterRegistration", bundleOf("bundleKey" to schedule, "position" to 0))
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.cyclePopupClose).setOnClickListener {
            setFragmentResult("updateStateAfterRegistration", bundleOf("bundleKey" to schedule, "position" to 0))
            dismiss()
        }
    }

   /**
    * Runs the download on Dispatchers.IO and returns the decoded image at full size. BitmapFactory
    * returns null for data it cannot decode.
    */
   suspend fun getBitmapFromUrl(imageUrl: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val url = URL(imageUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input: InputStream = connection.inputStream
                // use closes the stream before the connection is disconnected, and both happen
                // only when decoding was reached.
                input.use { BitmapFactory.decodeStream(it) }.also { connection.disconnect() }
            } catch (e: IOException) {
                e.printStackTrace()
                // Any IOException, such as a malformed or unreachable URL, falls back to the
                // bundled default picture scaled to 35x35 pixels.
                BitmapFactory.decodeResource(resources, R.drawable.ic_profile_default_image)

                    .let {defaultImageBitmap->
                    Bitmap.createScaledBitmap(defaultImageBitmap, 35, 35, false)
                    }
            }
        }
    }
}
