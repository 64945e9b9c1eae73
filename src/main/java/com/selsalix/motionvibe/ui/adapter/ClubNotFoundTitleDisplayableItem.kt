/*
 * Binds the fixed title and description of the no-club-found screen. The row carries no data, so
 * any two instances are the same item with the same content.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Top row of the no-club-found screen: says that no club was found where the member is.
 */
class ClubNotFoundTitleDisplayableItem : DiffUtilDisplayableItem {
    override fun getViewType() = ViewType.CLUB_NOT_FOUND_TITLE

    /**
     * Both texts come from string resources and are set on every bind, so a recycled view is
     * always overwritten.
     */
    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.clubNotFoundTitle).setText(R.string.clubNotFound_title)
        view.findViewById<TextView>(R.id.clubNotFoundDescription).setText(R.string.clubNotFound_description)
    }

    override fun isSameItem(other: DiffUtilDisplayableItem) = other is ClubNotFoundTitleDisplayableItem

    override fun isSameContent(other: DiffUtilDisplayableItem) = other is ClubNotFoundTitleDisplayableItem
}
