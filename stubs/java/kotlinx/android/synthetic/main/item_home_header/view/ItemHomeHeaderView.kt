// Stands in for the kotlin-android-extensions plugin's output for layout item_home_header: one property per view id that HomeHeaderDisplayableItem uses, found by id.
package kotlinx.android.synthetic.main.item_home_header.view

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.R
import me.relex.circleindicator.CircleIndicator2

/**
 * Each property calls findViewById on the receiver view at every read, as the plugin's View
 * synthetics also do. But here a missing id throws NullPointerException at once, whereas the
 * plugin gives null. So reading one of these on a view that lacks the id fails at the read itself.
 */
val View.appBannerIndicator: CircleIndicator2 get() = findViewById<CircleIndicator2>(R.id.appBannerIndicator)!!
val View.appBannersRecycler: RecyclerView get() = findViewById<RecyclerView>(R.id.appBannersRecycler)!!
val View.club100MerritContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.club100MerritContainer)!!
val View.currentCapacity: TextView get() = findViewById<TextView>(R.id.currentCapacity)!!
val View.FFCChallengeContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.FFCChallengeContainer)!!
val View.homeHeader100ClubContainer: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.homeHeader100ClubContainer)!!
val View.homeHeader100ClubDescription: TextView get() = findViewById<TextView>(R.id.homeHeader100ClubDescription)!!
val View.homeHeader100ClubDescriptionMerrit: TextView get() = findViewById<TextView>(R.id.homeHeader100ClubDescriptionMerrit)!!
val View.homeHeader100ClubImage: ImageView get() = findViewById<ImageView>(R.id.homeHeader100ClubImage)!!
val View.homeHeader100ClubPb: ProgressBar get() = findViewById<ProgressBar>(R.id.homeHeader100ClubPb)!!
val View.homeHeader100ClubPbMerrit: ProgressBar get() = findViewById<ProgressBar>(R.id.homeHeader100ClubPbMerrit)!!
val View.homeHeader100ClubTitle: TextView get() = findViewById<TextView>(R.id.homeHeader100ClubTitle)!!
val View.homeHeader100ClubTitleMerrit: TextView get() = findViewById<TextView>(R.id.homeHeader100ClubTitleMerrit)!!
val View.homeHeader150ClubContainer: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.homeHeader150ClubContainer)!!
val View.homeHeader150ClubDescription: TextView get() = findViewById<TextView>(R.id.homeHeader150ClubDescription)!!
val View.homeHeader150ClubImage: ImageView get() = findViewById<ImageView>(R.id.homeHeader150ClubImage)!!
val View.homeHeader150ClubPb: ProgressBar get() = findViewById<ProgressBar>(R.id.homeHeader150ClubPb)!!
val View.homeHeader150ClubTitle: TextView get() = findViewById<TextView>(R.id.homeHeader150ClubTitle)!!
val View.homeHeaderBurn: TextView get() = findViewById<TextView>(R.id.homeHeaderBurn)!!
val View.homeHeaderButtonLayout: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.homeHeaderButtonLayout)!!
val View.homeHeaderCheckIn: Button get() = findViewById<Button>(R.id.homeHeaderCheckIn)!!
val View.homeHeaderCheckInNew: Button get() = findViewById<Button>(R.id.homeHeaderCheckInNew)!!
val View.homeHeaderClubHours: RecyclerView get() = findViewById<RecyclerView>(R.id.homeHeaderClubHours)!!
val View.homeHeaderGreeting: TextView get() = findViewById<TextView>(R.id.homeHeaderGreeting)!!
val View.homeHeaderHolidayHustleDescription: TextView get() = findViewById<TextView>(R.id.homeHeaderHolidayHustleDescription)!!
val View.homeHeaderHolidayHustleProgressText: TextView get() = findViewById<TextView>(R.id.homeHeaderHolidayHustleProgressText)!!
val View.homeHeaderHolidayHustleTapForDetails: TextView get() = findViewById<TextView>(R.id.homeHeaderHolidayHustleTapForDetails)!!
val View.homeHeaderImageBackground: ImageView get() = findViewById<ImageView>(R.id.homeHeaderImageBackground)!!
val View.homeHeaderLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.homeHeaderLayout)!!
val View.homeHeaderLogo: ImageView get() = findViewById<ImageView>(R.id.homeHeaderLogo)!!
val View.homeHeaderProfile: ImageView get() = findViewById<ImageView>(R.id.homeHeaderProfile)!!
val View.homeHeaderTop: LinearLayout get() = findViewById<LinearLayout>(R.id.homeHeaderTop)!!
val View.homeHeaderUsername: TextView get() = findViewById<TextView>(R.id.homeHeaderUsername)!!
val View.homeUpdatedHeaderCard: LinearLayout get() = findViewById<LinearLayout>(R.id.homeUpdatedHeaderCard)!!
val View.homeUpdatedHeaderCardLocationTitle: TextView get() = findViewById<TextView>(R.id.homeUpdatedHeaderCardLocationTitle)!!
val View.homeUpdatedHeaderLocationCard: View get() = findViewById<View>(R.id.homeUpdatedHeaderLocationCard)!!
val View.homeUpdatedHeaderTodaysHours: TextView get() = findViewById<TextView>(R.id.homeUpdatedHeaderTodaysHours)!!
val View.januaryEndDate: TextView get() = findViewById<TextView>(R.id.januaryEndDate)!!
val View.januaryMainNumber: TextView get() = findViewById<TextView>(R.id.januaryMainNumber)!!
val View.januaryTitle: TextView get() = findViewById<TextView>(R.id.januaryTitle)!!
val View.oldColonyJanuaryChallengeContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.oldColonyJanuaryChallengeContainer)!!
val View.promotionsHeader: TextView get() = findViewById<TextView>(R.id.promotionsHeader)!!
val View.recyclerPromotions: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerPromotions)!!
val View.recyclerPromotionsIndicator: CircleIndicator2 get() = findViewById<CircleIndicator2>(R.id.recyclerPromotionsIndicator)!!
val View.subNavClubMenu: TextView get() = findViewById<TextView>(R.id.subNavClubMenu)!!
val View.subNavIndicator: View get() = findViewById<View>(R.id.subNavIndicator)!!
val View.subNavRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.subNavRecyclerView)!!
val View.subNavRecyclerViewOverlay: View get() = findViewById<View>(R.id.subNavRecyclerViewOverlay)!!
val View.subNavVibe: TextView get() = findViewById<TextView>(R.id.subNavVibe)!!
val View.subNavWebView: WebView get() = findViewById<WebView>(R.id.subNavWebView)!!
