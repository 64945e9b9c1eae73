package com.selsalix.motionvibe.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object Utils {
    /** Opens the dialer with [phone] filled in. */
    fun callNumber(phone: String, context: Context) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
