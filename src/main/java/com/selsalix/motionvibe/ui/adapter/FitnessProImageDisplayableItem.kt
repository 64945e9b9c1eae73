/*
 * Binds an instructor's circular photo and a name broken onto several lines, using the same
 * double-space-first rule as the fitness pro row. When the image string is blank, nothing is
 * bound, so the name view keeps whatever text it already had. Both diff checks return false, so no
 * old row ever matches a new one.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadCircularImage

class FitnessProImageDisplayableItem(private val instructorImg: String, private val instructorFullName: String ): DiffUtilDisplayableItem {
    override fun getViewType(): ViewType {
        return ViewType.FITNESS_PRO_IMAGE
    }

    override fun bind(view: View) {
        if (instructorImg.isNotBlank()){
            view.findViewById<ShapeableImageView>(R.id.instructorPic).loadCircularImage(instructorImg.trim())
            // If any double space exists, only double spaces become line breaks and single spaces
            // stay. Otherwise every single space becomes a break.
            if (instructorFullName.contains("  ")) {
                view.findViewById<TextView>(R.id.instructorName).text = instructorFullName.replace("  ", "\n")
            } else {
                view.findViewById<TextView>(R.id.instructorName).text = instructorFullName.replace(" ", "\n")
            }
        }
    }

    /**
     * With no identity, each list update treats every old and new instructor row as different
     * items, never as changes to the same item.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }
}
