/*
 * Binds one sub-navigation tile in a RecyclerView list from a DepartmentImage. bind styles the row
 * for the build flavor, may stretch it to screen width, sets its title and image, then resolves a
 * link and wires the click. Layout depends on Flavor.flavor, while the link depends on
 * BuildConfig.NETWORK_ID, so a flavor's look does not decide its link. getDepartmentLink supplies
 * the default link and loadImage the default image, and both read the same departmentImage and
 * constructor ids. A null link leaves the row without a click listener; any other link makes a
 * click report the title, link and ids to onLinkClicked.
 */
package com.selsalix.motionvibe.ui.adapter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.BuildConfig
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Flavor.*
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.DepartmentImage
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.getPx
import com.selsalix.motionvibe.utils.loadDrawable
import com.selsalix.motionvibe.utils.loadUrl
import com.selsalix.motionvibe.utils.loadUrlCrop
import com.selsalix.motionvibe.utils.setupMargin

/**
 * Holds everything bind needs and keeps no state that changes after construction. index and isLast
 * matter only for one flavor's margins, and expandItem triggers the full-width resize.
 * favoriteOrganizationID and appUserId are passed into the Links calls that take them.
 */
class SubNavItemDisplayableItem(
        private val departmentImage: DepartmentImage,
        private val favoriteOrganizationID: Int,
        private val index: Int,
        private val expandItem: Boolean,
        private val appUserId: Int,
        private val onLinkClicked: (title: String, link: String, departmentID: Int?, networkCategoryID: Int?, networkScheduleID: Int?, isScheduleItem: Boolean) -> Unit,
        private val isLast: Boolean,
) : DiffUtilDisplayableItem {
    override fun getViewType(): ViewType = ViewType.SUB_NAV_ITEM

    /**
     * Runs four steps in a fixed order: flavor layout, optional full-width resize, title and
     * image, then link and click. Later steps overwrite earlier ones where they touch the same
     * property. So the final title text and image scale type are whatever the second and third
     * steps set, not what the first step wrote.
     */
    override fun bind(view: View) {

        /*** SETUP STUFF **/
        when (Flavor.flavor) {
            // These flavors hide the standard title and show subNavItemTitleOneLife instead. When
            // departmentName is null, nothing inside the let block runs.
            shgoogle, johnreed -> {
                view.findViewById<TextView>(R.id.subNavItemTitle).visibility = View.GONE
                view.findViewById<TextView>(R.id.subNavItemTitleOneLife).visibility = View.VISIBLE
                departmentImage.departmentName?.let { text ->
                    view.findViewById<TextView>(R.id.subNavItemTitleOneLife).text = text
                    // The subtitle is made visible only when the name contains the
                    // subNavItem_title string; otherwise its visibility is not touched here.
                    if (text.contains(view.context.getString(R.string.subNavItem_title))) {
                        view.findViewById<TextView>(R.id.subNavItemSubtitle).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.subNavItemSubtitle)
                                .text = view.context.getString(R.string.subNavItem_onDemandTile_subtitle)
                    }
                }
            }
            // Same as the previous branch, except the title is forced to all caps and the row gets
            // margins of 1.getPx() top and bottom and a fixed height of 140.getPx().
            onelifegoogle -> {
                view.findViewById<TextView>(R.id.subNavItemTitle).visibility = View.GONE
                view.findViewById<TextView>(R.id.subNavItemTitleOneLife).visibility = View.VISIBLE
                departmentImage.departmentName?.let { text ->
                    view.findViewById<TextView>(R.id.subNavItemTitleOneLife).apply {
                        this.text = text
                        isAllCaps = true
                    }
                    if (text.contains(view.context.getString(R.string.subNavItem_title))) {
                        view.findViewById<TextView>(R.id.subNavItemSubtitle).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.subNavItemSubtitle)
                                .text = view.context.getString(R.string.subNavItem_onDemandTile_subtitle)
                    }
                }

                view.setupMargin(bottom = 1.getPx().toInt(), top = 1.getPx().toInt())
                view.layoutParams = view.layoutParams.apply { height = 140.getPx().toInt() }
            }
            p2pfitness,
            merritgoogle,
            ymcatulsa,
            healthsport -> {
                // Moves the title from bottom alignment to vertical centring. The rule change
                // takes effect only because layoutParams is assigned back on the following line.
                val params =
                        view.findViewById<TextView>(R.id.subNavItemTitle).layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.CENTER_VERTICAL)
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                view.findViewById<TextView>(R.id.subNavItemTitle).layoutParams = params
                view.findViewById<TextView>(R.id.subNavItemTitle)
                        .setPadding(16.getPx().toInt(), 0, 0, 0)
                // For the one flavor in this group that is also listed in the image step's
                // CENTER_CROP branch, this FIT_XY is replaced there, because that step runs later.
                view.findViewById<ImageView>(R.id.subNavItemImage).scaleType = ImageView.ScaleType.FIT_XY
                view.findViewById<View>(R.id.subNavItemOverlay).visibility = View.GONE
            }
            ymcaoldcolony,
            dynamicdimensions,
            ymcacentralny -> {
                // Two of these three flavors also appear in the image step's CENTER_CROP branch,
                // so for them this FIT_CENTER does not survive the bind.
                view.findViewById<ImageView>(R.id.subNavItemImage).scaleType = ImageView.ScaleType.FIT_CENTER

                view.findViewById<TextView>(R.id.subNavItemTitle).apply {
                    setPadding(16.getPx().toInt(), 0, 0, 16.getPx().toInt())
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    layoutParams = params
                }

            }
            // Shows the alternate title like the first branches, but with no subtitle check. It
            // also adds margins of 1.getPx() top and bottom.
            villasport -> {
                view.findViewById<TextView>(R.id.subNavItemTitle).visibility = View.GONE
                view.findViewById<TextView>(R.id.subNavItemTitleOneLife).visibility = View.VISIBLE
                departmentImage.departmentName?.let { text ->
                    view.findViewById<TextView>(R.id.subNavItemTitleOneLife).text = text
                }
                view.setupMargin(bottom = 1.getPx().toInt(), top = 1.getPx().toInt())
            }
            cambridgegroup -> {
                view.findViewById<View>(R.id.subNavItemOverlay).visibility = View.GONE
                view.findViewById<TextView>(R.id.subNavItemTitle).apply {
                    // The title step below assigns departmentName to this view again, so what
                    // lasts from this block is the padding, the centring and the hidden overlay.
                    text = departmentImage.departmentName
                    setPadding(16.getPx().toInt(), 0, 0, 0)
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    layoutParams = params
                }
            }
            newmexicosportswellness -> {
                view.findViewById<TextView>(R.id.subNavItemTitle).apply {
                    val params = layoutParams as RelativeLayout.LayoutParams
                    // Limits the title width to 200.getPx() and centres it vertically instead of
                    // pinning it to the bottom.
                    params.width = 200.getPx().toInt()
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    layoutParams = params
                }

                view.findViewById<TextView>(R.id.subNavItemTitle).apply {
                    setPadding(16.getPx().toInt(), 0, 0, 16.getPx().toInt())
                }

                view.setupMargin(bottom = 1.getPx().toInt(), top = 1.getPx().toInt())
            }

            crossroadfitness,
            fitnessformula -> {
                // Gives the row a fixed height of 140.getPx() and adds 32.getPx() of bottom
                // padding under the title.
                view.setupMargin(bottom = 1.getPx().toInt(), top = 1.getPx().toInt())
                view.layoutParams = view.layoutParams.apply { height = 140.getPx().toInt() }
                view.findViewById<TextView>(R.id.subNavItemTitle)
                        .setPadding(16.getPx().toInt(), 0, 0, 32.getPx().toInt())
            }

            ymcaaustin,
            ymcafoothills,
            ymcaboston,
            ymcamerrimackvalley,
            ymcainlandnw -> {
                // Writes the height into the existing layoutParams object without assigning it
                // back, which makes the row 120.getPx() tall.
                view.layoutParams.height = 120.getPx().toInt()
                view.setupMargin(bottom = 1.getPx().toInt(), top = 1.getPx().toInt())
                view.findViewById<TextView>(R.id.subNavItemTitle)
                        .setPadding(16.getPx().toInt(), 0, 0, 16.getPx().toInt())
            }
            copperunion -> {
                // The centring is applied only to rows that have a name; unnamed rows keep the
                // layout's bottom alignment.
                if (departmentImage.departmentName != null) {
                    view.findViewById<TextView>(R.id.subNavItemTitle).apply {
                        setPadding(16.getPx().toInt(), 0, 0, 0)
                        val params = layoutParams as RelativeLayout.LayoutParams
                        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        params.addRule(RelativeLayout.CENTER_VERTICAL)
                        layoutParams = params
                    }
                }


                // Keeps a 1.getPx() gap between rows but none at the list's outer edges. Index 0
                // gets top 0 and bottom 1, the last row gets top 1 and bottom 0, and all others
                // get 1 and 1. A single-item list (index 0 and also isLast) takes the first case,
                // so it keeps a bottom margin of 1.
                if (index == 0) {
                    view.setupMargin(bottom = 1.getPx().toInt(), top = 0.getPx().toInt())
                } else if (isLast) {
                    view.setupMargin(bottom = 0, top = 1.getPx().toInt())
                } else {
                    view.setupMargin(bottom = 1.getPx().toInt(), top = 1.getPx().toInt())
                }
            }
            else -> {
                // Default styling: the title is centred vertically with 16.getPx() of left
                // padding.
                view.findViewById<TextView>(R.id.subNavItemTitle).apply {
                    text = departmentImage.departmentName
                    setPadding(16.getPx().toInt(), 0, 0, 0)
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    layoutParams = params
                }
            }
        }
        // view.context must be an Activity, or the cast throws ClassCastException. The row width
        // becomes the display width minus 2.getPx(). For example, a 1080-pixel display with getPx
        // returning 6.0 gives 1074. requestLayout makes the new width take effect.
        if (expandItem) { //expand the item
            val displayMetrics = DisplayMetrics()

            (view.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            (view.layoutParams as RecyclerView.LayoutParams).width = width - 2.getPx().toInt()
            view.requestLayout()


        }

        //set title and image
        if (Flavor.flavor == crossroadfitness) {
            // For this flavor the first space becomes a line break, so "Group Fitness" renders as
            // "Group" over "Fitness". A name without a space is unchanged, and a null name stays
            // null.
            view.findViewById<TextView>(R.id.subNavItemTitle).text =
                    departmentImage.departmentName?.replaceFirst(" ", "\n")
        } else {
            // Every other flavor gets the name as is, including flavors that hid this view in the
            // layout step. This overwrites any text that step set.
            view.findViewById<TextView>(R.id.subNavItemTitle).text = departmentImage.departmentName
        }

        when (Flavor.flavor) {
            mayfair -> {
                // Department 100 uses a bundled drawable with the banner flag and CENTER_CROP. All
                // other departments load their URL with FIT_CENTER.
                if (departmentImage.departmentID == 100) {
                    view.findViewById<ImageView>(R.id.subNavItemImage).scaleType = ImageView.ScaleType.CENTER_CROP
                    loadImage(view, imageDrawable = R.drawable.mayfair_virtual, hasBanner = true)
                } else {
                    view.findViewById<ImageView>(R.id.subNavItemImage).scaleType = ImageView.ScaleType.FIT_CENTER
                    loadImage(view, departmentImage.imageURL)
                }
            }
            fitnessedge,
            ymcatulsa,
            ymcaoldcolony,
            ymcacentralny -> {
                // This runs after the layout step, so for the flavors listed here CENTER_CROP and
                // the centred, padded title are the final state.
                view.findViewById<ImageView>(R.id.subNavItemImage).scaleType = ImageView.ScaleType.CENTER_CROP
                view.findViewById<TextView>(R.id.subNavItemTitle).apply {
                    setPadding(16.getPx().toInt(), 0, 0, 0)
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    layoutParams = params
                }
                loadImage(view, departmentImage.imageURL)
            }
            marylandathleticclub,
            fitnessformula -> {
                // Rows with a departmentID use loadUrlCrop with 1f; rows without one go through
                // loadImage.
                if (departmentImage.departmentID != null) {
                    view.findViewById<ImageView>(R.id.subNavItemImage)
                            .loadUrlCrop(departmentImage.imageURL, 1f)
                } else {
                    loadImage(view, departmentImage.imageURL)
                }
            }
            else -> {
                loadImage(view, departmentImage.imageURL)
            }
        }


        // link is Any? because its branches return nullable strings, Links results and Unit. Only
        // whether it is null and its toString are used below.
        val link: Any? = when (BuildConfig.NETWORK_ID) {
            2252 -> {
                // Every name, listed or not, maps to a non-null string, so every row in this
                // network gets a click listener.
                when (departmentImage.departmentName) {
                    "Pool Schedule",
                    "Personal Training",
                    "Group Fitness",
                    "Child Watch",
                    "Water Exercise" -> {
                        when (departmentImage.departmentName) {
                            "Pool Schedule" -> "https://club.example/"
                            "Personal Training" -> "https://club.example/personal-training/"
                            "Group Fitness" -> "https://club.example/"
                            "Child Watch" -> "https://club.example/"
                            "Water Exercise" -> "https://club.example/"
                            else -> "com.example.club.app"
                        }
                    }
                    else -> "com.example.club.app"
                }
            }
            2317 -> {
                // Each listed name maps to an index argument. A name not listed gives null, which
                // leaves the row without a click.
                when (departmentImage.departmentName) {
                    "Recreational Swim" -> Links.departmentYMCALosAlamos(4, favoriteOrganizationID, appUserId)
                    "Hot tub/Sauna" -> Links.departmentYMCALosAlamos(2, favoriteOrganizationID, appUserId)
                    "Group Fitness" -> Links.departmentYMCALosAlamos(0, favoriteOrganizationID, appUserId)
                    "YMCA live" -> Links.departmentYMCALosAlamos(3, favoriteOrganizationID, appUserId)
                    "Gymnasium" -> Links.departmentYMCALosAlamos(1, favoriteOrganizationID, appUserId)
                    else -> null
                }
            }
            999 -> {
                // Same pattern as the previous network, but with a different Links function and a
                // different set of indexes.
                when (departmentImage.departmentName) {
                    "Recreational Swim" -> Links.departmentYMCAAustin(5, favoriteOrganizationID, appUserId)
                    "Hot tub/Sauna" -> Links.departmentYMCAAustin(3, favoriteOrganizationID, appUserId)
                    "Group Fitness" -> Links.departmentYMCAAustin(1, favoriteOrganizationID, appUserId)
                    "YMCA360: Virtual Fitness" -> Links.departmentYMCAAustin(4, favoriteOrganizationID, appUserId)
                    "Gymnasium" -> Links.departmentYMCAAustin(2, favoriteOrganizationID, appUserId)
                    else -> null
                }
            }

            2311 -> {
                // Two department ids get fixed store URLs; any other id falls through to the
                // default link.
                when (departmentImage.departmentID) {
                    95 -> {
                        "https://play.google.com/store/search?q=my%20zone&c=apps"
                    }
                    96 -> {
                        "https://play.google.com/store/apps/details?id=com.trainerize.pushups2pinups"
                    }
                    else -> getDepartmentLink()
                }
            }
            879 -> {
                when (departmentImage.departmentID) {
                    // Department 99 gets a program link built from appUserId alone; other ids use
                    // the default link.
                    99 -> {
                        Links.programSsh(appUserId)
                    }
                    else -> getDepartmentLink()
                }
            }
            159 -> {
                // Name-to-index table in which each index from 0 to 10 is used exactly once. Names
                // must match exactly, including case and spacing.
                when (departmentImage.departmentName) {
                    "All Classes" -> Links.departmentOneLife(0, favoriteOrganizationID, appUserId)
                    "Zone 4" -> Links.departmentOneLife(5, favoriteOrganizationID, appUserId)
                    "Group Studio" -> Links.departmentOneLife(1, favoriteOrganizationID, appUserId)
                    "Cycle" -> Links.departmentOneLife(3, favoriteOrganizationID, appUserId)
                    "Mind + Body" -> Links.departmentOneLife(2, favoriteOrganizationID, appUserId)
                    "Aquatics" -> Links.departmentOneLife(6, favoriteOrganizationID, appUserId)
                    "Personal Training" -> Links.departmentOneLife(7, favoriteOrganizationID, appUserId)
                    "Tennis & Racquet" -> Links.departmentOneLife(8, favoriteOrganizationID, appUserId)
                    "Virtual Fitness" -> Links.departmentOneLife(9, favoriteOrganizationID, appUserId)
                    "Onelife Anywhere" -> Links.departmentOneLife(10, favoriteOrganizationID, appUserId)
                    "Boxing" -> Links.departmentOneLife(4, favoriteOrganizationID, appUserId)
                    else -> null
                }

            }
            89 -> {
                // Unlike the previous table, three names here contain line breaks, so the same
                // name written with a space gives null. One name returns the model's
                // departmentLink as is.
                when (departmentImage.departmentName) {
                    "All Classes" -> Links.departmentOneLife(0, favoriteOrganizationID, appUserId)
                    "Zone 4" -> Links.departmentOneLife(5, favoriteOrganizationID, appUserId)
                    "Group Studio" -> Links.departmentOneLife(1, favoriteOrganizationID, appUserId)
                    "Cycle" -> Links.departmentOneLife(3, favoriteOrganizationID, appUserId)
                    "Mind + Body" -> Links.departmentOneLife(2, favoriteOrganizationID, appUserId)
                    "Aquatics" -> Links.departmentOneLife(6, favoriteOrganizationID, appUserId)
                    "Personal\nTraining" -> Links.departmentOneLife(7, favoriteOrganizationID, appUserId)
                    "Tennis &\nRacquet" -> Links.departmentOneLife(8, favoriteOrganizationID, appUserId)
                    "Onelife\nAnywhere" -> departmentImage.departmentLink
                    else -> null
                }

            }
            1160 -> {
                // An exact match on this name gets the pros link. Otherwise the first non-null of
                // departmentID, networkScheduleID and networkCategoryID builds a department link,
                // and the result is null when all three are null.
                if (departmentImage.departmentName == "Our Fitness Pros") {
                    Links.vibeWithPros(appUserId, favoriteOrganizationID)
                } else {
                    (departmentImage.departmentID
                            ?: departmentImage.networkScheduleID
                            ?: departmentImage.networkCategoryID)?.let {
                        Links.department(it, favoriteOrganizationID, appUserId)
                    }
                }
            }
            // Unit is not null, so rows in this network still get a click listener.
            1078 -> Unit
            else -> getDepartmentLink()
        }

        // Passing null removes any listener a recycled view kept from an earlier bind.
        if (link == null) {
            view.setOnClickListener(null)
        } else {
            view.setOnClickListener {
                // A row without a departmentName gets an empty title. Line breaks are turned into
                // spaces so the comparisons below match single-line titles.
                val departmentTitle = departmentImage.departmentName.orEmpty().replace("\n", " ")
                // The last argument is true except for five titles, compared after line breaks are
                // replaced. For example, "Personal\nTraining" becomes "Personal Training" and
                // yields false.
                onLinkClicked(
                        departmentTitle,
                        link.toString(),
                        departmentImage.departmentID,
                        departmentImage.networkCategoryID,
                        departmentImage.networkScheduleID,
                        departmentTitle != "Personal Training" && departmentTitle != "Virtual Fitness" && departmentTitle != "Tennis & Racquet" && departmentTitle != "Onelife Anywhere" && departmentTitle != "Boxing"
                )

            }
        }
    }


    /**
     * Builds the default link from depID, the first non-null of departmentID, networkScheduleID
     * and networkCategoryID, and returns null when all three are null. isConfigured is true only
     * when departmentID itself was present. For example, departmentID null with networkScheduleID
     * 12 gives depID 12 but isConfigured false, so id-specific branches are skipped and the
     * generic link is built with 12.
     */
    private fun getDepartmentLink(): String? {
        val depID: Int? = departmentImage.departmentID
                ?: departmentImage.networkScheduleID ?: departmentImage.networkCategoryID
        val isConfigured = departmentImage.departmentID != null
        return when (BuildConfig.NETWORK_ID) {
            78 -> {
                // Department 23 gets the member-service contact link instead of a department link;
                // every other row gets the generic "mobileclasses" link, or null without an id.
                if (departmentImage.departmentID == 23 && isConfigured) {
                    Links.contactMemberService()
                } else {
                    depID?.let { Links.department(it, favoriteOrganizationID, appUserId, "mobileclasses", departmentImage.networkCategoryID, departmentImage.networkScheduleID) }
                }
            }
            655 -> {
                // The network-specific link is used only when departmentID is present. An id from
                // schedule or category alone takes the generic link, and no id at all gives null.
                if (depID == null || !isConfigured) {
                    depID?.let { Links.department(it, favoriteOrganizationID, appUserId, "mobileclasses", departmentImage.networkCategoryID, departmentImage.networkScheduleID) }
                } else {
                    Links.departmentOntario(depID, appUserId, favoriteOrganizationID)
                }
            }
            116 -> {
                if (depID == null) null else {
                    // Departments 4 and 5 get their own path segments. These checks read
                    // departmentID, while depID is the value passed to Links.department.
                    if (departmentImage.departmentID == 4 && isConfigured) {
                        Links.department(depID, favoriteOrganizationID, appUserId, "mobiletennis")
                    } else if (departmentImage.departmentID == 5 && isConfigured) {
                        Links.department(depID, favoriteOrganizationID, appUserId, "MobileSquash")
                    } else {
                        Links.department(depID, favoriteOrganizationID, appUserId)
                    }
                }
            }
            else -> depID?.let { Links.department(it, favoriteOrganizationID, appUserId, "mobileclasses", departmentImage.networkCategoryID, departmentImage.networkScheduleID) }
        }
    }

    /**
     * A drawable resource takes priority over a URL. With neither, the model's imageDrawable is
     * loaded, and it must be non-null or the !! throws NullPointerException. hasBanner is used
     * only in the drawable-argument path.
     */
    private fun loadImage(view: View, imageUrl: String? = null, imageDrawable: Int? = null, hasBanner: Boolean = false) {
        if (imageDrawable != null) {
            view.findViewById<ImageView>(R.id.subNavItemImage).loadDrawable(imageDrawable, hasBanner)
        } else {
            if (imageUrl == null) {
                view.findViewById<ImageView>(R.id.subNavItemImage).loadDrawable(departmentImage.imageDrawable!!)
            } else {
                // URL images are centre-cropped only for this flavor, and never for the row named
                // "Our Fitness Pros".
                val isCambridge = Flavor.flavor == cambridgegroup && departmentImage.departmentName != "Our Fitness Pros"
                view.findViewById<ImageView>(R.id.subNavItemImage).loadUrl(imageUrl, isCenterCrop = isCambridge)
            }
        }
    }


    /**
     * Always false, so no item is ever reported as the same as another, even one built from the
     * same department.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

    /**
     * Always false, whatever other is.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

}
