// Stand-in for single-row-calendar's CalendarViewManager (com.michalsvec:singlerowcalendar, not served).
package com.michalsvec.singlerowcalendar.calendar

import java.util.Date

/** Supplies the item layout of each date of a SingleRowCalendar and fills it. */
interface CalendarViewManager {
    /** The layout resource for the date at [position]. */
    fun setCalendarViewResourceId(position: Int, date: Date, isSelected: Boolean): Int

    fun bindDataToCalendarView(
        holder: SingleRowCalendarAdapter.CalendarViewHolder,
        date: Date,
        position: Int,
        isSelected: Boolean,
    )
}
