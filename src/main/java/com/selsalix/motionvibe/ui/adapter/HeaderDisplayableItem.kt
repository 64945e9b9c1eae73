/*
 * Binds a section title. The title is both the row's identity and its whole content, so a renamed
 * header is diffed as a removal plus an insertion rather than an in-place update.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Section title row of a list.
 */
class HeaderDisplayableItem(val title: String) : DiffUtilDisplayableItem {
    override fun getViewType() = ViewType.HEADER

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.headerTitle).text = title
    }

    override fun isSameItem(other: DiffUtilDisplayableItem) = other is HeaderDisplayableItem && other.title == title

    override fun isSameContent(other: DiffUtilDisplayableItem) = isSameItem(other)
}
