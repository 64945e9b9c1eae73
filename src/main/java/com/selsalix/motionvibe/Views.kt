/*
 * Short extensions for hiding, showing and clicking a view.
 */
package com.selsalix.motionvibe

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.onClickAction(action: () -> Unit) = setOnClickListener { action() }
