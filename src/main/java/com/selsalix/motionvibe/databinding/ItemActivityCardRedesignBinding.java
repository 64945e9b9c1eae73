/*
 * Gives typed, non-null references to the views of the item_activity_card_redesign layout, a
 * CardView whose subtree holds the 32 views bound here by ID. Control enters through inflate,
 * which builds the view tree and hands its root to bind, or through bind alone on a root that is
 * already inflated, for example a row view being reused. bind looks up every ID in a fixed order
 * and passes the results to the private constructor, so an instance exists only after all lookups
 * succeed. The first missing ID stops the process with a NullPointerException naming that
 * resource, and the stored references never change afterwards.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

/**
 * Binding class for layout {@link R.layout.item_activity_card_redesign}.
 *
 * Use {@link ItemActivityCardRedesignBinding#inflate(LayoutInflater)} to initialize the binding and
 * then get access to the root view layout.
 */
@SuppressWarnings({"unchecked", "rawtypes", "RedundantSuppression"})
public final class ItemActivityCardRedesignBinding implements ViewBinding {
    // Set once from bind's argument and handed back by getRoot; its CardView type holds because
    // bind casts the root before calling the constructor.
    @NonNull
    private final CardView rootView;

    // A plain View rather than a widget subclass, so only base View calls such as setVisibility
    // apply without a cast; like every public field here it is final and cannot be null once bind
    // has returned.
    @NonNull
    public final View activityButtonDivider;

    @NonNull
    public final TextView activityInstructor;

    @NonNull
    public final ImageView activityInstructorImage;

    @NonNull
    public final TextView activityLocation;

    @NonNull
    public final LinearLayout activityRegisteredFor;

    @NonNull
    public final TextView activityRegisteredForName;

    // A second CardView nested inside the root card; it is a different object from rootView, which
    // is reached only through getRoot.
    @NonNull
    public final CardView activityReview;

    @NonNull
    public final TextView activitySpot;

    @NonNull
    public final TextView activityStartDuration;

    @NonNull
    public final TextView activityTitle;

    // The only field typed as Button; checkinButton and checkinWaitlistButton are TextView and
    // reviewButton is a LinearLayout, so Button-specific calls compile only on this one.
    @NonNull
    public final Button activityUnregister;

    @NonNull
    public final TextView activityWaitlist;

    @NonNull
    public final TextView activityWaitlistMovedoff;

    @NonNull
    public final LinearLayout checkInNotice;

    @NonNull
    public final TextView checkInNoticeTitle;

    @NonNull
    public final ImageView checkInWaitlistAlert;

    @NonNull
    public final ImageView checkInWaitlistClose;

    // Also a plain View, like activityButtonDivider, so setting its color or visibility needs no
    // cast.
    @NonNull
    public final View checkInWaitlistDivider;

    @NonNull
    public final ImageView checkInWaitlistImage;

    // Typed ConstraintLayout, as is mainCardLayout, so constraint-specific APIs are reachable
    // without casting.
    @NonNull
    public final ConstraintLayout checkInWaitlistNotice;

    @NonNull
    public final TextView checkInWaitlistTitle;

    @NonNull
    public final LinearLayout checkedInLayout;

    @NonNull
    public final TextView checkedInWaitlist;

    @NonNull
    public final TextView checkinButton;

    @NonNull
    public final TextView checkinWaitlistButton;

    @NonNull
    public final LinearLayout instructorLayout;

    @NonNull
    public final FrameLayout leftBottomLayout;

    @NonNull
    public final ConstraintLayout mainCardLayout;

    // A LinearLayout, so making it respond to taps uses setOnClickListener on the container rather
    // than any Button method.
    @NonNull
    public final LinearLayout reviewButton;

    @NonNull
    public final FrameLayout rightBottomLayout;

    @NonNull
    public final LinearLayout unregisteredNotice;

    @NonNull
    public final TextView unregisteredNoticeTitle;

    // Private, so bind is the only source of instances; its parameters follow the same order as
    // bind's final call, and adding a view means changing the field, this list, the assignment and
    // that call together.
    private ItemActivityCardRedesignBinding(@NonNull CardView rootView,
            @NonNull View activityButtonDivider, @NonNull TextView activityInstructor,
            @NonNull ImageView activityInstructorImage, @NonNull TextView activityLocation,
            @NonNull LinearLayout activityRegisteredFor,
            @NonNull TextView activityRegisteredForName, @NonNull CardView activityReview,
            @NonNull TextView activitySpot, @NonNull TextView activityStartDuration,
            @NonNull TextView activityTitle, @NonNull Button activityUnregister,
            @NonNull TextView activityWaitlist, @NonNull TextView activityWaitlistMovedoff,
            @NonNull LinearLayout checkInNotice, @NonNull TextView checkInNoticeTitle,
            @NonNull ImageView checkInWaitlistAlert, @NonNull ImageView checkInWaitlistClose,
            @NonNull View checkInWaitlistDivider, @NonNull ImageView checkInWaitlistImage,
            @NonNull ConstraintLayout checkInWaitlistNotice, @NonNull TextView checkInWaitlistTitle,
            @NonNull LinearLayout checkedInLayout, @NonNull TextView checkedInWaitlist,
            @NonNull TextView checkinButton, @NonNull TextView checkinWaitlistButton,
            @NonNull LinearLayout instructorLayout, @NonNull FrameLayout leftBottomLayout,
            @NonNull ConstraintLayout mainCardLayout, @NonNull LinearLayout reviewButton,
            @NonNull FrameLayout rightBottomLayout, @NonNull LinearLayout unregisteredNotice,
            @NonNull TextView unregisteredNoticeTitle) {
        // Stores references only; no view is read or modified here, so building a binding has no
        // visible effect on the layout.
        this.rootView = rootView;
        this.activityButtonDivider = activityButtonDivider;
        this.activityInstructor = activityInstructor;
        this.activityInstructorImage = activityInstructorImage;
        this.activityLocation = activityLocation;
        this.activityRegisteredFor = activityRegisteredFor;
        this.activityRegisteredForName = activityRegisteredForName;
        this.activityReview = activityReview;
        this.activitySpot = activitySpot;
        this.activityStartDuration = activityStartDuration;
        this.activityTitle = activityTitle;
        this.activityUnregister = activityUnregister;
        this.activityWaitlist = activityWaitlist;
        this.activityWaitlistMovedoff = activityWaitlistMovedoff;
        this.checkInNotice = checkInNotice;
        this.checkInNoticeTitle = checkInNoticeTitle;
        this.checkInWaitlistAlert = checkInWaitlistAlert;
        this.checkInWaitlistClose = checkInWaitlistClose;
        this.checkInWaitlistDivider = checkInWaitlistDivider;
        this.checkInWaitlistImage = checkInWaitlistImage;
        this.checkInWaitlistNotice = checkInWaitlistNotice;
        this.checkInWaitlistTitle = checkInWaitlistTitle;
        this.checkedInLayout = checkedInLayout;
        this.checkedInWaitlist = checkedInWaitlist;
        this.checkinButton = checkinButton;
        this.checkinWaitlistButton = checkinWaitlistButton;
        this.instructorLayout = instructorLayout;
        this.leftBottomLayout = leftBottomLayout;
        this.mainCardLayout = mainCardLayout;
        this.reviewButton = reviewButton;
        this.rightBottomLayout = rightBottomLayout;
        this.unregisteredNotice = unregisteredNotice;
        this.unregisteredNoticeTitle = unregisteredNoticeTitle;
    }

    // Narrows ViewBinding's View return type to CardView and returns the same root that was
    // inflated or passed to bind.
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    // Inflates with no parent and no attachment; without a parent the root's layout_ attributes
    // from XML produce no layout params, so the container the caller later adds it to supplies
    // them.
    @NonNull
    public static ItemActivityCardRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // Lets a parent supply layout params for the new root and optionally attaches it; attaching is
    // done here rather than by the inflater so the returned binding is built on the root card, not
    // the parent.
    @NonNull
    public static ItemActivityCardRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false: with true the inflater returns the parent, and bind would then cast
        // the parent to CardView.
        View root = inflater.inflate(R.layout.item_activity_card_redesign, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here, so callers that attach must pass
            // a container.
            parent.addView(root);
        }
        // bind runs after addView, so if an ID is missing the exception is thrown with the card
        // already inside parent.
        return bind(root);
    }

    // Works on any view tree already inflated from this layout, such as a reused row, searching
    // the root and its descendants for each ID.
    @NonNull
    public static ItemActivityCardRedesignBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the ID that
        // failed and the code after the block can name it.
        int id;
        // Every null lookup breaks out of this block to the throw below; the block's normal end is
        // a return, so the throw runs only after a break.
        missingId: {
            // Lookups follow a fixed order and stop at the first miss, so only one ID is reported;
            // if activityTitle and reviewButton were both absent, the message would name
            // activityTitle.
            id = R.id.activityButtonDivider;
            View activityButtonDivider = rootView.findViewById(id);
            if (activityButtonDivider == null) {
                break missingId;
            }

            id = R.id.activityInstructor;
            // The generic findViewById result is cast to the variable's type on assignment, so a
            // view with this ID but an incompatible class throws ClassCastException rather than
            // taking the missing-ID path.
            TextView activityInstructor = rootView.findViewById(id);
            if (activityInstructor == null) {
                break missingId;
            }

            id = R.id.activityInstructorImage;
            ImageView activityInstructorImage = rootView.findViewById(id);
            if (activityInstructorImage == null) {
                break missingId;
            }

            id = R.id.activityLocation;
            TextView activityLocation = rootView.findViewById(id);
            if (activityLocation == null) {
                break missingId;
            }

            id = R.id.activityRegisteredFor;
            LinearLayout activityRegisteredFor = rootView.findViewById(id);
            if (activityRegisteredFor == null) {
                break missingId;
            }

            id = R.id.activityRegisteredForName;
            TextView activityRegisteredForName = rootView.findViewById(id);
            if (activityRegisteredForName == null) {
                break missingId;
            }

            id = R.id.activityReview;
            CardView activityReview = rootView.findViewById(id);
            if (activityReview == null) {
                break missingId;
            }

            id = R.id.activitySpot;
            TextView activitySpot = rootView.findViewById(id);
            if (activitySpot == null) {
                break missingId;
            }

            id = R.id.activityStartDuration;
            TextView activityStartDuration = rootView.findViewById(id);
            if (activityStartDuration == null) {
                break missingId;
            }

            id = R.id.activityTitle;
            TextView activityTitle = rootView.findViewById(id);
            if (activityTitle == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.activityUnregister;
            Button activityUnregister = rootView.findViewById(id);
            if (activityUnregister == null) {
                break missingId;
            }

            id = R.id.activityWaitlist;
            TextView activityWaitlist = rootView.findViewById(id);
            if (activityWaitlist == null) {
                break missingId;
            }

            id = R.id.activityWaitlistMovedoff;
            TextView activityWaitlistMovedoff = rootView.findViewById(id);
            if (activityWaitlistMovedoff == null) {
                break missingId;
            }

            id = R.id.checkInNotice;
            LinearLayout checkInNotice = rootView.findViewById(id);
            if (checkInNotice == null) {
                break missingId;
            }

            id = R.id.checkInNoticeTitle;
            TextView checkInNoticeTitle = rootView.findViewById(id);
            if (checkInNoticeTitle == null) {
                break missingId;
            }

            id = R.id.checkInWaitlistAlert;
            ImageView checkInWaitlistAlert = rootView.findViewById(id);
            if (checkInWaitlistAlert == null) {
                break missingId;
            }

            id = R.id.checkInWaitlistClose;
            ImageView checkInWaitlistClose = rootView.findViewById(id);
            if (checkInWaitlistClose == null) {
                break missingId;
            }

            id = R.id.checkInWaitlistDivider;
            // Looked up as a plain View, so any view class with this ID satisfies the check.
            View checkInWaitlistDivider = rootView.findViewById(id);
            if (checkInWaitlistDivider == null) {
                break missingId;
            }

            id = R.id.checkInWaitlistImage;
            ImageView checkInWaitlistImage = rootView.findViewById(id);
            if (checkInWaitlistImage == null) {
                break missingId;
            }

            id = R.id.checkInWaitlistNotice;
            ConstraintLayout checkInWaitlistNotice = rootView.findViewById(id);
            if (checkInWaitlistNotice == null) {
                break missingId;
            }

            id = R.id.checkInWaitlistTitle;
            TextView checkInWaitlistTitle = rootView.findViewById(id);
            if (checkInWaitlistTitle == null) {
                break missingId;
            }

            id = R.id.checkedInLayout;
            LinearLayout checkedInLayout = rootView.findViewById(id);
            if (checkedInLayout == null) {
                break missingId;
            }

            id = R.id.checkedInWaitlist;
            TextView checkedInWaitlist = rootView.findViewById(id);
            if (checkedInWaitlist == null) {
                break missingId;
            }

            id = R.id.checkinButton;
            // Declared TextView although named as a button; a Button in the layout would still
            // pass, since Button extends TextView.
            TextView checkinButton = rootView.findViewById(id);
            if (checkinButton == null) {
                break missingId;
            }

            id = R.id.checkinWaitlistButton;
            TextView checkinWaitlistButton = rootView.findViewById(id);
            if (checkinWaitlistButton == null) {
                break missingId;
            }

            id = R.id.instructorLayout;
            LinearLayout instructorLayout = rootView.findViewById(id);
            if (instructorLayout == null) {
                break missingId;
            }

            id = R.id.leftBottomLayout;
            FrameLayout leftBottomLayout = rootView.findViewById(id);
            if (leftBottomLayout == null) {
                break missingId;
            }

            id = R.id.mainCardLayout;
            ConstraintLayout mainCardLayout = rootView.findViewById(id);
            if (mainCardLayout == null) {
                break missingId;
            }

            id = R.id.reviewButton;
            LinearLayout reviewButton = rootView.findViewById(id);
            if (reviewButton == null) {
                break missingId;
            }

            id = R.id.rightBottomLayout;
            FrameLayout rightBottomLayout = rootView.findViewById(id);
            if (rightBottomLayout == null) {
                break missingId;
            }

            id = R.id.unregisteredNotice;
            LinearLayout unregisteredNotice = rootView.findViewById(id);
            if (unregisteredNotice == null) {
                break missingId;
            }

            id = R.id.unregisteredNoticeTitle;
            TextView unregisteredNoticeTitle = rootView.findViewById(id);
            if (unregisteredNoticeTitle == null) {
                break missingId;
            }

            // The root is cast only after all 32 lookups succeed, so a root that is not a CardView
            // passes every ID check and then fails here with ClassCastException.
            return new ItemActivityCardRedesignBinding((CardView) rootView, activityButtonDivider,
                    activityInstructor, activityInstructorImage, activityLocation,
                    activityRegisteredFor, activityRegisteredForName, activityReview, activitySpot,
                    activityStartDuration, activityTitle, activityUnregister, activityWaitlist,
                    activityWaitlistMovedoff, checkInNotice, checkInNoticeTitle,
                    checkInWaitlistAlert, checkInWaitlistClose, checkInWaitlistDivider,
                    checkInWaitlistImage, checkInWaitlistNotice, checkInWaitlistTitle,
                    checkedInLayout, checkedInWaitlist, checkinButton, checkinWaitlistButton,
                    instructorLayout, leftBottomLayout, mainCardLayout, reviewButton,
                    rightBottomLayout, unregisteredNotice, unregisteredNoticeTitle);
        }
        // Turns the saved int ID into its full resource name for the message; getResourceName
        // throws Resources.NotFoundException instead if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned: callers of bind or inflate get either a binding with all
        // 32 views or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
