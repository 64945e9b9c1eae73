// Stand-in for single-row-calendar's CalendarSelectionManager (com.michalsvec:singlerowcalendar, not served).
package com.michalsvec.singlerowcalendar.selection

import java.util.Date

/** Decides which dates of a SingleRowCalendar may be selected. */
interface CalendarSelectionManager {
    fun canBeItemSelected(position: Int, date: Date): Boolean
}
