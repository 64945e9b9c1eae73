package com.selsalix.motionvibe

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority

/** App-wide settings. */
object Config {
    /** High-accuracy fixes once a second; the check-in takes the first one. */
    val locationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build()
}
