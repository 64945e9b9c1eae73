/*
 * Each property delegates to stored, which reads and writes JSON under the property's own name
 * through a new GsonSharedPreference. Properties given an event factory push the new value to
 * subject after writing, so a subscriber that reads the property sees the new value. The rest are
 * stored without an event. Subscribers receive only changes made after they subscribe.
 */
package com.selsalix.motionvibe.utils

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.selsalix.motionvibe.api.model.AppBanner
import com.selsalix.motionvibe.api.model.ClubHours
import com.selsalix.motionvibe.api.model.FFCBucksData
import com.selsalix.motionvibe.api.model.Organization
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * App-wide values kept as JSON in SharedPreferences. Setting one of the observed values also
 * publishes it on [observable]. One instance serves the whole app (BaseApp holds it).
 */
class ObservedPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("observed_preferences", Context.MODE_PRIVATE)
    /**
     * A PublishSubject keeps no last value, so a screen that subscribes late must read the
     * property itself.
     */
    private val subject = PublishSubject.create<ObservedDataType>()

    val observable: Observable<ObservedDataType> = subject

    var homeClub: Organization? by stored(null) { ObservedDataType.HomeClub(it) }
    var homeClubHours: List<ClubHours> by stored(emptyList()) { ObservedDataType.HomeClubHours(it) }
    var rewardPoints: Int? by stored(null) { ObservedDataType.RewardPoints(it) }
    var totalCheckIns: Int? by stored(null) { ObservedDataType.TotalCheckIns(it) }
    /**
     * These three have no event, so their changes reach no subscriber.
     */
    var checkInsCount: Int? by stored(null)
    /** Banners the member closed. */
    var appBanners: List<AppBanner> by stored(emptyList())
    var ffcBucksData: FFCBucksData? by stored(null)

    private inline fun <reified T> stored(default: T, noinline event: ((T) -> ObservedDataType)? = null) =
        object : ReadWriteProperty<Any?, T> {
            // The reified T lets TypeToken capture the full generic type, such as List<ClubHours>,
            // which Gson needs to rebuild the list.
            private val type = object : TypeToken<T>() {}.type

            // The key is property.name, so renaming a property starts it from its default. A
            // missing key gives default: emptyList for lists, null for nullable values.
            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                GsonSharedPreference<T>(prefs, property.name, type).value ?: default

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                GsonSharedPreference<T>(prefs, property.name, type).value = value
                // onNext runs on the caller's thread, after the write.
                event?.invoke(value)?.let(subject::onNext)
            }
        }

    sealed class ObservedDataType {
        class HomeClub(val organization: Organization?) : ObservedDataType()
        class HomeClubHours(val hours: List<ClubHours>) : ObservedDataType()
        class RewardPoints(val rewardPoints: Int?) : ObservedDataType()
        class TotalCheckIns(val totalCheckIns: Int?) : ObservedDataType()
    }
}
