package com.selsalix.motionvibe.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide

private fun ImageView.load(model: Any?, centerCrop: Boolean) {
    Glide.with(this).load(model).let { if (centerCrop) it.centerCrop() else it }.into(this)
}

fun ImageView.loadUrl(url: String, isCenterCrop: Boolean = false) = load(url, isCenterCrop)

/** Loads a bundled image; one [hasBanner] is cropped to fill the view. */
fun ImageView.loadDrawable(@DrawableRes res: Int, hasBanner: Boolean = false) = load(res, hasBanner)

/** Sizes the view to width / height = [ratio] and fills it with the image, cropped. */
fun ImageView.loadUrlCrop(url: String?, ratio: Float) {
    // Runs once the view is laid out: a width of 1080 and a ratio of 1.8 give a height of 600.
    doOnLayout { updateLayoutParams { height = (it.width / ratio).toInt() } }
    load(url, true)
}

fun ImageView.loadCircularImage(url: String) {
    Glide.with(this).load(url).circleCrop().into(this)
}
