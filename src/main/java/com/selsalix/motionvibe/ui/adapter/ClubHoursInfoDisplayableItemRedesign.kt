/*
 * Binds one weekday's hours from a ClubHoursAll record into one of two layouts, chosen by type,
 * and type also picks the view type. weekDay takes a Calendar day constant, which selects that
 * day's primary and secondary strings. The primary string becomes "Closed" when it starts with
 * ":00", and isOpen is called whenever the result is anything other than "Closed". Content
 * equality compares only hours and weekDay; type and the callback are not compared.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHoursAll
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import java.util.Calendar

class ClubHoursInfoDisplayableItemRedesign(
    private val hours: ClubHoursAll,
    private val weekDay: Int,
    val type: ClubHoursAllTypeRedesign,
    val isOpen: () -> Unit
) : DiffUtilDisplayableItem {
    override fun isSameItem(other: DiffUtilDisplayableItem) = other is ClubHoursInfoDisplayableItemRedesign

    override fun isSameContent(other: DiffUtilDisplayableItem) = other is ClubHoursInfoDisplayableItemRedesign &&
            other.hours == hours && other.weekDay == weekDay

    override fun getViewType(): ViewType = when (type) {
        ClubHoursAllTypeRedesign.Main -> ViewType.CLUB_HOURS_MAIN_REDESIGN
        ClubHoursAllTypeRedesign.Other -> ViewType.CLUB_HOURS_ALL_REDESIGN
    }

    override fun bind(view: View) {
        // Calendar.SUNDAY through SATURDAY (1 to 7) pick that day's pair of strings. Any other
        // number gives null, which leaves the main text "" and hides the secondary line.
        val day: Pair<String?, String?>? = when (weekDay) {
            Calendar.SUNDAY -> hours.sundayHours to hours.sundayHours1
            Calendar.MONDAY -> hours.mondayHours to hours.mondayHours1
            Calendar.TUESDAY -> hours.tuesdayHours to hours.tuesdayHours1
            Calendar.WEDNESDAY -> hours.wednesdayHours to hours.wednesdayHours1
            Calendar.THURSDAY -> hours.thursdayHours to hours.thursdayHours1
            Calendar.FRIDAY -> hours.fridayHours to hours.fridayHours1
            Calendar.SATURDAY -> hours.saturdayHours to hours.saturdayHours1
            else -> null
        }
        // Worked cases: ":00" becomes "Closed", "6am-10pm" is kept as it is, and a null pair or a
        // null primary string gives "".
        val mainDay = day?.first?.let { if (it.startsWith(":00")) "Closed" else day.first } ?: day?.first ?: ""

        // This runs on every bind, rebinds included. It also runs when mainDay is "" because the
        // day's data is missing, since only "Closed" suppresses it.
        if (mainDay != "Closed") isOpen()

        when (type) {
            ClubHoursAllTypeRedesign.Main -> {
                view.findViewById<TextView>(R.id.locationInfoMainHours).text = mainDay
                view.findViewById<TextView>(R.id.locationInfoMainHours2).apply {
                    // The secondary line is visible only when its text is non-blank; null or blank
                    // text hides it.
                    visibility = if (day?.second?.isNotBlank() == true) View.VISIBLE else View.GONE
                    text = day?.second
                }
            }
            ClubHoursAllTypeRedesign.Other -> {
                // Only the Other layout shows hoursName as a label. The Main layout has no label
                // view.
                view.findViewById<TextView>(R.id.locationInfoHoursLabelsFirst).text = hours.hoursName
                view.findViewById<TextView>(R.id.locationInfoHoursFirst).text = mainDay
                view.findViewById<TextView>(R.id.locationInfoHoursSecond).apply {
                    visibility = if (day?.second?.isNotBlank() == true) View.VISIBLE else View.GONE
                    text = day?.second
                }
            }
        }
    }
}
