package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * Partner promotion card of the check-in sheet: a picture that opens the partner's page.
 */
class CheckInPromotionCardDisplayableItem(
    val link: String,
    @DrawableRes val image: Int,
    val title: String,
    // Receives the link first and the title second (MainActivity.clickedPromo(link, title)).
    private val onLinkClicked: (link: String, title: String) -> Unit
) : DiffUtilDisplayableItem {
    override fun getViewType() = ViewType.CHECK_IN_PROMOTION_CARD

    override fun bind(view: View) {
        view.findViewById<ImageView>(R.id.checkinPromotionImage).apply {
            setImageResource(image)
            // The picture has no text of its own, so the title is what accessibility services
            // read.
            contentDescription = title
        }
        view.setOnClickListener { onLinkClicked(link, title) }
    }

    /**
     * The link identifies the card. A new image or title for the same link rebinds it in place.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) =
        other is CheckInPromotionCardDisplayableItem && other.link == link

    override fun isSameContent(other: DiffUtilDisplayableItem) =
        other is CheckInPromotionCardDisplayableItem && other.link == link && other.image == image && other.title == title
}
