/*
 * Binds a featured-link button whose look depends on Flavor.flavor. Some branches paint the row
 * background, set white text, change padding or switch caps off, and one branch shows a fixed
 * string resource instead of the title. Every branch wires the click to onLinkClicked with the
 * title, the link and a null typeId. The listener reads the link property when the click happens,
 * so a value assigned to the var link after binding is the one that gets passed.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Flavor.*
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.getPx

class FeaturedLinkDisplayableItem(
    val title: String,
    var link: String,
    private val onLinkClicked: (title: String, link: String, typeId: Int?) -> Unit
) : DiffUtilDisplayableItem {

    /**
     * Both checks return false for any other item, even one with the same title and link, so no
     * two items ever match.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) = false

    override fun isSameContent(other: DiffUtilDisplayableItem) = false

    override fun getViewType() = ViewType.FEATURED_LINK

    override fun bind(view: View) {
        when (Flavor.flavor) {
            // In this group the background is the divider colour and the text is white. The left
            // padding comes from 24.getPx(), and top, right and bottom are set to 0.
            ymcaoldcolony, ymcacentralny, healthsport, nasastarport -> {
                view.setBackgroundColor(view.resources.getColor(R.color.colorDividers))
                view.findViewById<Button>(R.id.featuredLinkButton).apply {
                    setPadding(24.getPx().toInt(), 0, 0, 0)
                    // Caps are turned off only when the title equals the referral string resource,
                    // so that title keeps its own casing; every other title gets them back.
                    isAllCaps = title != resources.getString(R.string.home_link_referFriendEarnFreeMonths)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    text = title

                    setOnClickListener {
                        // typeId is always null from this item.
                        onLinkClicked(title, link, null)
                    }
                }
            }
            mossa -> {
                view.findViewById<Button>(R.id.featuredLinkButton).apply {
                    // The button shows this fixed string, but the click still passes the item's
                    // own title and link.
                    text = view.resources.getString(R.string.home_link_vibeWithMossa_title)

                    setOnClickListener {
                        onLinkClicked(title, link, null)
                    }
                }

            }
            ymcainlandnw -> {
                view.setBackgroundColor(view.resources.getColor(R.color.ymcaAustinBlue))
                view.findViewById<Button>(R.id.featuredLinkButton).apply {
                    // Caps are turned off only when the title equals this literal; every other
                    // title is shown in caps.
                    isAllCaps = title != "http://club.example/"
                    text = title
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setOnClickListener {
                        onLinkClicked(title, link, null)
                    }
                }

            }
            // This group gets the same background and text colours as the branch above, but caps
            // and padding stay as the layout sets them.
            ymcaaustin, ymcafoothills, ymcaboston, ymcamerrimackvalley, ymcatulsa -> {
                view.setBackgroundColor(view.resources.getColor(R.color.ymcaAustinBlue))
                view.findViewById<Button>(R.id.featuredLinkButton).apply {
                    text = title
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setOnClickListener {
                        onLinkClicked(title, link, null)
                    }
                }
            }
            fitnessformula -> {
                view.setBackgroundColor(view.resources.getColor(R.color.black))
                view.findViewById<Button>(R.id.featuredLinkButton).apply {
                    text = title
                    // Padding here is 32 on the left, 8 on the top and bottom, and 0 on the right,
                    // each passed through getPx.
                    setPadding(32.getPx().toInt(), 8.getPx().toInt(), 0, 8.getPx().toInt())
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setOnClickListener {
                        onLinkClicked(title, link, null)
                    }
                }
            }
            fitnessedge, ironboundgym -> {
                view.setBackgroundColor(view.resources.getColor(R.color.colorDividers))
                view.findViewById<Button>(R.id.featuredLinkButton).apply {
                    // Only the left padding changes; top, right and bottom keep their current
                    // values.
                    setPadding(16.getPx().toInt(), paddingTop, paddingRight, paddingBottom)
                    text = title
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setOnClickListener {
                        onLinkClicked(title, link, null)
                    }
                }
            }
            else -> {
                view.findViewById<Button>(R.id.featuredLinkButton).apply {
                    text = title
                    // The flavor is checked again here. The three listed flavors turn caps off,
                    // and every other flavor leaves isAllCaps as the layout sets it.
                    when (Flavor.flavor) {
                        onelifegoogle, shgoogle, johnreed -> isAllCaps = false
                        else -> {}
                    }
                    setOnClickListener {
                        onLinkClicked(title, link, null)
                    }
                }
            }
        }
    }
}
