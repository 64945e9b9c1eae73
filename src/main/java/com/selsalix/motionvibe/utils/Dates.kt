package com.selsalix.motionvibe.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

enum class TimeOfDay { Morning, Afternoon, Evening }

/** Morning from 5 am until noon, afternoon until 5 pm, evening otherwise. */
fun getTimeOfDay(): TimeOfDay = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
    in 5..11 -> TimeOfDay.Morning
    in 12..16 -> TimeOfDay.Afternoon
    else -> TimeOfDay.Evening
}

fun getCurrentDateTime(): Date = Calendar.getInstance().time

private fun dayFormat() = SimpleDateFormat("MM/dd/yyyy", Locale.US)

/** Whether this "MM/dd/yyyy" date lies before today. */
fun String.isDateBeforeToday(): Boolean =
    dayFormat().run { parse(this@isDateBeforeToday)!!.before(parse(format(Date()))) }

/** Whether now is past the given "MM/dd/yyyy" date. */
fun isCurrentDateAfter(date: String): Boolean = getCurrentDateTime().after(dayFormat().parse(date))

/**
 * Adds an event to the device's first calendar. It starts at [actualStartTime] (epoch ms) and
 * lasts from [startTime] to [endTime] ("h:mm a" texts).
 */
fun createCalendarEvent(
    context: Context,
    eventName: String,
    actualStartTime: Long,
    startTime: String,
    endTime: String,
    location: String
) {
    val resolver = context.contentResolver
    // With no calendar on the device, no event is added.
    val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
        ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
    val format = SimpleDateFormat("h:mm a", Locale.US)
    // Only clock times count: "9:00 AM" to "9:45 AM" gives 45 minutes. An unparsable time gives
    // zero.
    val duration = runCatching { format.parse(endTime)!!.time - format.parse(startTime)!!.time }.getOrDefault(0L)
    resolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
        put(CalendarContract.Events.CALENDAR_ID, calendarId)
        put(CalendarContract.Events.TITLE, eventName)
        put(CalendarContract.Events.DESCRIPTION, "$startTime - $endTime")
        put(CalendarContract.Events.EVENT_LOCATION, location)
        put(CalendarContract.Events.DTSTART, actualStartTime)
        // An end before the start, such as a class crossing midnight, gives a zero-length event.
        put(CalendarContract.Events.DTEND, actualStartTime + maxOf(duration, 0L))
        put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
    })
}
