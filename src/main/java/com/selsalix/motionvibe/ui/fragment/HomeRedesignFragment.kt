/*
 * Builds the home page as one fixed list in a DelegateAdapter: a header and three featured links,
 * filled once the view exists. Two links open native screens through MainActivity.navigateToOld,
 * and the third opens a web page whose address is built from the signed-in member's ids.
 */
package com.selsalix.motionvibe.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.databinding.FragmentHomeRedesignBinding
import com.selsalix.motionvibe.ui.adapter.FeaturedLinkDisplayableItem
import com.selsalix.motionvibe.ui.adapter.HeaderDisplayableItem
import com.selsalix.motionvibe.ui.adapter.diffUtil.DelegateAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The new home page (BuildConfig.HAS_NEW_HOME_PAGE, off in this build, which uses HomeFragment):
 * the member's account, the club locations and the club's pros.
 */
@AndroidEntryPoint(Fragment::class)
class HomeRedesignFragment : Hilt_HomeRedesignFragment() {

    /**
     * One adapter lives as long as the fragment. onCreateView attaches it to each new
     * RecyclerView, and onViewCreated refills it, so a recreated view shows the same list.
     */
    private val adapter = DelegateAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentHomeRedesignBinding.inflate(inflater, container, false)
        binding.homeRecyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.homeRecyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no stored user the early return leaves the recycler empty rather than showing links
        // that need the member's ids.
        val user = User.get(requireContext()) ?: return
        val mainActivity = requireActivity() as MainActivity
        // The first two links pass an empty link and ignore the click arguments. Only the pros
        // link uses the title and link handed back by the item to open its web view.
        adapter.updateItems(listOf(
            HeaderDisplayableItem(getString(R.string.home_featured)),
            FeaturedLinkDisplayableItem(getString(R.string.home_link_viewMyAccount_title), "") { _, _, _ ->
                mainActivity.navigateToOld(ProfileFragment.getInstance(true))
            },
            FeaturedLinkDisplayableItem(getString(R.string.home_link_findMoreLocations_title), "") { _, _, _ ->
                mainActivity.navigateToOld(MoreLocationsFragment())
            },
            FeaturedLinkDisplayableItem(
                getString(R.string.home_link_vibeWithPros_title),
                Links.vibeWithPros(user.appUserId, user.favoriteOrganizationID)
            ) { title, link, _ -> mainActivity.navigateToWebViewOld(title, link) }
        ))
    }
}
