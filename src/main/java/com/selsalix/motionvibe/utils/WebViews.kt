package com.selsalix.motionvibe.utils

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.selsalix.motionvibe.ui.fragment.NoInternetFragment

/**
 * Keeps pages inside this WebView. [progress] shows while a page loads; when it is a plain
 * ProgressBar (not [isSpecialViewShouldBeVisible]) it also follows the load progress.
 * [onPageFinished] gets the page's title, or its url when it has none.
 */
fun WebView.setup(
    progress: View? = null,
    isSpecialViewShouldBeVisible: Boolean = false,
    onPageFinished: ((WebView?, String) -> Unit)? = null
) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progress?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            progress?.visibility = View.GONE
            // A blank title counts as missing. A null url passes an empty string.
            onPageFinished?.invoke(view, view?.title?.takeIf { it.isNotBlank() } ?: url.orEmpty())
        }
    }
    webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // A special view keeps its own display and only its visibility follows the load.
            if (!isSpecialViewShouldBeVisible) (progress as? ProgressBar)?.progress = newProgress
        }
    }
}

/** Loads [url] when the device is online; offline it shows the no-internet screen instead. */
fun WebView.checkConnectionAndLoadUrl(url: String) {
    // Offline, nothing is loaded.
    if (ConnectivityManager().isNetworkAvailable(context)) {
        loadUrl(url)
    } else {
        // The context may wrap the activity, so the wrappers are unwrapped until a
        // FragmentActivity appears. If none is found, nothing is shown.
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<FragmentActivity>().firstOrNull()
            ?.showDialogFragment(NoInternetFragment())
    }
}
