/*
 * Shows an indeterminate spinner row. All instances match each other, so replacing one loading row
 * with another reports no change.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ProgressBar
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Loading row shown while a list's data is on its way.
 */
class ProgressDisplayableItem : DiffUtilDisplayableItem {
    override fun getViewType() = ViewType.PROGRESS

    override fun bind(view: View) {
        // Indeterminate mode and visibility are set on each bind, whatever the inflated or
        // recycled view held before.
        view.findViewById<ProgressBar>(R.id.itemProgressBar).apply {
            isIndeterminate = true
            visibility = View.VISIBLE
        }
    }

    override fun isSameItem(other: DiffUtilDisplayableItem) = other is ProgressDisplayableItem

    override fun isSameContent(other: DiffUtilDisplayableItem) = other is ProgressDisplayableItem
}
