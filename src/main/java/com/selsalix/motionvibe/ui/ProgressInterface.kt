package com.selsalix.motionvibe.ui

/** A host that can cover the screen with a progress indicator while work runs. */
interface ProgressInterface {
    /**
     * Covers the screen until hide() is called.
     */
    fun show()
    fun hide()
}
