/*
 * Styles the list footer row for each build flavor. bind reads the global Flavor.flavor and, in
 * one when, recolours the footer or its root view, or moves, resizes or swaps the footerIcon
 * image. Any other flavor keeps the layout's defaults. Copper union also gets a second pass after
 * the when. The item holds no data, so both diff checks report false.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.getPx

class FooterDisplayableItem : DiffUtilDisplayableItem {
    override fun getViewType() = ViewType.FOOTER

    /**
     * Returning false means DiffUtil never matches an old footer to a new one, so each list update
     * treats the footer as removed and inserted again.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) = false

    override fun isSameContent(other: DiffUtilDisplayableItem) = false

    override fun bind(view: View) {
        when (Flavor.flavor) {
            Flavor.copperunion -> view.findViewById<ImageView>(R.id.footerIcon)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ic_footer_logo_copperunion
                    )
                )
            // The five YMCA flavors here all paint the footer with the same ymcaAustinBlue colour
            // resource.
            Flavor.ymcaaustin -> view.setBackgroundColor(
                view.resources.getColor(
                    R.color.ymcaAustinBlue
                )
            )
            Flavor.ymcaboston -> view.setBackgroundColor(
                view.resources.getColor(
                    R.color.ymcaAustinBlue
                )
            )
            Flavor.ymcainlandnw -> view.setBackgroundColor(
                view.resources.getColor(
                    R.color.ymcaAustinBlue
                )
            )
            Flavor.ymcafoothills -> view.setBackgroundColor(
                view.resources.getColor(
                    R.color.ymcaAustinBlue
                )
            )
            Flavor.ymcamerrimackvalley -> view.setBackgroundColor(
                view.resources.getColor(
                    R.color.ymcaAustinBlue
                )
            )
            Flavor.villasport -> {
                view.setBackgroundColor(
                    view.resources.getColor(
                        R.color.colorDarkGrey
                    )
                )
                // The cast requires footerIcon's layout params to be RelativeLayout params. The
                // end and bottom rules are removed before CENTER_IN_PARENT is added, which moves
                // the icon from the bottom-end corner to the centre. Assigning layoutParams back
                // makes the icon lay out again.
                val params =
                    view.findViewById<ImageView>(R.id.footerIcon).layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.ALIGN_PARENT_END)
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                view.findViewById<ImageView>(R.id.footerIcon).layoutParams = params
            }
            Flavor.fitnessformula -> {
                // rootView is the top of the hierarchy the footer is attached to, so this colours
                // more than the footer row itself.
                view.rootView.setBackgroundColor(ContextCompat.getColor(view.context, R.color.black))
            }

            Flavor.goldsbangor -> {
                view.rootView.setBackgroundColor(ContextCompat.getColor(view.context, R.color.black))
                view.rootView.setPadding(0, getPx(16).toInt(), 0, getPx(16).toInt())
            }
            Flavor.marylandathleticclub -> {
                val params =
                    view.findViewById<ImageView>(R.id.footerIcon).layoutParams as RelativeLayout.LayoutParams
                // 120 is set as pixels directly, without going through getPx.
                params.height = 120
                params.width = 120
                view.findViewById<ImageView>(R.id.footerIcon).layoutParams = params
            }
            else -> {
            }
        }
        if (Flavor.flavor == Flavor.copperunion)
        {
            with(view.rootView)
            {
                // This runs after the when, where copper union only swapped the icon.
                // minimumHeight is 250 pixels.
                minimumHeight = 250
                background = ContextCompat.getDrawable(context, R.drawable.bg_footer_copperunion)
            }
        }
    }

}
