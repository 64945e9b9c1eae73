/*
 * Shows one promotion row with an image, a title and an optional description, and runs
 * onLinkClicked when the whole row is tapped. Identity and content use the same check over the
 * four strings. If any string changes, DiffUtil treats the promotion as a new item.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.loadUrl

class PromotionDisplayableItem(
    val promoImage: String,
    val promoTitle: String,
    val promoAbout: String,
    val promoLink: String,
    val onLinkClicked: () -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType() = ViewType.PROMOTION

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return if (other is PromotionDisplayableItem){
            // onLinkClicked is left out of the comparison, so two promotions with equal strings
            // but different callbacks count as identical.
            promoImage == other.promoImage && promoTitle == other.promoTitle && promoAbout == other.promoAbout && promoLink == other.promoLink
        }
        else false
    }

    override fun isSameContent(other: DiffUtilDisplayableItem) = isSameItem(other)

    override fun bind(view: View) {
        fullBindView(view)
    }

    private fun fullBindView(view: View) {
        view.findViewById<TextView>(R.id.promotionTitle).text = promoTitle
        view.findViewById<TextView>(R.id.promotionAbout).apply {
            text = promoAbout
            // An empty description is hidden rather than shown as a blank line.
            visibility = if (promoAbout.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<ImageView>(R.id.promotionImage).loadUrl(promoImage)
        view.setOnClickListener {
            onLinkClicked()
        }
        // Only cambridgegroup overrides the image height, setting it to 220 through getPx. The
        // cast needs the image's layout params to be ConstraintLayout params.
        if(Flavor.flavor == Flavor.cambridgegroup){
            view.findViewById<ImageView>(R.id.promotionImage).apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = getPx(220).toInt()
                }
            }
        }
    }
}
