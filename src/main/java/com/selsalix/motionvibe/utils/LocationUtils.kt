package com.selsalix.motionvibe.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object LocationUtils {
    /** Opens a maps app at the club's position, labelled with its address. */
    fun showDirections(activity: Activity, lat: Double, lng: Double, address1: String?, city: String?, zip: String?) {
        // Null parts are dropped, and the label is encoded so spaces and commas stay inside the
        // geo URI.
        val address = Uri.encode(listOfNotNull(address1, city, zip).joinToString(" "))
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng($address)")))
    }
}
