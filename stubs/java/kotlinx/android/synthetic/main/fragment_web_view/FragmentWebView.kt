// Stands in for the kotlin-android-extensions plugin's output for layout fragment_web_view: one property per view id that WebViewFragment uses, found by id.
package kotlinx.android.synthetic.main.fragment_web_view

import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selsalix.motionvibe.R

/**
 * This stub throws where the plugin gives null.
 */
val Fragment.toolbarFragmentTitle: TextView get() = requireView().findViewById<TextView>(R.id.toolbarFragmentTitle)!!
val Fragment.webview: WebView get() = requireView().findViewById<WebView>(R.id.webview)!!
val Fragment.webviewProgress: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.webviewProgress)!!
val Fragment.webViewProgressCircular: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.webViewProgressCircular)!!
