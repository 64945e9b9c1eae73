package com.selsalix.motionvibe.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * How a screen's toolbar and status bar look; a null [NavigationSettings] hides the toolbar.
 * Colours may be colour resource ids or colour ints (e.g. -1 for white): see [colorOf].
 * [textColorId] and [icon] are other names for [toolBarTextColor] and [drawableId].
 */
data class NavigationSettings(
    @StringRes val titleId: Int? = null,
    @DrawableRes val drawableId: Int? = null,
    val backColor: Int? = null,
    val statusBarColor: Int? = null,
    val toolBarTextColor: Int? = null,
    val textColorId: Int? = null,
    @DrawableRes val icon: Int? = null,
    @DrawableRes val headerImageRes: Int? = null,
    @StringRes val headerTitleRes: Int? = null,
    val dividerColorRes: Int? = null,
    val showLogo: Boolean = false
)
