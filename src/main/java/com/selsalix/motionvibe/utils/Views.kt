package com.selsalix.motionvibe.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

/** dp to px. */
@get:JvmName("dpToPx")
val Int.px: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * Example: 10.getPx() at density 2.5 gives 25f. This uses the system density, not the context's.
 */
fun Int.getPx(): Float = px

/**
 * Named dpToPxOf because Java already sees the px getter as dpToPx.
 */
@JvmName("dpToPxOf")
fun getPx(dp: Int): Float = dp.px

/** A colour from a colour resource id, or [color] itself when it is already a colour int. */
fun Context.colorOf(color: Int): Int =
    try {
        // A value that is not a resource id throws NotFoundException and is returned unchanged. A
        // colour int that matches an id resolves to that resource instead.
        ContextCompat.getColor(this, color)
    } catch (e: Resources.NotFoundException) {
        color
    }

/** Sets the status bar to [color], or to the theme's colorPrimaryDark when null. */
fun Window.setStatusBar(context: Context, @ColorRes color: Int?) {
    statusBarColor = if (color != null) context.colorOf(color) else
        context.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimaryDark)).run {
            // When the theme lacks colorPrimaryDark, the current colour is kept. The typed array
            // must be recycled after reading.
            getColor(0, statusBarColor).also { recycle() }
        }
}

/** Sets the given margins (px), keeping the others. */
fun View.setupMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // The layout params are cast to MarginLayoutParams, so a parent without margins throws
        // here.
        setMargins(left ?: leftMargin, top ?: topMargin, right ?: rightMargin, bottom ?: bottomMargin)
    }

fun View.animateAlpha(alpha: Float, onStart: () -> Unit = {}, onEnd: () -> Unit = {}) {
    animate().alpha(alpha).withStartAction { onStart() }.withEndAction { onEnd() }.start()
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** Slides the view out to the left, then removes it from the layout. */
fun View.animateOutLeft() {
    // Moving a full screen width takes the view off screen from any starting position.
    animate().translationX(-resources.displayMetrics.widthPixels.toFloat()).alpha(0f)
        .withEndAction { visibility = View.GONE }.start()
}

/** Shows the view, sliding it in from the right. */
fun View.animateInRight() {
    // The view is placed off screen and transparent before it turns visible, so no frame shows it
    // in its final spot.
    translationX = resources.displayMetrics.widthPixels.toFloat()
    alpha = 0f
    visibility = View.VISIBLE
    animate().translationX(0f).alpha(1f).start()
}

/** Tints the whole animation with a colour resource. */
fun LottieAnimationView.changeLottieColor(@ColorRes color: Int) {
    val filter = SimpleColorFilter(ContextCompat.getColor(context, color))
    // "**" matches every layer of the animation.
    addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(filter))
}

/**
 * Draws [barcode] as a CODE_39 barcode into this view (its image when it is an ImageView, its
 * background otherwise) and writes the number into [barcodeText] when given.
 */
fun View.setupAsBarcodeView(barcode: String, barcodeText: TextView?) {
    try {
        // The size is 643 × 132 dp in pixels. Content that CODE_39 cannot encode throws, is
        // logged, and leaves the view and text unchanged.
        val bitmap = BarcodeEncoder().encodeBitmap(barcode, BarcodeFormat.CODE_39, 643.px.toInt(), 132.px.toInt())
        if (this is ImageView) setImageBitmap(bitmap) else background = BitmapDrawable(resources, bitmap)
        barcodeText?.text = barcode
    } catch (e: Exception) {
        logError(e)
    }
}
