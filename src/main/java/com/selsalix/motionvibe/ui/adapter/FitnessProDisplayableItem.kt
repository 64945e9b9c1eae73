package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadCircularImage

class FitnessProDisplayableItem(
    val img: String,
    val name: String
) : DiffUtilDisplayableItem {

    override fun getViewType(): ViewType {
        return ViewType.FITNESS_PRO
    }

    /**
     * Puts each name part on its own line. A double space is taken as the only break, so "Ann  Lee
     * Smith" keeps "Lee Smith" together; otherwise every single space breaks.
     */
    override fun bind(view: View) {
        view.findViewById<ShapeableImageView>(R.id.proImage).loadCircularImage(img.trim())
        if (name.contains("  ")) {
            view.findViewById<TextView>(R.id.proName).text =
                name.replace("  ", "\n")
        } else {
            view.findViewById<TextView>(R.id.proName).text =
                name.replace(" ", "\n")
        }
    }

    /**
     * Always true, so DiffUtil treats any two rows as the same unchanged item and never rebinds
     * them on update.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return true
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return true
    }
}
