/*
 * Binds one account page row: the title goes into the row's text, and a tap on the whole row runs
 * the callback given at construction.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * One account page row (item_account_link); a tap opens the page.
 */
class AccountLinkDisplayableItem(
    val title: String,
    private val onClick: () -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType() = ViewType.ACCOUNT_LINK

    override fun isSameItem(other: DiffUtilDisplayableItem) =
        other is AccountLinkDisplayableItem && other.title == title

    /**
     * Content is judged by the title alone, so a new callback under the same title is not reported
     * as changed, and the row keeps the listener from its last bind.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem) = isSameItem(other)

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.accountLinkTitle).text = title
        view.setOnClickListener { onClick() }
    }
}
