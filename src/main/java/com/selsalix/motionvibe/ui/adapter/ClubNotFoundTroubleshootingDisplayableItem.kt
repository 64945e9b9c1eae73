/*
 * Binds the fixed troubleshooting heading and text from string resources. Having no data of its
 * own, every instance matches every other in both identity and content, so a list update never
 * reports this row as changed.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Row of the no-club-found screen listing what the member can check before trying again.
 */
class ClubNotFoundTroubleshootingDisplayableItem : DiffUtilDisplayableItem {
    override fun getViewType() = ViewType.CLUB_NOT_FOUND_TROUBLESHOOTING

    /**
     * Title and body are set on each bind, so a recycled view that last showed other text is
     * overwritten.
     */
    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.clubNotFoundTroubleshootingTitle)
            .setText(R.string.clubNotFound_troubleshooting_title)
        view.findViewById<TextView>(R.id.clubNotFoundTroubleshootingText)
            .setText(R.string.clubNotFound_troubleshooting_text)
    }

    override fun isSameItem(other: DiffUtilDisplayableItem) = other is ClubNotFoundTroubleshootingDisplayableItem

    override fun isSameContent(other: DiffUtilDisplayableItem) = other is ClubNotFoundTroubleshootingDisplayableItem
}
