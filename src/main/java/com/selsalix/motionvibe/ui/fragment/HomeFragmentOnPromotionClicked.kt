/*
 * Turns a click on a promotion into a link open through the fragment, using the promotion's title
 * and link.
 */
package com.selsalix.motionvibe.ui.fragment

import com.selsalix.motionvibe.api.model.Promotion

class HomeFragmentOnPromotionClicked(
    private val homeFragment: HomeFragment,
    private val promotion: Promotion
) : Function0<Unit> {
    override operator fun invoke() {
        // A null title or link becomes an empty string, so only non-null strings reach
        // onLinkClickedBase.
        homeFragment.onLinkClickedBase(promotion.promotionTitle ?: "", promotion.promotionLink ?: "")
    }
}
