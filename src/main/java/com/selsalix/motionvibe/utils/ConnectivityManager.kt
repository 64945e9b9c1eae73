/*
 * Asks the system on each call; true only when an active network reports itself connected, false
 * when there is none.
 */
package com.selsalix.motionvibe.utils

import android.content.Context

/** Answers whether the device is online. */
class ConnectivityManager {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
