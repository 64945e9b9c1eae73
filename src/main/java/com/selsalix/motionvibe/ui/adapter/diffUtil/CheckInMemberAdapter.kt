/*
 * Shows a horizontally pageable set of check-in pages, one per MemberSchedule, each page holding
 * its own inner list built by a fresh DelegateAdapter. On bind, a page gets an optional barcode
 * item, a flavor-specific promotion card, and a check-in card whose placement depends on how many
 * items exist and whether the member has schedule items. The mutable currentMember and
 * currentCheckInCard are handed to the check-in card of the matching member's page and then
 * cleared.
 */
package com.selsalix.motionvibe.ui.adapter.diffUtil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Links
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.api.model.MemberSchedule
import com.selsalix.motionvibe.api.model.ScheduleItem
import com.selsalix.motionvibe.api.model.User
import com.selsalix.motionvibe.ui.adapter.CheckInBarcodeDisplayableItem
import com.selsalix.motionvibe.ui.adapter.CheckInCardDisplayableItem
import com.selsalix.motionvibe.ui.adapter.CheckInPromotionCardDisplayableItem

class CheckInMemberAdapter(
    private val membersSchedule: List<MemberSchedule>,
    var currentMember: FamilyMember? = null,
    var currentCheckInCard: String? = null,
    private val onClickUnregister: (FamilyMember, ScheduleItem) -> Unit,
    private val onClickPromoCard: (link: String, title: String) -> Unit,
    private val onClickCheckIn: (FamilyMember, ScheduleItem) -> Unit,
    private val onClickUpdateMemberId: (FamilyMember, String) -> Unit,
) :
    RecyclerView.Adapter<CheckInMemberAdapter.MemberPageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MemberPageViewHolder(parent)

    override fun getItemCount(): Int = membersSchedule.size

    override fun onBindViewHolder(holder: MemberPageViewHolder, position: Int) {
        holder.bind(membersSchedule[position])
    }

    /**
     * Declared inner so bind can read and reset the outer adapter's currentMember and
     * currentCheckInCard and pass on its click callbacks.
     */
    inner class MemberPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.page_checkin_member, parent, false)
        )

        fun bind(memberSchedule: MemberSchedule) {
            // A new inner adapter and item list are created on every bind, so a recycled page
            // never keeps items from the member it showed before.
            val adapter = DelegateAdapter()
            val items = mutableListOf<DiffUtilDisplayableItem>()

            val user = User.get(itemView.context)
            // With no stored user, the barcode item gets an empty user type.
            val appUserType = user?.appUserType ?: ""

            val recycler = itemView.findViewById<RecyclerView>(R.id.checkinRecycler)
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            recycler.adapter = adapter
            items.addBarcodeItem(memberSchedule.familyMember, appUserType)
            // addPromotionCard checks the flavor again itself, so this outer check only skips
            // building the link and arguments for other flavors.
            if (Flavor.flavor == Flavor.copperminefitness) {
                items.addPromotionCard(
                    Links.coppermineCommunity(),
                    R.drawable.checkin_card_info_mercy_2,
                    "Coppermine",
                    onClickPromoCard
                )
            }
            // The card takes currentMember and currentCheckInCard as they are now, before the
            // reset at the end of bind.
            val cardItem = CheckInCardDisplayableItem(
                memberSchedule = memberSchedule,
                currentMember = currentMember,
                currentCheckInCard = currentCheckInCard,
                onClickUnregister = onClickUnregister,
                onClickCheckIn = onClickCheckIn,
            )
            adapter.updateItems(items)
            // The promotion card is not counted when deciding how to place the check-in card
            val itemCount = if (Flavor.flavor == Flavor.copperminefitness) items.size - 1 else items.size
            // Example: copperminefitness flavor, a member with a non-blank memberId and some
            // schedule items gives [barcode, promo], so itemCount is 1 and the card is inserted
            // first, giving [card, barcode, promo]. Pairs that match no case, such as an empty
            // schedule with 0 or 1 items, leave the list unchanged.
            when (itemCount to memberSchedule.scheduleItems.isEmpty()) {
                2 to true -> {
                    items.removeAt(0)
                    adapter.notifyItemRemoved(0)
                }
                2 to false -> {
                    items[0] = cardItem
                    adapter.notifyItemChanged(0)
                }
                0 to false, 1 to false -> {
                    items.add(0, cardItem)
                    adapter.notifyItemInserted(0)
                }
            }

            // The pending member and card are used only once. After the page for that member
            // binds, later binds pass null.
            if (memberSchedule.familyMember == currentMember) {
                currentMember = null
                currentCheckInCard = null
            }
        }

        /**
         * Members with a blank memberId get no barcode item.
         */
        private fun MutableList<DiffUtilDisplayableItem>.addBarcodeItem(
            familyMember: FamilyMember,
            appUserType: String
        ) {
            if (familyMember.memberId.isNotBlank()) add(
                CheckInBarcodeDisplayableItem(
                    familyMember,
                    appUserType,
                    onClickUpdateMemberId
                )
            )
        }

        /**
         * The branch gives Unit for other flavors, so callers can use it without checking the
         * flavor.
         */
        private fun MutableList<DiffUtilDisplayableItem>.addPromotionCard(
            link: String,
            image: Int,
            title: String,
            onLinkClicked: (link: String, title: String) -> Unit
        ) =
            if (Flavor.flavor == Flavor.copperminefitness)
                add(CheckInPromotionCardDisplayableItem(link, image, title, onLinkClicked))
            else Unit
    }
}
