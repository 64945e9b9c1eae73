/*
 * Binds the home club card from mutable state: the club, its hours and the expanded flag. bind
 * fills in the name and address and feeds the hours into an inner DelegateAdapter owned by this
 * item. It then calls bindExpanded, which the arrow's tap also calls after flipping isExpanded.
 * The open state therefore lives in the item and survives rebinding. All home club rows count as
 * one item, and content compares club, hours and flag.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Home club card: name and address, and the club hours, which the arrow shows or hides. A tap on
 * the card hands over the club once it is known. [homeClub] and [clubHours] arrive after the list
 * is built; the caller sets them and notifies the row.
 */
class HomeClubDisplayableItem(
    var isExpanded: Boolean,
    private val onClick: (Organization) -> Unit
) : DiffUtilDisplayableItem {
    var homeClub: Organization? = null
    var clubHours: List<ClubHours>? = null
    /**
     * One inner adapter per item, reused across binds, so updateItems can diff the hours against
     * what was shown before.
     */
    private val hoursAdapter = DelegateAdapter()

    override fun getViewType() = ViewType.LOCATION

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.homeClubName).text = homeClub?.organizationName.orEmpty()
        view.findViewById<TextView>(R.id.homeClubAddress).text =
            listOfNotNull(homeClub?.address1, homeClub?.city).filter { it.isNotBlank() }.joinToString(", ")
        view.findViewById<RecyclerView>(R.id.homeClubHoursRecycler).apply {
            if (layoutManager == null) layoutManager = LinearLayoutManager(context)
            adapter = hoursAdapter
        }
        // Null hours become an empty list, which clears the inner list.
        hoursAdapter.updateItems(clubHours.orEmpty().map { ClubHoursDisplayableItem(it) })
        bindExpanded(view)
        view.findViewById<ImageView>(R.id.homeClubExpand).setOnClickListener {
            // The flag changes on the item itself, outside the outer adapter, so no diff runs;
            // bindExpanded updates the already bound view directly.
            isExpanded = !isExpanded
            bindExpanded(view)
        }
        // Until homeClub is set, a tap on the card does nothing.
        view.setOnClickListener { homeClub?.let(onClick) }
    }

    private fun bindExpanded(view: View) {
        // The hours list and the arrow appear only when there are hours. Example: expanded with no
        // hours hides both; collapsed with three hours shows the arrow at 0 degrees and hides the
        // list.
        val hasHours = !clubHours.isNullOrEmpty()
        view.findViewById<RecyclerView>(R.id.homeClubHoursRecycler).isVisible = isExpanded && hasHours
        view.findViewById<ImageView>(R.id.homeClubExpand).apply {
            isVisible = hasHours
            rotation = if (isExpanded) 180f else 0f
        }
    }

    override fun isSameItem(other: DiffUtilDisplayableItem) = other is HomeClubDisplayableItem

    override fun isSameContent(other: DiffUtilDisplayableItem) = other is HomeClubDisplayableItem &&
        other.homeClub == homeClub && other.clubHours == clubHours && other.isExpanded == isExpanded
}
