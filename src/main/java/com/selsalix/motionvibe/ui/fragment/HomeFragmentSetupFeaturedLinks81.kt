package com.selsalix.motionvibe.ui.fragment

/**
 * Passes all three arguments unchanged to onLinkClickedBase on the
 * fragment; nullable third argument allowed.
 */
class HomeFragmentSetupFeaturedLinks81(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override operator fun invoke(title: String, link: String, departmentId: Int?) {
        fragment.onLinkClickedBase(title, link, departmentId)
    }
}
