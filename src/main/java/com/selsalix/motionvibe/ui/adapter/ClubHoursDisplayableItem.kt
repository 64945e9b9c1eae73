/*
 * Binds one ClubHours record into a club-hours row made of a main hours line, an optional
 * secondary line and a label, and colours all three with one colour resource. Flavor.flavor
 * decides whether the secondary line and the label can appear at all. Any two items of this type
 * count as the same row, and their content counts as unchanged when their hours are equal, so a
 * different textColor alone is not seen as changed content.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Flavor.*
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * textColor holds a colour resource id, not a colour value. It is resolved against the view's
 * context each time the item is bound.
 */
class ClubHoursDisplayableItem(val hours: ClubHours, @ColorRes val textColor: Int = android.R.color.black) : DiffUtilDisplayableItem {
    /**
     * Content is not checked here: any two instances match, whatever hours they hold.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean = other is ClubHoursDisplayableItem

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean = other is ClubHoursDisplayableItem && other.hours == hours

    override fun getViewType(): ViewType = ViewType.CLUB_HOURS

    override fun bind(view: View) = fullBindView(view)

    private fun fullBindView(view: View) {
        // A main value that starts with ":00" is shown as "Closed". Any other value, including
        // null, is shown unchanged.
        view.findViewById<TextView>(R.id.homeClubHours).text = hours.hours?.let { if (it.startsWith(":00")) "Closed" else hours.hours } ?: hours.hours

        when (Flavor.flavor) {
             cambridgegroup -> {
                 // In this branch the secondary line is hidden no matter what hoursSecondary
                 // holds.
                 view.findViewById<TextView>(R.id.homeClubHoursSecondary).visibility = View.GONE
             }
            else -> {
                view.findViewById<TextView>(R.id.homeClubHoursSecondary).apply {
                    // The secondary line is visible only for non-blank text, so null, "" and "  "
                    // all hide it. Its text is still assigned on the next line.
                    visibility = if (hours.hoursSecondary?.isNotBlank() == true) View.VISIBLE else View.GONE
                }
                view.findViewById<TextView>(R.id.homeClubHoursSecondary).text = hours.hoursSecondary
            }
        }


        when (Flavor.flavor) {
            // These flavors hide the label. All other flavors show hoursName, which may be null.
            cambridgegroup, onelifegoogle, crossroadfitness, ymcaoldcolony, ymcaaustin, copperunion, p2pfitness, newmexicosportswellness, merritgoogle, ymcainlandnw, ymcacentralny, ymcatulsa, fitnessedge, ymcaboston, fitnessformula, healthsport, nasastarport, marylandathleticclub, villasport -> {
                view.findViewById<TextView>(R.id.homeClubHoursLabel).visibility = View.GONE
            }
            else -> {
                view.findViewById<TextView>(R.id.homeClubHoursLabel).text = hours.hoursName
            }
        }

        // This local shadows the property: the resource id is resolved once, and the resulting
        // colour int is applied to all three TextViews.
        val textColor = ContextCompat.getColor(view.context, textColor)
        view.findViewById<TextView>(R.id.homeClubHours).setTextColor(textColor)
        view.findViewById<TextView>(R.id.homeClubHoursSecondary).setTextColor(textColor)
        view.findViewById<TextView>(R.id.homeClubHoursLabel).setTextColor(textColor)

    }
}
