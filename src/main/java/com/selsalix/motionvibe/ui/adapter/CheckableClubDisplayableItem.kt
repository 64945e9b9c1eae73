package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.Organization
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Club row of the sign-up club picker. A tap checks the row (it never unchecks itself) and reports
 * the club; the listener unchecks the other rows.
 */
class CheckableClubDisplayableItem(
    val organization: Organization,
    private val clubCheckedChangeListener: (Organization) -> Unit
) : DiffUtilDisplayableItem {
    /**
     * Kept on the item, not the view, so a recycled view is rebound with the right state.
     */
    var isItemChecked: Boolean = false

    override fun getViewType() = ViewType.CHECKABLE_CLUB

    override fun bind(view: View) {
        val checkBox = view.findViewById<CheckBox>(R.id.checkableClubCheckBox)
        // The whole row takes the tap, so the box itself only shows the state.
        checkBox.isClickable = false
        checkBox.isChecked = isItemChecked
        view.findViewById<TextView>(R.id.checkableClubName).text = organization.organizationName
        view.findViewById<TextView>(R.id.checkableClubAddress).text =
            listOfNotNull(organization.address1, organization.city).filter { it.isNotBlank() }.joinToString(", ")
        view.setOnClickListener {
            // Set on the item as well as on the box, so a later bind still shows the row checked.
            isItemChecked = true
            checkBox.isChecked = true
            clubCheckedChangeListener(organization)
        }
    }

    override fun isSameItem(other: DiffUtilDisplayableItem) =
        other is CheckableClubDisplayableItem && other.organization.organizationID == organization.organizationID

    /**
     * The checked state is part of the content, so moving the check rebinds the rows that changed.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem) =
        isSameItem(other) && (other as CheckableClubDisplayableItem).isItemChecked == isItemChecked
}
