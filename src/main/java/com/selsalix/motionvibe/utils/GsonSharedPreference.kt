/*
 * Stores one object as JSON under key. Each read parses the stored text again, and each write
 * serialises the value and saves it with apply, so the save is asynchronous.
 */
package com.selsalix.motionvibe.utils

import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type

/** One value of type [T] kept as JSON under [key]; null removes it. */
class GsonSharedPreference<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val type: Type
) {
    /**
     * Lets plain classes pass a Class. Generic types such as lists need the primary constructor
     * with a TypeToken type.
     */
    constructor(prefs: SharedPreferences, key: String, clazz: Class<T>) : this(prefs, key, clazz as Type)

    var value: T?
        get() = prefs.getString(key, null)?.let { gson.fromJson<T>(it, type) }
        set(value) {
            prefs.edit().apply { if (value == null) remove(key) else putString(key, gson.toJson(value)) }.apply()
        }

    private companion object {
        val gson = Gson()
    }
}
