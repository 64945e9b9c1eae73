package com.selsalix.motionvibe.ui.fragment

import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.R

//fragment used for showing of no internet layout
class NoInternetFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_no_internet

    override val navigationSettings = null

    override fun trackAnalytics() {
    }

}
