/*
 * Activity base that shows and removes a full-screen progress overlay on request, and disposes
 * every subscription added to disposable when the activity is destroyed.
 */
package com.selsalix.motionvibe

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.patloew.rxlocation.RxLocation
import com.selsalix.motionvibe.ui.ProgressInterface
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of both activities: owns the Rx subscriptions of the screen, supplies RxLocation, and shows a
 * blocking progress overlay while a call runs.
 */
open class BaseActivity : AppCompatActivity(), ProgressInterface {

    val disposable = CompositeDisposable()

    val rxLocation: RxLocation by lazy { RxLocation(this) }

    private var progressOverlay: FrameLayout? = null

    override fun show() {
        // A second show while the overlay is up does nothing, so one hide always removes it.
        if (progressOverlay != null) return
        progressOverlay = FrameLayout(this).apply {
            // Being clickable, the overlay takes the touches meant for the views below it.
            isClickable = true
            setBackgroundColor(0x66000000)
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        findViewById<ViewGroup>(android.R.id.content).addView(progressOverlay,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun hide() {
        // Does nothing when no overlay is shown.
        progressOverlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        progressOverlay = null
    }

    override fun onDestroy() {
        // After dispose, anything later added to disposable is disposed at once.
        disposable.dispose()
        super.onDestroy()
    }
}
