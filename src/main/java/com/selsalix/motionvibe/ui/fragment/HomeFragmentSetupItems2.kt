package com.selsalix.motionvibe.ui.fragment

/**
 * Forwards all six arguments, in order and unchanged, to the fragment's onLinkClickedBase.
 */
class HomeFragmentSetupItems2(private val fragment: HomeFragment) : Function6<String, String, Int?, Int?, Int?, Boolean, Unit> {
    override operator fun invoke(p1: String, p2: String, p3: Int?, p4: Int?, p5: Int?, p6: Boolean) {
        fragment.onLinkClickedBase(p1, p2, p3, p4, p5, p6)
    }
}
