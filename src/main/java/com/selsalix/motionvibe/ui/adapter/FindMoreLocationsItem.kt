/*
 * Renders one club row in a location list and gives the adapter the checks it uses to match rows
 * between updates. bind first styles the round logo image for the current build flavor, choosing
 * the drawable, scaling, tint, padding or background. It then wires the more-info and heart
 * callbacks, fills the name, address and hours text, and shows or hides the home-club badge,
 * distance label, selection marker and heart from the item's fields. isFavorite and itemSelected
 * are mutable, so changing either and binding the same view again updates the row. Because
 * isSameContent always reports false, every row matched by club ID is bound again.
 */
package com.selsalix.motionvibe.ui.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.ClubDetailed
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem

/**
 * bind reads only the distance string, never distanceNum. A null club leaves the name and first
 * address line empty, and makes the more-info tap do nothing.
 */
data class FindMoreLocationsItem(
    val club: ClubDetailed?,
    val isHomeClub: Boolean,
    val distance: String,
    val distanceNum: Float,
    var isFavorite: Boolean,
    var itemSelected: Boolean,
    private val moreInfoClick: (club:ClubDetailed) -> Unit,
    private val onHeartClick: (item:FindMoreLocationsItem) -> Unit
) : DiffUtilDisplayableItem {
    /**
     * Every instance reports the same view type, so home-club and other rows share one layout and
     * differ only in what bind shows or hides.
     */
    override fun getViewType(): ViewType {
        return ViewType.FIND_MORE_LOCATIONS_HOMECLUB
    }

    override fun bind(view: View) {
        // Each branch works on the same locationInfoImageRound view. Any flavor not listed falls
        // to else, which hides the logo with INVISIBLE, so it keeps its space and the text beside
        // it does not move.
        when (Flavor.getFlavor()) {
            Flavor.onelifegoogle -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply {
                    setImageDrawable(context?.getDrawable(R.drawable.ic_logo_nav))
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }
            Flavor.p2pfitness, Flavor.fitnessformula -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply {
                    setImageDrawable(view.context?.getDrawable(R.drawable.ic_logo_nav))
                }
                // setContentPadding takes pixel values, so the drawable sits 20 px inside the
                // shape's edge on every side.
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                    .setContentPadding(20,20,20,20)
            }
            Flavor.merritgoogle -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply {
                    setImageDrawable(view.context?.getDrawable(R.drawable.ic_merritt_logo_new))
                }
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                    .setContentPadding(20,20,20,20)
            }
            Flavor.healthsport -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(context?.getDrawable(R.drawable.ic_logo_nav))
                }
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                    .setContentPadding(20,20,20,20)
            }
            Flavor.villasport -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply{
                    setImageDrawable(view.context?.getDrawable(R.drawable.ic_logo_nav))
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // Only this branch fills the shape with a solid background color behind the
                    // logo; the others leave the background as the layout sets it.
                    setBackgroundColor(view.context.getColor(R.color.villaSportPurple))
                    setContentPadding(20,20,20,20)
                }
            }
            Flavor.fitnessedge -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply{
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // This flavor shows the splash logo instead of the nav logo and adds no
                    // content padding.
                    setImageDrawable(context?.getDrawable(R.drawable.ic_logo_splash))
                }
            }

            Flavor.ymcacentralny, Flavor.ymcainlandnw, Flavor.ymcafoothills ->{
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply{
                    setImageDrawable(context?.getDrawable(R.drawable.ic_logo_nav))
                    // A single-color ColorStateList tints the logo with one brand color whatever
                    // the view's state.
                    imageTintList = ColorStateList.valueOf(context.getColor(R.color.ymcaAustinBlue))
                }
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                    .setContentPadding(20,20,20,20)
            }

            Flavor.ymcatulsa -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply{
                    setImageDrawable(context?.getDrawable(R.drawable.ic_logo_nav))
                    imageTintList = ColorStateList.valueOf(context.getColor(R.color.colorCheckinButton))
                }
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                    .setContentPadding(20,20,20,20)
            }

            Flavor.ymcaboston -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply{
                    setImageDrawable(context?.getDrawable(R.drawable.ymca_boston_logo))
                }
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                    .setContentPadding(20,20,20,20)
            }

            Flavor.nasastarport -> {
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound).apply{
                    setImageDrawable(context?.getDrawable(R.drawable.ic_logo_nav))
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    imageTintList = ColorStateList.valueOf(context.getColor(R.color.black))
                }
                view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                    .setContentPadding(20,20,20,20)
            }

            else -> {
               view.findViewById<ShapeableImageView>(R.id.locationInfoImageRound)
                   .visibility = View.INVISIBLE
            }
        }
        // The listener is set again on each bind, so a reused view runs only the current row's
        // callback.
        view.findViewById<ConstraintLayout>(R.id.moreInfoButton).setOnClickListener{
            club?.let { moreInfoClick(it) }
        }
        view.findViewById<ImageView>(R.id.heart).setOnClickListener{
         // The handler receives the whole item, not just the club, so it gets the row's favorite
         // and home-club state as well.
         onHeartClick(this)
        }
        // The elvis fallbacks write empty text when the club or field is null, which also clears
        // text a reused view still held.
        view.findViewById<TextView>(R.id.locationInfoCityTitle).text = club?.organizationName ?: ""
        view.findViewById<TextView>(R.id.locationInfoAddress1).text = club?.address1 ?: ""
        view.findViewById<TextView>(R.id.locationInfoAddress2).text = "${club?.city}, ${club?.zipcode}"
        view.findViewById<TextView>(R.id.openTodayHours).text = "OPEN TODAY: ${club?.hours}"
        // A home club shows its badge and hides the heart with INVISIBLE, which keeps the heart's
        // space. Other rows remove the badge with GONE, so it takes no space.
        if (isHomeClub) {
            view.findViewById<TextView>(R.id.locationInfoHomeClub).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.heart).visibility = View.INVISIBLE
        } else {
            view.findViewById<TextView>(R.id.locationInfoHomeClub).visibility = View.GONE
            view.findViewById<ImageView>(R.id.heart).visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.distanceToLocation).apply {
           // An empty distance string hides the label but keeps its space; any other string is
           // shown exactly as given.
           visibility = if (distance.isEmpty()){
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
        view.findViewById<TextView>(R.id.distanceToLocation).text = distance
        // When itemSelected is false the marker is GONE and takes no layout space.
        view.findViewById<View>(R.id.selected).apply {
            visibility = if(!itemSelected){
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        // The heart drawable is set as the view's background rather than its image. One branch
        // always runs, so a reused view never keeps the previous row's heart.
        if (isFavorite) {
            view.findViewById<ImageView>(R.id.heart)
                .setBackgroundResource(R.drawable.filled_heart)
        } else {
            view.findViewById<ImageView>(R.id.heart)
                .setBackgroundResource(R.drawable.empty_heart)
        }
    }

    /**
     * Rows match when the club organizationIDs are equal. Two items whose clubs are both null
     * compare null to null, so they also match.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        if (other is FindMoreLocationsItem) {
            if (other.club?.organizationID == club?.organizationID) {
                return true
            }
        }
        return false
    }

    /**
     * Returning false makes every matched row count as changed, so a flip of isFavorite or
     * itemSelected is redrawn even when the old and new lists hold the same instance.
     */
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return false
    }

}
