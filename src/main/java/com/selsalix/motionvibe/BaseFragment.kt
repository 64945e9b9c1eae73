/*
 * Fragment base that inflates layoutId, styles the layout's toolbar from navigationSettings and
 * then calls trackAnalytics in onViewCreated, so both run again each time the view is recreated.
 * Services come from the injected fields of App, and subscriptions added to disposable end in
 * onDestroyView.
 */
package com.selsalix.motionvibe

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.selsalix.motionvibe.api.AppService
import com.selsalix.motionvibe.firebase.Analytics
import com.selsalix.motionvibe.utils.NavigationSettings
import com.selsalix.motionvibe.utils.ObservedPreferences
import com.selsalix.motionvibe.utils.UserPreferences
import com.selsalix.motionvibe.utils.colorOf
import com.selsalix.motionvibe.utils.setStatusBar
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen built from [layoutId]. Its layout's own toolbar (ids `toolbarFragment`,
 * `toolbarFragmentBack`, `toolbarFragmentTitle`, `toolbarFragmentLogo`, `toolbarFragmentDivider`,
 * each optional) follows [navigationSettings]; null hides it. The screen is tracked once its view
 * is created.
 */
abstract class BaseFragment : Fragment() {
    abstract val layoutId: Int
    abstract val navigationSettings: NavigationSettings?
    abstract fun trackAnalytics()

    /**
     * Needs an attached activity whose application is App; before attachment, or under another
     * Application, this throws.
     */
    private val app get() = requireActivity().application as App
    val analytics: Analytics get() = app.analytics
    val appService: AppService get() = app.appService
    val observedPreferences: ObservedPreferences get() = app.observedPreferences
    /**
     * Created on first use, which must come after the fragment is attached.
     */
    val userPrefs by lazy { UserPreferences(requireContext()) }
    val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyNavigationSettings(view, navigationSettings)
        trackAnalytics()
    }

    override fun onDestroyView() {
        // Clear rather than dispose keeps disposable usable for the next view of the same fragment
        // instance.
        disposable.clear()
        super.onDestroyView()
    }

    fun setToolbarTitle(title: String) {
        // Does nothing when the view is gone or the layout has no title view.
        view?.findViewById<TextView>(R.id.toolbarFragmentTitle)?.text = title
    }

    private fun applyNavigationSettings(view: View, settings: NavigationSettings?) {
        val toolbar = view.findViewById<View>(R.id.toolbarFragment)
        // Null settings only hide the toolbar and skip every step below.
        toolbar?.isVisible = settings != null
        settings ?: return
        val context = view.context
        settings.backColor?.let { toolbar?.setBackgroundColor(context.colorOf(it)) }
        settings.statusBarColor?.let { requireActivity().window.setStatusBar(context, it) }
        // toolBarTextColor wins over textColorId; the result colours both the title text and the
        // back icon tint.
        val textColor = (settings.toolBarTextColor ?: settings.textColorId)?.let(context::colorOf)
        view.findViewById<TextView>(R.id.toolbarFragmentTitle)?.apply {
            (settings.titleId ?: settings.headerTitleRes)?.let { setText(it) }
            textColor?.let { setTextColor(it) }
        }
        view.findViewById<ImageView>(R.id.toolbarFragmentBack)?.apply {
            val icon = settings.drawableId ?: settings.icon
            // The back button shows only when drawableId or icon gives it an image.
            isVisible = icon != null
            icon?.let { setImageResource(it) }
            textColor?.let { imageTintList = ColorStateList.valueOf(it) }
            setOnClickListener { requireActivity().onBackPressed() }
        }
        view.findViewById<ImageView>(R.id.toolbarFragmentLogo)?.apply {
            isVisible = settings.showLogo
            // The logo keeps its layout image unless headerImageRes is set.
            settings.headerImageRes?.let { setImageResource(it) }
        }
        // Without dividerColorRes the divider keeps the colour from the layout.
        settings.dividerColorRes?.let { view.findViewById<View>(R.id.toolbarFragmentDivider)?.setBackgroundColor(context.colorOf(it)) }
    }
}
