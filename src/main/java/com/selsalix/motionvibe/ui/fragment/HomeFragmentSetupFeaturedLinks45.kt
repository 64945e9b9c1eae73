package com.selsalix.motionvibe.ui.fragment

/**
 * Passes all three arguments unchanged to the fragment's onLinkClickedBase;
 * nullable third argument allowed.
 */
class HomeFragmentSetupFeaturedLinks45(private val fragment: HomeFragment) : Function3<String, String, Int?, Unit> {
    override operator fun invoke(title: String, link: String, departmentId: Int?) {
        fragment.onLinkClickedBase(title, link, departmentId)
    }
}
