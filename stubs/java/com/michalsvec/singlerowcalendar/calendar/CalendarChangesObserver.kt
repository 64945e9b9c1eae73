// Stand-in for single-row-calendar's CalendarChangesObserver (com.michalsvec:singlerowcalendar, not served).
package com.michalsvec.singlerowcalendar.calendar

import java.util.Date

/** Hears about changes of a SingleRowCalendar; observers override what they need. */
interface CalendarChangesObserver {
    /**
     * The date on show (the selected one while it is in view, else the first one in view) moved
     * to another week, month or year. Nothing is required of the default.
     */
    fun whenWeekMonthYearChanged(
        weekNumber: String,
        monthNumber: String,
        monthName: String,
        year: String,
        date: Date,
    ) {
    }
}
