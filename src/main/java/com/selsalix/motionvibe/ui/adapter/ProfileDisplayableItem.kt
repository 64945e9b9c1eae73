/*
 * Binds the member card from a User and the home club name. Every profile row counts as the same
 * item, and content compares the user ID and the club name.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadCircularImage

/**
 * The member card (item_profile): picture, name, member ID and home club.
 */
class ProfileDisplayableItem(
    private val user: User,
    private val homeClubName: String?
) : DiffUtilDisplayableItem {

    override fun getViewType() = ViewType.PROFILE

    override fun isSameItem(other: DiffUtilDisplayableItem) = other is ProfileDisplayableItem

    /**
     * Only the user ID and the club name are compared, so a changed name, member ID or picture for
     * the same user is not reported as changed content.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem) =
        other is ProfileDisplayableItem && other.user.appUserId == user.appUserId &&
            other.homeClubName == homeClubName

    override fun bind(view: View) {
        // Without a picture the layout's default image stays.
        user.profileFileName?.takeIf { it.isNotBlank() }?.let {
            view.findViewById<ShapeableImageView>(R.id.profileImage).loadCircularImage(it)
        }
        // fullName is used when present; otherwise the first and last names are joined with a
        // space.
        view.findViewById<TextView>(R.id.profileName).text =
            user.fullName ?: "${user.firstName} ${user.lastName}"
        view.findViewById<TextView>(R.id.profileMemberId).text = user.memberId.orEmpty()
        view.findViewById<TextView>(R.id.profileHomeClub).text = homeClubName.orEmpty()
    }
}
