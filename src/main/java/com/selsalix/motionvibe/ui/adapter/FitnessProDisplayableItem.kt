/*
 * Shows one fitness pro as a circular photo above a name split onto several lines, and tells the
 * adapter how to match pros between list updates. bind loads the trimmed image string. It then
 * breaks the name at double spaces if any exist, otherwise at every single space. The diff checks
 * use the name as the identity and compare the image only when checking content.
 */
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

    override fun bind(view: View) {
        view.findViewById<ShapeableImageView>(R.id.proImage).loadCircularImage(img.trim())
        // For example, "First  Middle Last" has a double space and becomes "First" above "Middle
        // Last". "First Middle Last" has none and becomes three lines.
        if (name.contains("  ")) {
            view.findViewById<TextView>(R.id.proName).text =
                name.replace("  ", "\n")
        } else {
            view.findViewById<TextView>(R.id.proName).text =
                name.replace(" ", "\n")
        }
    }

    /**
     * A row is the same pro when the name matches, and unchanged when the image does too.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return other is FitnessProDisplayableItem && other.name == name
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return other is FitnessProDisplayableItem && other.name == name && other.img == img
    }
}
