/*
 * Models one notification card and binds it into the notification card layout. The text fields are
 * copied straight into their TextViews, and the message body is parsed as HTML. NotificationType
 * decides whether the review button shows and which image fills the card picture. Diffing treats
 * any two cards as the same item and leaves the field-by-field content check to decide whether a
 * card is rebound.
 */
package com.selsalix.motionvibe.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.google.android.material.imageview.ShapeableImageView
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.loadCircularImage

/**
 * Every field except notificationType and scheduleId defaults to null. onlinkClick defaults to a
 * no-op and is only run by a class review's button.
 */
class NotificationsCardDisplayableItem(
    val messageHeader:String? = null,
    val messageLabel:String? = null,
    val messageSubject:String? = null,
    val profileImg:String? = null,
    val messageText:String? = null,
    val timeStamp:String? = null,
    val notificationType: NotificationType?,
    val scheduleId: Int?,
    val onlinkClick: () -> Unit = {

    }
) : DiffUtilDisplayableItem
{

    enum class NotificationType
    {
        Announcement,
        ClassReview,
        RoosterMessage,
    }

    override fun getViewType(): ViewType {
        return ViewType.NOTIFICATION_CARD
    }

    override fun isSameItem(other: DiffUtilDisplayableItem): Boolean {
        return other is NotificationsCardDisplayableItem
    }

    // The content check compares every shown field, so a card at the same position whose text,
    // time, image or type changed is rebound by DiffUtil.
    override fun isSameContent(other: DiffUtilDisplayableItem): Boolean {
        return other is NotificationsCardDisplayableItem && other.messageHeader == messageHeader &&
            other.messageLabel == messageLabel && other.messageSubject == messageSubject &&
            other.profileImg == profileImg && other.messageText == messageText &&
            other.timeStamp == timeStamp && other.notificationType == notificationType &&
            other.scheduleId == scheduleId
    }

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.notificationHeader).text = messageHeader
        view.findViewById<TextView>(R.id.notificationLabel).text = messageLabel
        view.findViewById<TextView>(R.id.notificationMessageSubject).text = messageSubject
        // A null message becomes an empty string before parsing. Flag 0 is the legacy HTML mode,
        // so markup such as bold tags or line breaks is rendered as styled text rather than shown
        // raw.
        view.findViewById<TextView>(R.id.notificationMessageText).text = HtmlCompat.fromHtml(messageText?:"", 0)
        view.findViewById<TextView>(R.id.notificationTimeStamp).text = timeStamp
        when(notificationType)
        {
            NotificationType.Announcement -> {
                // The review button is hidden for every type except ClassReview, so only review
                // cards respond to it.
                view.findViewById<Button>(R.id.notificationCardReviewBtn).visibility = View.GONE
                view.findViewById<ShapeableImageView>(R.id.notificationCardImage).setImageDrawable(ContextCompat.getDrawable(view.context,R.drawable.ic_announcement))
            }
            // Reviews show the layout's announcement image, so a recycled view does not keep the
            // previous card's image.
            NotificationType.ClassReview -> {
                view.findViewById<Button>(R.id.notificationCardReviewBtn).visibility = View.VISIBLE
                view.findViewById<ShapeableImageView>(R.id.notificationCardImage).setImageDrawable(ContextCompat.getDrawable(view.context,R.drawable.ic_announcement))
                view.findViewById<Button>(R.id.notificationCardReviewBtn).setOnClickListener {
                    onlinkClick()
                }
            }
            NotificationType.RoosterMessage -> {
                view.findViewById<Button>(R.id.notificationCardReviewBtn).visibility = View.GONE
                // With no profile URL the default profile image is shown.
                profileImg?.let {
                    view.findViewById<ShapeableImageView>(R.id.notificationCardImage).loadCircularImage(it)
                } ?: view.findViewById<ShapeableImageView>(R.id.notificationCardImage).setImageResource(R.drawable.ic_profile_default_image)
            }
            // A card with no type leaves the button and image as the layout, or a previously bound
            // card, left them.
            null -> {
            }
        }
    }

}
