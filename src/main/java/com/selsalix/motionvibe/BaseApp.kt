package com.selsalix.motionvibe

import android.app.Application
import com.selsalix.motionvibe.utils.ObservedPreferences

/**
 * Holds the app's one [ObservedPreferences]; ApplicationModule hands the same instance to injected
 * classes.
 */
open class BaseApp : Application() {

    /**
     * Built lazily on first use, once the Application has a context.
     */
    val observedPreferences: ObservedPreferences by lazy { ObservedPreferences(this) }
}
