/*
 * Binds a dismissible banner row for a list adapter. It tints the root by flavor, fills in the
 * title and description, and wires the close icon to the callback it was given.
 */
package com.selsalix.motionvibe.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Flavor.cambridgegroup
import com.selsalix.motionvibe.Flavor.fitnessformula
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

class AppBannerDisplayableItem(
    val title: String,
    val description: String,
    val onClose: () -> Unit
) : DiffUtilDisplayableItem {

    override fun getViewType(): ViewType =
        ViewType.APP_BANNER

    override fun bind(view: View) {
        // Only these two flavors set a tint; every other flavor keeps the tint the layout already
        // has.
        when (Flavor.flavor) {
            cambridgegroup -> view.rootView.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#85714D"))
            fitnessformula ->
                view.rootView.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        view.context,
                        R.color.colorCheckinButtonFFC
                    )
                )
            else -> {
            }
        }
        view.findViewById<TextView>(R.id.appBannerTitle).text = title
        view.findViewById<TextView>(R.id.appBannerDescription).text = description
        view.findViewById<ImageView>(R.id.appBannerClose).setOnClickListener { onClose() }
    }

    /**
     * Both checks return false, so the diff treats every banner as a new item and rebinds it on
     * each list update.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) = false

    override fun isSameContent(other: DiffUtilDisplayableItem) = false
}
