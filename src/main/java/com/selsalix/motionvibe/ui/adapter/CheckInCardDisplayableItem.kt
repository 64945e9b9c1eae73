/*
 * Shows one member's booked classes as a horizontal, page-snapping strip of cards inside a single
 * outer row. bind prepares the inner RecyclerView and installs an adapter that reads
 * memberSchedule.scheduleItems through bindClass. Each card's buttons therefore pass the
 * schedule's own family member and that card's item to the callbacks. Diffing treats rows for the
 * same family member as one item and compares the whole schedule for content.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * The member's booked classes on the check-in sheet, one swipeable card per class with "Check in"
 * and "Unregister". After a refresh the card of [currentCheckInCard] (a scheduleID) is brought
 * back into view when this page belongs to [currentMember].
 */
class CheckInCardDisplayableItem(
    private val memberSchedule: MemberSchedule,
    private val currentMember: FamilyMember?,
    private val currentCheckInCard: String?,
    private val onClickUnregister: (FamilyMember, ScheduleItem) -> Unit,
    private val onClickCheckIn: (FamilyMember, ScheduleItem) -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType() = ViewType.CHECK_IN_CARD

    override fun bind(view: View) {
        val recycler = view.findViewById<RecyclerView>(R.id.checkinCardRecycler)
        // A recycled view keeps its horizontal layout manager, so one is created only for a fresh
        // view.
        if (recycler.layoutManager == null) {
            recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)
        }
        // Attaching a snap helper to a RecyclerView that already has a fling listener throws, so
        // the helper is attached at most once per view.
        if (recycler.onFlingListener == null) PagerSnapHelper().attachToRecyclerView(recycler)
        // A new adapter is set on every bind so the inner strip reflects this item's schedule,
        // even when the recycled view last showed another member.
        recycler.adapter = ClassCardAdapter()
        if (memberSchedule.familyMember == currentMember) {
            // Example: with classes whose IDs are A, B and C, and currentCheckInCard B, index is 1
            // and the strip scrolls to the second card. An ID that is not found gives -1, and no
            // scroll is requested.
            val index = memberSchedule.scheduleItems.indexOfFirst { it.scheduleID == currentCheckInCard }
            if (index != -1) recycler.scrollToPosition(index)
        }
    }

    private fun bindClass(card: View, item: ScheduleItem) {
        val member = memberSchedule.familyMember
        card.findViewById<TextView>(R.id.activityTitle).text = item.eventName.orEmpty()
        card.findViewById<TextView>(R.id.activityStartDuration).text =
            listOfNotNull(item.localTime, item.duration).filter { it.isNotBlank() }.joinToString(" • ")
        card.findViewById<TextView>(R.id.activityLocation).text = item.studioName.orEmpty()
        // A class already checked in to shows the checked-in mark in place of the two buttons.
        card.findViewById<View>(R.id.checkedInLayout).isVisible = item.isCheckedIn
        card.findViewById<TextView>(R.id.checkinButton).apply {
            isVisible = !item.isCheckedIn
            setOnClickListener { onClickCheckIn(member, item) }
        }
        card.findViewById<Button>(R.id.activityUnregister).apply {
            isVisible = !item.isCheckedIn
            setOnClickListener { onClickUnregister(member, item) }
        }
    }

    private inner class ClassCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = memberSchedule.scheduleItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_activity_card_redesign, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            bindClass(holder.itemView, memberSchedule.scheduleItems[position])
    }

    /**
     * Rows for the same family member are the same item even when their classes differ.
     * isSameContent then compares the whole MemberSchedule with ==, so a change it detects rebinds
     * the row.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) =
        other is CheckInCardDisplayableItem && other.memberSchedule.familyMember == memberSchedule.familyMember

    override fun isSameContent(other: DiffUtilDisplayableItem) =
        other is CheckInCardDisplayableItem && other.memberSchedule == memberSchedule
}
