// Stand-in for RxLocation (com.patloew.rxlocation): location updates as an Observable, from android.location.LocationManager instead of Google Play services.
package com.patloew.rxlocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.location.LocationListenerCompat
import com.google.android.gms.location.LocationRequest
import io.reactivex.Observable

class RxLocation(context: Context) {
    private val location = FusedLocation(context.applicationContext)

    fun location(): FusedLocation = location
}

class FusedLocation internal constructor(private val context: Context) {

    /**
     * Emits the newest last known fix, if there is one, then every new fix from the GPS, network
     * and fused providers that the device has, at the request's interval and distance, up to its
     * maxUpdates. Needs a location permission (a SecurityException is emitted as an error).
     * Disposing stops the updates.
     */
    @SuppressLint("MissingPermission")
    fun updates(request: LocationRequest): Observable<Location> = Observable.create<Location> { emitter ->
        val output = emitter.serialize()
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.allProviders.filter { it in PROVIDERS }
        val listener = LocationListenerCompat { output.onNext(it) }
        output.setCancellable { manager.removeUpdates(listener) }
        providers.forEach {
            manager.requestLocationUpdates(it, request.intervalMillis,
                request.minUpdateDistanceMeters, listener, Looper.getMainLooper())
        }
        // Unlike RxLocation, whose updates() emits only new fixes, this stub first emits the
        // newest last known fix.
        providers.mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.elapsedRealtimeNanos }
            ?.let { output.onNext(it) }
    }.take(request.maxUpdates.toLong())

    private companion object {
        val PROVIDERS = setOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.FUSED_PROVIDER)
    }
}
