package com.selsalix.motionvibe

/** Marks a host that fragments may navigate through. */
interface NavigationCallback
