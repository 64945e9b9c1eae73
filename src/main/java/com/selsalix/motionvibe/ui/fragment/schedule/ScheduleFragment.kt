/*
 * Shows one department's class schedule for a single day at a chosen organization, and lets the
 * user register, unregister and mark favourites. The flow is as follows. onCreate installs
 * fragment-result listeners. onViewCreated builds the date strip and list, and onStart loads the
 * user and organizations into the spinner. Picking a day in the strip or an organization in the
 * spinner calls getDepartmentSchedules, which filters the response, maps it into display rows,
 * sorts them by date and hands them to delegateAdapter. Register, unregister and favourite actions
 * patch single rows and reload the day kept in selectedDate and selectedDateEnd. Every
 * subscription joins the inherited disposable, which onDestroy disposes.
 */
package com.selsalix.motionvibe.ui.fragment.schedule

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.api.model.ScheduleResultItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.ui.ProgressInterface
import com.selsalix.motionvibe.ui.adapter.ScheduleDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.attachProgressInterface
import com.selsalix.motionvibe.utils.showDialogFragment
import com.michalsvec.singlerowcalendar.calendar.CalendarChangesObserver
import com.michalsvec.singlerowcalendar.calendar.CalendarViewManager
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendar
import com.michalsvec.singlerowcalendar.calendar.SingleRowCalendarAdapter
import com.michalsvec.singlerowcalendar.selection.CalendarSelectionManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The generated Hilt_ScheduleFragment base sits between this class and BaseFragment, so layoutId,
 * navigationSettings, analytics, appService and disposable used below are inherited through that
 * chain.
 */
@AndroidEntryPoint(BaseFragment::class)
class ScheduleFragment : Hilt_ScheduleFragment() {

    /**
     * These keys tie getInstance to onViewCreated: the factory writes the three values and
     * onViewCreated reads them back with the same keys.
     */
    companion object {
        const val DEPT_ID = "departmentID"
        const val DEPT_NCID = "departmentNetworkID"
        const val DEPT_NAME = "departmentName"
        /**
         * Passing the values through the arguments Bundle rather than fields lets Android restore
         * them when it recreates the fragment.
         */
        fun getInstance(
            departmentID: Int,
            departmentNCID: Int,
            departmentName: String,
        ): ScheduleFragment {
            return ScheduleFragment().apply {
                val args = Bundle().apply {
                    putInt(DEPT_ID, departmentID)
                    putInt(DEPT_NCID, departmentNCID)
                    putString(DEPT_NAME, departmentName)
                }
                arguments = args
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_schedule

    override val navigationSettings = NavigationSettings(null,
        R.drawable.ic_up_arrow,
        R.color.black,
        R.color.black,
        -1)

    /**
     * The event name includes departmentName, which stays empty until onViewCreated reads the
     * arguments.
     */
    override fun trackAnalytics() {
        analytics.trackEvent("ScheduleScreen - $departmentName")
    }

    /**
     * Holds the rows on screen; the code below treats it as a collection of
     * ScheduleDisplayableItem, searching it by eventID or scheduleID and patching rows in place.
     */
    private val delegateAdapter = DelegateAdapter()

    private var organizations: List<Organization> = emptyList()
    var user: User? = null
    /**
     * This is the organizationID sent with every schedule request. onStart sets it from the
     * favourite club, and the spinner listener sets it afterwards.
     */
    var selectedLocation = 0
    /**
     * Fixed at the time the fragment is created. The spinner listener moves it forward one day and
     * back again to get an end date, so its net value never changes.
     */
    val calendar: Calendar = Calendar.getInstance()
    /**
     * Filled row by row by mapScheduleToList and cleared before each response is mapped; only a
     * sorted copy reaches the adapter.
     */
    private val mappedScheduleList: MutableList<ScheduleDisplayableItem> = mutableListOf()
    /**
     * Holds the unfiltered response in server order, so findItemsIndex gives the same index that
     * mapScheduleToList got from the response list.
     */
    private var remoteScheduleList: MutableList<ScheduleResultItem> = mutableListOf()
    /**
     * Formatted as "MM/dd/yyyy" with Locale.US, the same pattern the strip uses for each cell, so
     * plain string equality marks today's cell.
     */
    var today: String = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.time)
    /**
     * These defaults only hold until onViewCreated overwrites them from the arguments.
     */
    var departmentID: Int = 1
    var departmentNCID: Int = 0
    private var departmentName: String = ""
    /**
     * selectedDate is the strip's chosen day and selectedDateEnd is the following day, both as
     * "MM/dd/yyyy". For a chosen day D, the request covers D to D plus one. Both stay empty until
     * a selected cell is bound.
     */
    private var selectedDate = ""
    private var selectedDateEnd = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner, so it is removed when the fragment is destroyed. The sender must put a
        // ScheduleResultItem under "bundleKey", or the cast throws.
        super.onCreate(savedInstanceState)
        (activity as MainActivity).supportFragmentManager
            .setFragmentResultListener("unregisteredKey", this) { _, bundle ->
                unregisterFromEvent(bundle.get("bundleKey") as ScheduleResultItem)
            }
        (activity as MainActivity).supportFragmentManager
            .setFragmentResultListener("registerKey", this) { _, bundle ->
                val registerTo = (bundle.get("bundleKey")) as ScheduleResultItem
                // registerForEvent finds the row by scheduleID, since the index comes from
                // remoteScheduleList and the adapter holds the filtered, sorted list.
                registerForEvent(findItemsIndex(registerTo), registerTo)
            }
        (activity as MainActivity).supportFragmentManager
            .setFragmentResultListener("updateStateAfterRegistration", this) { _, bundle ->
                val position = bundle.get("position") as Int
                // The "position" value sent with this result becomes the row's waitlistPlace in
                // updateSchedulesStateAfterRegistration.
                val schedule = (bundle.get("bundleKey")) as ScheduleResultItem
                updateSchedulesStateAfterRegistration(schedule.scheduleID, position)
            }
    }

    /**
     * This runs on every start, so the organizations are fetched again and the spinner is rebuilt
     * each time the screen returns.
     */
    override fun onStart() {
        super.onStart()
        user = User.get(requireContext())

        // Without a stored user nothing is requested here. The strip's binding code also skips its
        // request while user is null.
        if (user == null) return
        // The date strip loads its first day before the dropdown is filled: from the favourite club.
        selectedLocation = user!!.favoriteOrganizationID
        val orgsDisposable = appService.getOrganizations(BuildConfig.NETWORK_ID)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ response ->
                organizations = response
                // The favourite organization id is passed on so that the spinner opens on that
                // club.
                setupDropDown(response, user!!.favoriteOrganizationID)
            }, {
                // A failed request is only recorded; the spinner stays empty and no schedule is
                // requested through it.
                FirebaseCrashlytics.getInstance().recordException(it)
            })
        // Joining the shared disposable ties this request to onDestroy, where all pending requests
        // are disposed together.
        orgsDisposable.addTo(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The strip is built from the inflated view. This needs requireView, which is why it runs
        // here and not in onCreate.
        setupCalendar()

        arguments?.let { bundle ->
            departmentID = bundle.getInt(DEPT_ID)
            departmentNCID = bundle.getInt(DEPT_NCID)
            // getString returns null for a missing key, and toString on that null gives the text
            // "null", which then becomes the toolbar title.
            departmentName = bundle.getString(DEPT_NAME).toString()
        }

        // The adapter is a field that outlives this view, so a recreated view reattaches the same
        // rows.
        view.findViewById<RecyclerView>(R.id.scheduleRV).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = delegateAdapter
        }
        setToolbarTitle(departmentName)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The subscriptions are disposed after the local list is cleared, so a late response
        // cannot refill it through this fragment's callbacks.
        mappedScheduleList.clear()
        disposable.dispose()
        (activity as MainActivity).showBottomNavigation(true)
    }

    /**
     * Builds a strip of 30 past days, today and 30 future days, 61 cells in all, so index 30 is
     * today. Calling select(30) makes today's cell bind as selected, and that binding requests
     * today's schedule.
     */
    private fun setupCalendar() {
        val calendarView = object : CalendarViewManager {
            override fun setCalendarViewResourceId(
                position: Int,
                date: Date,
                isSelected: Boolean,
            ): Int {
                // Every cell uses the same layout; selection and today are shown by recolouring
                // views in bindDataToCalendarView.
                return R.layout.item_calendar_unselected
            }

            // This runs for each cell as it is bound and rebound. The selected cell both draws the
            // highlight and starts the schedule load, so loading depends on the strip binding its
            // selected cell. The local calendar here shadows the field.
            override fun bindDataToCalendarView(
                holder: SingleRowCalendarAdapter.CalendarViewHolder,
                date: Date,
                position: Int,
                isSelected: Boolean,
            ) {
                //Use info from calendar and select correct dates
                //It is the view, refer to your item layout and use it's widgets to populate the data
                val calendar = Calendar.getInstance()
                Log.d("DEVTAG1",
                    SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date).toString())
                calendar.time = date
                val currentDate =
                    SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.time)
                val view = holder.itemView
                // Comparing formatted strings ignores time of day, so any moment on today's date
                // matches today.
                if (today == currentDate) {
                    view.findViewById<TextView>(R.id.dayNumber).background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.item_bg_circle_blue)
                    view.findViewById<TextView>(R.id.dayNumber).backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#00A99D"))
                } else view.findViewById<TextView>(R.id.dayNumber).background = null
                // For a selected cell on day D, calendar moves to D plus one. That gives the
                // exclusive end date sent with the request.
                if (isSelected) {
                    view.findViewById<CardView>(R.id.calendarItemContainer).setCardBackgroundColor(
                        ContextCompat.getColor(requireContext(),
                            R.color.scheduleCalendarItemSelected))
                    calendar.add(Calendar.DAY_OF_YEAR, +1)
                    val currentDateEnd =
                        SimpleDateFormat("MM/dd/yyyy", Locale.US).format(
                            calendar.time)
                    // These are kept so later refreshes after register, unregister or waitlist
                    // updates reload the same day that is on screen. A rebind of the day already
                    // loaded asks for nothing, nor does a screen without a stored user.
                    val dayChanged = selectedDate != currentDate
                    selectedDate = currentDate
                    selectedDateEnd = currentDateEnd
                    if (dayChanged && user != null) getDepartmentSchedules(requireView().rootView,
                        organizationID = selectedLocation,
                        appUserID = user!!.appUserId,
                        startDate = currentDate,
                        endDate = currentDateEnd,
                        departmentID,
                        departmentNCID)
                } else view.findViewById<CardView>(R.id.calendarItemContainer).setCardBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.white))
                // Date.toString starts with a three-letter English weekday abbreviation, so "Tue
                // ..." shows as "T" whatever the device language.
                view.findViewById<TextView>(R.id.dayLetter).text =
                    date.toString().first().toString()
                // The two-digit day of the month uses the default locale. The dates used for
                // matching and requests use Locale.US instead.
                view.findViewById<TextView>(R.id.dayNumber).text =
                    SimpleDateFormat("dd", Locale.getDefault()).format(date).toString()
            }
        }
        // Rewrites the header with the month name and year whenever the visible week, month or
        // year changes.
        val calendarObserver = object : CalendarChangesObserver {
            override fun whenWeekMonthYearChanged(
                weekNumber: String,
                monthNumber: String,
                monthName: String,
                year: String,
                date: Date,
            ) {
                //The name of the month is displayed on the calendar, so we can use the method to display the name of the month and the year
                requireView().findViewById<TextView>(R.id.calendarMonthYear).text =
                    "$monthName $year"
                super.whenWeekMonthYearChanged(weekNumber, monthNumber, monthName, year, date)
            }
        }
        val mySelectionManager = object : CalendarSelectionManager {
            // Every cell can be selected, including past days.
            override fun canBeItemSelected(position: Int, date: Date): Boolean {
                return true
            }
        }

        requireView().findViewById<SingleRowCalendar>(R.id.horizontalCalendar).apply {
            calendarViewManager = calendarView
            calendarChangesObserver = calendarObserver
            calendarSelectionManager = mySelectionManager
            futureDaysCount = 30
            includeCurrentDate = true
            pastDaysCount = 30
            initialPositionIndex = 26
            init()
            select(30)
        }
    }

    /**
     * Spinner rows follow the order of orgs, which keeps spinner positions and list indices the
     * same for the listener.
     */
    private fun setupDropDown(orgs: List<Organization>, favOrg: Int) {
        val orgTitles = orgs.map {
            it.organizationName
        }
        val spinnerAdapter =
            ArrayAdapter(requireContext(),
                R.layout.item_spinner_mv,
                R.id.spinnerTitle,
                orgTitles)
        // Finds the favourite club by id; its name is then looked up among the titles. If no
        // organization matches, indexOf gets null and the index passed is -1.
        val favoriteOrgNameMatch = orgs.firstOrNull {
            it.organizationID == favOrg
        }
        requireView().findViewById<Spinner>(R.id.scheduleDropdown).adapter = spinnerAdapter
        requireView().findViewById<Spinner>(R.id.scheduleDropdown)
            .setSelection(orgTitles.indexOf(favoriteOrgNameMatch?.organizationName))



        // The listener is attached after the first setSelection; the call at the end sets the same
        // favourite index again with the listener in place.
        requireView().findViewById<Spinner>(R.id.scheduleDropdown).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // The spinner lists the organizations in order, so the position picks the one chosen.
                    selectedLocation = orgs[position].organizationID


                    // Moves the shared calendar to the day after the fragment was created, only to
                    // build the fallback end date. The step at the end moves it back.
                    calendar.add(Calendar.DAY_OF_YEAR, +1)
                    val currentDateEnd = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.time)
                    // A spinner change reloads the day picked in the calendar strip, or today
                    // before the strip has picked one.
                    getDepartmentSchedules(view!!.rootView,
                        organizationID = selectedLocation,
                        appUserID = user!!.appUserId,
                        selectedDate.ifEmpty { today },
                        selectedDateEnd.ifEmpty { currentDateEnd },
                        departmentID,
                        departmentNCID)

                    calendar.add(Calendar.DAY_OF_YEAR, -1)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        requireView().findViewById<Spinner>(R.id.scheduleDropdown)
            .setSelection(orgTitles.indexOf(favoriteOrgNameMatch?.organizationName))
    }

    /**
     * Null dates are sent as empty strings. On success the previous rows are dropped and the
     * adapter gets the newly filtered list. remoteScheduleList is replaced after that, so it
     * always matches the latest response.
     */
    fun getDepartmentSchedules(
        view: View,
        organizationID: Int,
        appUserID: Int,
        startDate: String?,
        endDate: String?,
        departmentID: Int,
        departmentNCID: Int
    ) {

        val scheduleListDisposable = appService.getDepartmentScheduleList(
            organizationID = organizationID,
            appUserID = appUserID,
            startTime = startDate.orEmpty(),
            endTime = endDate.orEmpty(),
            departmentID = departmentID,
            departmentNCID,
        )
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ response ->
                // clear previous results
                mappedScheduleList.clear()
                // A response with no ScheduleResultList is treated as an empty day, and the list
                // on screen is emptied.
                setupScheduleItems(response.ScheduleResultList ?: emptyList(), view)
                remoteScheduleList = response.ScheduleResultList?.toMutableList() ?: mutableListOf()
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            })
        scheduleListDisposable.addTo(disposable)
    }

    /**
     * Without a waitlist, a class appears only while it has free places. With a waitlist it always
     * appears. For example, with maximumSignUp 20 and scheduleRegisterCount 20, a class without a
     * waitlist is hidden, and one with a waitlist is shown with 0 empty spots.
     */
    private fun setupScheduleItems(
        scheduleList: List<ScheduleResultItem>,
        view: View,
    ) {
        scheduleList.forEach {
            if (!it.allowWaitlist) {
                if (it.scheduleRegisterCount < it.maximumSignUp) {
                    // indexOf returns the first equal element, so items that compare equal all get
                    // the index of the first.
                    mapScheduleToList(it, scheduleList.indexOf(it))
                }
                return@forEach
            }
            if (it.allowWaitlist) {
                mapScheduleToList(it, scheduleList.indexOf(it))
            }
        }
        // scheduleDate is the number parsed in mapScheduleToList; rows without a parsable date get
        // 0 and sort first.
        val sorted = mappedScheduleList.sortedBy {
            it.scheduleDate
        }
        delegateAdapter.updateItems(sorted)
    }

    /**
     * Turns one response item into a display row, replacing nulls with 0, false or empty values.
     * index is the item's place in the unfiltered response and is passed on to registerForEvent.
     */
    private fun mapScheduleToList(it: ScheduleResultItem, index: Int) {
        val item = ScheduleDisplayableItem(
            eventID = it.eventID ?: 0,
            scheduleID = it.scheduleID,
            scheduleDate = it.scheduleDate?.filter { it.isDigit() }?.toLongOrNull() ?: 0L,
            startTime = it.localTime.orEmpty(),
            duration = it.duration.orEmpty(),
            isFavorite = it.isFavorite ?: false,
            activityName = it.eventName.orEmpty(),
            activityLocation = it.studioName.orEmpty(),
            instructorsNames = it.instructorNameArray.orEmpty(),
            instructorsPics = it.instructorPicsLiveArray.orEmpty(),
            registrationOpens = it.registrationDateLocal?.filter { it.isDigit() }?.toLongOrNull() ?: 0L,
            isRegistrationOpen = it.registrationOpen ?: false,
            isRegistered = it.isRegistered ?: false,
            isCheckinOpen = it.checkInOpen ?: false,
            hasCheckedIn = it.isCheckedIn ?: false,
            isHighDemand = it.highDemand ?: false,
            emptySpots = it.maximumSignUp - it.scheduleRegisterCount,
            waitlistPlace = it.scheduleWaitListCount ?: 0,
            onRegisterClick = {
                if (!it.studioMapName.isNullOrEmpty() && it.scheduleWaitListCount == 0) (activity as MainActivity).showDialogFragment(
                    ScheduleCycleMapFragment.getInstance(
                        it))
                else if (it.isCycle == true && it.waitingListID == 0) {
                    registerForEvent(index, it)
                } else {
                    registerForEvent(index, it)
                }
            },
            onUnregisterClick = {
                (activity as? MainActivity)?.let { mainActivity ->
                    ScheduleUnregisteredPopup.getInstance(it).show(
                        mainActivity.supportFragmentManager,
                            "BottomSheetDialog")
                } ?: Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
            },
            onCheckInClick = {
                (requireActivity() as? MainActivity)?.showCheckInDialog(false)
            },
            onFavoriteClick = { eventID, isFavorite ->
                setFavoriteActivity(eventID, isFavorite)
            },
            onRootClick = {
                (activity as? MainActivity)?.let { mainActivity ->
                    ScheduleInfoFragment.getInstance(it,
                        departmentName).show(
                        mainActivity.supportFragmentManager,
                        "BottomSheetDialog")
                } ?: Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
            },
        )
        mappedScheduleList.add(item)
    }

    /**
     * The server's reply, not the sent value, decides the new state. Every row with the returned
     * event ID is updated with the Favorite payload for a partial rebind. The toast and vibration
     * run once per matching row, so an event shown twice gives two toasts.
     */
    private fun setFavoriteActivity(eventID: Int, isFavorite: Boolean) {
        val favSetDisposable = appService.setUserFavoriteActivity(user!!.appUserId,
            eventID,
            !isFavorite)
            .attachProgressInterface(activity as ProgressInterface)
            .subscribe({ response ->
                delegateAdapter.filter {
                    (it as ScheduleDisplayableItem).eventID == response[0].ID.toInt()
                }.forEach {
                    (it as ScheduleDisplayableItem).isFavorite = response[0].Value == "True"
                    delegateAdapter.notifyItemChanged(delegateAdapter.indexOf(it),
                        ScheduleDisplayableItem.ScheduleItemPayload.Favorite)
                    if (response[0].Value == "True") {
                        Toast.makeText(context, "Added to favorites.", Toast.LENGTH_SHORT).show()
                        vibrate()
                    } else {
                        Toast.makeText(context, "Removed from favorites.", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            })
        favSetDisposable.addTo(disposable)
    }

    /**
     * The digit-only scheduleDate is read as epoch milliseconds and formatted as "MM/dd/yyyy" in
     * the device time zone before it is sent.
     */
    fun registerForEvent(itemID: Int, schedule: ScheduleResultItem) {
        val scheduleDate = schedule.scheduleDate?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
        val currentDate = SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date(scheduleDate))
        val registerDisposable = appService.registerForEvent(user!!.appUserId,
            schedule.eventID ?: 0,
            currentDate)
            .attachProgressInterface(activity as ProgressInterface)
            .doOnComplete {
                // doOnComplete runs after the response handler has patched the row, and the reload
                // then rebuilds the rows from the server. An error skips this reload.
                getDepartmentSchedules(requireView().rootView,
                    organizationID = selectedLocation,
                    appUserID = user!!.appUserId,
                    startDate = selectedDate,
                    endDate = selectedDateEnd,
                    departmentID,
                    departmentNCID)
            }
            .subscribe({ response ->
                if (response[0].waitlistNumber != 0) {
                    (activity as MainActivity).showDialogFragment(ScheduleWaitlistPopup.getInstance(
                        schedule,
                        response[0].waitlistNumber ?: 0))
                } else {
                    // The adapter list is filtered and sorted, so the row is found by scheduleID.
                    val item = delegateAdapter.first { (it as ScheduleDisplayableItem).scheduleID == schedule.scheduleID }
                    // Any other message is shown to the user as is. The row must be in the
                    // adapter, because first throws when no row has this scheduleID.
                    if (response[0].message == "Registered") {
                        (item as ScheduleDisplayableItem).isRegistered = response[0].message == "Registered"
                        delegateAdapter.notifyItemChanged(delegateAdapter.indexOf(item),
                            ScheduleDisplayableItem.ScheduleItemPayload.RegisterStatusChanged)
                        (activity as? MainActivity)?.let {
                            ScheduleRegisteredPopup.getInstance(schedule).show(
                                (it).supportFragmentManager,
                                    "BottomSheetDialog")
                        } ?: Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show()
                    } else Toast.makeText(context, response[0].message, Toast.LENGTH_SHORT).show()
                }
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
                Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show()
            })
        registerDisposable.addTo(disposable)
    }


    /**
     * Only the server reply "Unregistered" changes the row, and there isn't a reload after it. The
     * row is located by the scheduleID in the reply and must exist, or the cast of the null from
     * find throws.
     */
    fun unregisterFromEvent(schedule: ScheduleResultItem) {
        val unregisterSub =
            appService.unregisterFromSchedule(schedule.scheduleID, user!!.appUserId)
                .attachProgressInterface(activity as ProgressInterface)
                .subscribe({ response ->
                    if (response[0].message == "Unregistered") {
                        (activity as MainActivity).runOnUiThread {
                            (delegateAdapter.find {
                                (it as ScheduleDisplayableItem).scheduleID == response[0].scheduleID
                            } as ScheduleDisplayableItem)
                                .apply {
                                    // The message here is "Unregistered", so this comparison
                                    // always sets isRegistered to false.
                                    isRegistered = response[0].message == "Registered"
                                    // Moves the row's waitlist place down by one, but stops at 0.
                                    if (waitlistPlace != 0) waitlistPlace -= 1
                                }.also {
                                    delegateAdapter.notifyItemChanged(delegateAdapter.indexOf(it),
                                        ScheduleDisplayableItem.ScheduleItemPayload.RegisterStatusChanged)
                                }
                        }
                    } else Toast.makeText(context, response[0].message, Toast.LENGTH_SHORT).show()
                },
                    {
                        FirebaseCrashlytics.getInstance().recordException(it)
                        Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show()
                    })
        unregisterSub.addTo(disposable)
    }

    /**
     * Gives a 400 ms buzz; VibrationEffect is used from API 26 (O), and the older call is used
     * below that. The fragment must be attached, because casting a null service to Vibrator
     * throws.
     */
    private fun vibrate() {
        val v = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Vibrate for 400 milliseconds
            v.vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            v.vibrate(400)
        }
    }

    /**
     * indexOf compares with equals against the latest response and gives -1 when the item isn't in
     * it.
     */
    private fun findItemsIndex(registerTo: ScheduleResultItem): Int {
        return remoteScheduleList.indexOf(registerTo)
    }

    /**
     * Starts a reload of the same day, then straight away marks the row from the adapter's current
     * contents as registered at the given waitlist place. The rows built from the reload's
     * response replace this patch when they arrive.
     */
    private fun updateSchedulesStateAfterRegistration(sId: Int, position: Int) {
        //refresh classes
        getDepartmentSchedules(
            view = requireView().rootView,
            organizationID = selectedLocation,
            appUserID = user!!.appUserId,
            startDate = selectedDate,
            endDate = selectedDateEnd,
            departmentID = departmentID,
            departmentNCID
        )
        (delegateAdapter.find {
            (it as ScheduleDisplayableItem).scheduleID == sId
        } as ScheduleDisplayableItem)
            .apply {
                isRegistered = true
                waitlistPlace = position
            }
            .also {
                delegateAdapter.notifyItemChanged(delegateAdapter.indexOf(it),
                    ScheduleDisplayableItem.ScheduleItemPayload.RegisterStatusChanged)
            }
    }

}
