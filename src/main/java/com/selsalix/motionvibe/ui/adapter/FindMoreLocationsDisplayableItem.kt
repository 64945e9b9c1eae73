/*
 * Binds a locations-section link row: the title, an external-link icon shown only when
 * isExternalLink is set, and a tap that passes the title and then the link to the callback.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Link row of the home locations section ("Find more locations", "Our other clubs", ...). Rows
 * that leave the app carry the external-link mark.
 */
class FindMoreLocationsDisplayableItem(
    val title: String,
    val link: String,
    val isExternalLink: Boolean = true,
    private val onClick: (title: String, link: String) -> Unit
) : DiffUtilDisplayableItem {
    override fun getViewType() = ViewType.FIND_MORE_LOCATIONS_LINK

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.findMoreLocationsTitle).text = title
        // isExternalLink defaults to true, so only rows built with false hide the icon. Visibility
        // is set both ways, so a recycled view never keeps the previous row's icon state.
        view.findViewById<ImageView>(R.id.findMoreLocationsExternalIcon).isVisible = isExternalLink
        view.setOnClickListener { onClick(title, link) }
    }

    /**
     * Rows are matched by title. A new link or icon flag under the same title counts as changed
     * content.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) =
        other is FindMoreLocationsDisplayableItem && other.title == title

    override fun isSameContent(other: DiffUtilDisplayableItem) =
        other is FindMoreLocationsDisplayableItem && other.title == title && other.link == link &&
            other.isExternalLink == isExternalLink
}
