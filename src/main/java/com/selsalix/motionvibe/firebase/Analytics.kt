/*
 * Logs a Firebase screen-view event, writing the given screen name into the parameters as both the
 * screen class and the screen name.
 */
package com.selsalix.motionvibe.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class Analytics(private val context: Context) {

    fun trackEvent(screenName: String, params: Bundle = Bundle()) {
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    /**
     * Fetched from the context on each access rather than kept in a field.
     */
    private val firebaseAnalytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(context)
}
