/*
 * Forwards an item click to the fragment's onLinkClickedBase, unchanged: title, link, three
 * nullable ids and a sub-navigation flag.
 */
package com.selsalix.motionvibe.ui.fragment

class HomeFragmentSetupItems2(private val fragment: HomeFragment) : Function6<String, String, Int?, Int?, Int?, Boolean, Unit> {
    override operator fun invoke(title: String, link: String, departmentId: Int?, ncID: Int?, nsID: Int?, isSubNav: Boolean) {
        fragment.onLinkClickedBase(title, link, departmentId, ncID, nsID, isSubNav)
    }
}
