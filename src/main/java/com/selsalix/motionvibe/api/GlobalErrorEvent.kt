package com.selsalix.motionvibe.api

/**
 * An error any screen should hear about (a failed web-service call); MainActivity shows its
 * message in a dialog.
 */
data class GlobalErrorEvent(val message: String?)
