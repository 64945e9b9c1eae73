package com.selsalix.motionvibe.utils

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The member's settings and saved credentials, each stored under its property name. */
class UserPreferences(context: Context) {
    /**
     * Every instance opens the same private file, so separate instances see each other's writes.
     */
    private val prefs = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    /**
     * Keys are the property names, so renaming a property loses its stored value.
     */
    private val string = object : ReadWriteProperty<Any?, String?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getString(property.name, null)
        // Writing null removes the key. apply() writes to disk later, but reads right after
        // already see the new value.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) =
            prefs.edit().putString(property.name, value).apply()
    }

    private val flag = object : ReadWriteProperty<Any?, Boolean> {
        // An unset flag reads as false.
        override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getBoolean(property.name, false)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) =
            prefs.edit().putBoolean(property.name, value).apply()
    }

    /** Last credentials typed into the login form. */
    var username by string
    var password by string

    /** Credentials of the signed-in member; both set means the login screen is skipped. */
    var loginUsername by string
    var loginPassword by string

    var isUsingToken by flag
    var wasChallengePopupShown by flag
    var autoCheckinDisplay by flag
}
