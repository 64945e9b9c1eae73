// Stand-in for single-row-calendar's SingleRowCalendar (com.michalsvec:singlerowcalendar, not served): a horizontal, selectable strip of dates.
package com.michalsvec.singlerowcalendar.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.michalsvec.singlerowcalendar.selection.CalendarSelectionManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Set the managers, observer and day counts, then call [init]. */
class SingleRowCalendar(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    lateinit var calendarViewManager: CalendarViewManager
    lateinit var calendarChangesObserver: CalendarChangesObserver
    lateinit var calendarSelectionManager: CalendarSelectionManager
    var pastDaysCount = 0
    var futureDaysCount = 0
    var includeCurrentDate = true
    /** The item shown first after [init]. */
    var initialPositionIndex = 0

    private val calendarAdapter get() = adapter as SingleRowCalendarAdapter
    private var reportedWeek: String? = null

    init {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = layoutManager as? LinearLayoutManager ?: return
                val first = manager.findFirstVisibleItemPosition()
                if (first == RecyclerView.NO_POSITION) return
                val selected = (adapter as? SingleRowCalendarAdapter ?: return).selectedPosition
                report(if (selected in first..manager.findLastVisibleItemPosition()) selected else first)
            }
        })
    }

    /** Builds the days from [pastDaysCount] days ago to [futureDaysCount] days ahead and shows them. */
    fun init() {
        val dates = (-pastDaysCount..futureDaysCount).filter { it != 0 || includeCurrentDate }.map {
            Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, it) }.time
        }
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = SingleRowCalendarAdapter(dates, calendarViewManager, ::select)
        if (dates.isEmpty()) return
        val start = initialPositionIndex.coerceIn(dates.indices)
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(start, 0)
        report(start)
    }

    /** Selects the date at [position] if the selection manager allows it; it is bound again as selected. */
    fun select(position: Int) {
        if (!calendarSelectionManager.canBeItemSelected(position, calendarAdapter.dates[position])) return
        calendarAdapter.selectedPosition = position
        report(position)
    }

    private fun report(position: Int) {
        val date = calendarAdapter.dates[position]
        val format = { pattern: String -> SimpleDateFormat(pattern, Locale.getDefault()).format(date) }
        val week = format("w")
        val month = format("MM")
        val year = format("yyyy")
        if ("$week/$month/$year" == reportedWeek) return
        reportedWeek = "$week/$month/$year"
        calendarChangesObserver.whenWeekMonthYearChanged(week, month, format("MMMM"), year, date)
    }
}
