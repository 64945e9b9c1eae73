/*
 * Styles the About screen: it picks a text colour by build flavor and applies it to the app name,
 * version and product labels, then fills in the name and version text. Flavors without a fixed
 * colour get one from the splash background's vibrant swatch. When the view is destroyed, the
 * host's bottom navigation is shown again.
 */
package com.selsalix.motionvibe.ui.fragment

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.palette.graphics.Palette
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.NavigationSettings

class AboutUsFragment : BaseFragment() {

    override val navigationSettings = NavigationSettings(
        titleId = R.string.about,
        drawableId = R.drawable.ic_up_arrow,
        textColorId = R.color.colorPrimary
    )

    override val layoutId: Int = R.layout.fragment_about_us

    override fun trackAnalytics() {
        analytics.trackEvent("AboutUsScreen")
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val brandColor = when(Flavor.flavor) {
            Flavor.mossa -> Color.WHITE
            Flavor.balancegym -> Color.WHITE
            Flavor.transformationsfitness -> Color.BLACK
            else -> {
                // Decodes the full splash drawable on each view creation just to sample its
                // colours.
                val splashBackground = BitmapFactory.decodeResource(requireContext().resources, R.drawable.bg_splash)
                // Dark title text on the vibrant swatch gives white, light title text gives black.
                // If there is no vibrant swatch, the colour falls back to white.
                Palette.Builder(splashBackground).generate().vibrantSwatch?.let {
                    if (it.titleTextColor.isColorDark()) Color.WHITE else Color.BLACK
                } ?: Color.WHITE
            }
        }
        requireView().findViewById<TextView>(R.id.aboutAppName).setTextColor(brandColor)
        requireView().findViewById<TextView>(R.id.aboutVersion).setTextColor(brandColor)
        requireView().findViewById<TextView>(R.id.aboutMotionVibe).setTextColor(brandColor)
        // The version text is the build's version name passed into the format resource.
        requireView().findViewById<TextView>(R.id.aboutAppName).text = getString(R.string.app_name)
        requireView().findViewById<TextView>(R.id.aboutVersion).text =
            getString(R.string.login_appVersion, BuildConfig.VERSION_NAME)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as MainActivity).showBottomNavigation(true)
    }

    private fun Int.isColorDark(): Boolean {
        // This is the weighted luma of the colour, scaled to 0..1 and inverted. Pure red (255,0,0)
        // gives 1 − 76.2/255 ≈ 0.70, which counts as dark. White gives 0, which does not.
        val darkness =
            1 - (0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)) / 255
        return darkness >= 0.5
    }
}
