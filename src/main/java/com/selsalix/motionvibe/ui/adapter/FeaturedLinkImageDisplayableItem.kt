/*
 * Binds a featured link row with its title, and on a tap anywhere on the row hands the title and
 * then the link to the callback.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Featured link drawn as a picture with its title; a tap anywhere on the row opens the link.
 */
class FeaturedLinkImageDisplayableItem(
    val title: String,
    val link: String,
    private val onLinkClicked: (title: String, link: String) -> Unit
) : DiffUtilDisplayableItem {
    override fun getViewType() = ViewType.FEATURED_LINK_IMAGE

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.featuredLinkImageTitle).text = title
        view.setOnClickListener { onLinkClicked(title, link) }
    }

    /**
     * Identity is the title, so two links sharing a title count as one item. A changed link under
     * the same title is a content change and rebinds the row.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) =
        other is FeaturedLinkImageDisplayableItem && other.title == title

    override fun isSameContent(other: DiffUtilDisplayableItem) =
        other is FeaturedLinkImageDisplayableItem && other.title == title && other.link == link
}
