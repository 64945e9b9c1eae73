/*
 * Gives typed access to the views of the bottom_sheet_schedule_cycle_map layout, so callers reach
 * them without their own lookups. Either inflate method builds the view tree from that layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order and calls the
 * private constructor only once all are found. A missing child stops the lookups and raises a
 * NullPointerException that names its resource. The result keeps the root, returned by getRoot,
 * plus one public final field per child, each set once and never reassigned.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;
import com.selsalix.motionvibe.views.SeatView.SeatView;

/**
 * Objects of this class come only from bind, because the constructor is private, so every field
 * refers to a view that was found under the root when bind ran.
 */
public final class BottomSheetScheduleCycleMapBinding implements ViewBinding {
    /**
     * Holds the root of the layout. bind casts the root to ConstraintLayout only after every child
     * lookup has succeeded, so a root of another class fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind assigns the lookup result to a SeatView variable, so a view of another class carrying
     * this id throws a ClassCastException instead of producing the missing-view message.
     */
    @NonNull
    public final SeatView bikeView;

    @NonNull
    public final TextView bottomNoteDesc;

    @NonNull
    public final TextView bottomNoteTitle;

    @NonNull
    public final TextView cyclePopupActivityDate;

    @NonNull
    public final TextView cyclePopupActivityDate2nd;

    @NonNull
    public final TextView cyclePopupActivityLocation;

    @NonNull
    public final TextView cyclePopupActivityTitle;

    @NonNull
    public final TextView cyclePopupActivityTitle2nd;

    /**
     * The container fields are typed as plain View, so any view class at these ids is accepted,
     * and callers need a cast to use anything beyond View methods.
     */
    @NonNull
    public final View cyclePopupBottomContainer;

    @NonNull
    public final View cyclePopupBottomContainer2nd;

    @NonNull
    public final View cyclePopupBottomContainerBlue;

    @NonNull
    public final ImageView cyclePopupClose;

    @NonNull
    public final TextView cyclePopupTopBarTitle;

    @NonNull
    public final View cyclePopupTopContainer;

    @NonNull
    public final View cyclePopupTopContainer2nd;

    @NonNull
    public final Button gotItBtn;

    @NonNull
    public final TextView popupReminder;

    @NonNull
    public final ImageView popupReminderImg;

    @NonNull
    public final TextView selectedSeatText;

    @NonNull
    public final TextView topContainerDescription;

    @NonNull
    public final TextView topContainerTitle;

    /**
     * Stores each argument as given. The parameter order must match the argument order in bind:
     * many parameters share the type TextView or View, so a swap would still compile but wire the
     * wrong view to a field.
     */
    private BottomSheetScheduleCycleMapBinding(@NonNull ConstraintLayout rootView,
            @NonNull SeatView bikeView, @NonNull TextView bottomNoteDesc,
            @NonNull TextView bottomNoteTitle, @NonNull TextView cyclePopupActivityDate,
            @NonNull TextView cyclePopupActivityDate2nd,
            @NonNull TextView cyclePopupActivityLocation,
            @NonNull TextView cyclePopupActivityTitle,
            @NonNull TextView cyclePopupActivityTitle2nd,
            @NonNull View cyclePopupBottomContainer, @NonNull View cyclePopupBottomContainer2nd,
            @NonNull View cyclePopupBottomContainerBlue, @NonNull ImageView cyclePopupClose,
            @NonNull TextView cyclePopupTopBarTitle, @NonNull View cyclePopupTopContainer,
            @NonNull View cyclePopupTopContainer2nd, @NonNull Button gotItBtn,
            @NonNull TextView popupReminder, @NonNull ImageView popupReminderImg,
            @NonNull TextView selectedSeatText, @NonNull TextView topContainerDescription,
            @NonNull TextView topContainerTitle) {
        this.rootView = rootView;
        this.bikeView = bikeView;
        this.bottomNoteDesc = bottomNoteDesc;
        this.bottomNoteTitle = bottomNoteTitle;
        this.cyclePopupActivityDate = cyclePopupActivityDate;
        this.cyclePopupActivityDate2nd = cyclePopupActivityDate2nd;
        this.cyclePopupActivityLocation = cyclePopupActivityLocation;
        this.cyclePopupActivityTitle = cyclePopupActivityTitle;
        this.cyclePopupActivityTitle2nd = cyclePopupActivityTitle2nd;
        this.cyclePopupBottomContainer = cyclePopupBottomContainer;
        this.cyclePopupBottomContainer2nd = cyclePopupBottomContainer2nd;
        this.cyclePopupBottomContainerBlue = cyclePopupBottomContainerBlue;
        this.cyclePopupClose = cyclePopupClose;
        this.cyclePopupTopBarTitle = cyclePopupTopBarTitle;
        this.cyclePopupTopContainer = cyclePopupTopContainer;
        this.cyclePopupTopContainer2nd = cyclePopupTopContainer2nd;
        this.gotItBtn = gotItBtn;
        this.popupReminder = popupReminder;
        this.popupReminderImg = popupReminderImg;
        this.selectedSeatText = selectedSeatText;
        this.topContainerDescription = topContainerDescription;
        this.topContainerTitle = topContainerTitle;
    }

    /**
     * Implements ViewBinding by returning the same view bind received, narrowed to
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against any
     * container. Use the three-argument form when the future parent is known.
     */
    @NonNull
    public static BottomSheetScheduleCycleMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetScheduleCycleMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // attachToRoot is false so the call returns the root itself rather than the parent, and
        // attaching is done just below.
        View root = inflater.inflate(R.layout.bottom_sheet_schedule_cycle_map, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing, the exception comes when the
        // root is already inside the parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds every required id, whether or not it came from
     * inflate; it inflates nothing itself. The lookups run in the order written, so if both
     * bikeView and gotItBtn are absent, the message names bikeView's id.
     */
    @NonNull
    public static BottomSheetScheduleCycleMapBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its id and the block is left.
        int id;
        missingId: {
            // These ids come from com.motionvibe.goldsbangor.R while the layout is inflated from
            // com.selsalix.motionvibe.R, so both resource classes must agree on these ids for the
            // lookups to succeed.
            id = com.motionvibe.goldsbangor.R.id.bikeView;
            // findViewById checks rootView and its descendants and returns null when no view has
            // the id. That null is what the check below turns into the missing-view path.
            SeatView bikeView = rootView.findViewById(id);
            if (bikeView == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.bottomNoteDesc;
            TextView bottomNoteDesc = rootView.findViewById(id);
            if (bottomNoteDesc == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.bottomNoteTitle;
            TextView bottomNoteTitle = rootView.findViewById(id);
            if (bottomNoteTitle == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupActivityDate;
            TextView cyclePopupActivityDate = rootView.findViewById(id);
            if (cyclePopupActivityDate == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupActivityDate2nd;
            TextView cyclePopupActivityDate2nd = rootView.findViewById(id);
            if (cyclePopupActivityDate2nd == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupActivityLocation;
            TextView cyclePopupActivityLocation = rootView.findViewById(id);
            if (cyclePopupActivityLocation == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupActivityTitle;
            TextView cyclePopupActivityTitle = rootView.findViewById(id);
            if (cyclePopupActivityTitle == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupActivityTitle2nd;
            TextView cyclePopupActivityTitle2nd = rootView.findViewById(id);
            if (cyclePopupActivityTitle2nd == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupBottomContainer;
            View cyclePopupBottomContainer = rootView.findViewById(id);
            if (cyclePopupBottomContainer == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupBottomContainer2nd;
            View cyclePopupBottomContainer2nd = rootView.findViewById(id);
            if (cyclePopupBottomContainer2nd == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupBottomContainerBlue;
            View cyclePopupBottomContainerBlue = rootView.findViewById(id);
            if (cyclePopupBottomContainerBlue == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupClose;
            ImageView cyclePopupClose = rootView.findViewById(id);
            if (cyclePopupClose == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupTopBarTitle;
            TextView cyclePopupTopBarTitle = rootView.findViewById(id);
            if (cyclePopupTopBarTitle == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupTopContainer;
            View cyclePopupTopContainer = rootView.findViewById(id);
            if (cyclePopupTopContainer == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.cyclePopupTopContainer2nd;
            View cyclePopupTopContainer2nd = rootView.findViewById(id);
            if (cyclePopupTopContainer2nd == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.gotItBtn;
            Button gotItBtn = rootView.findViewById(id);
            if (gotItBtn == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.popupReminder;
            TextView popupReminder = rootView.findViewById(id);
            if (popupReminder == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.popupReminderImg;
            ImageView popupReminderImg = rootView.findViewById(id);
            if (popupReminderImg == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.selectedSeatText;
            TextView selectedSeatText = rootView.findViewById(id);
            if (selectedSeatText == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.topContainerDescription;
            TextView topContainerDescription = rootView.findViewById(id);
            if (topContainerDescription == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.topContainerTitle;
            TextView topContainerTitle = rootView.findViewById(id);
            if (topContainerTitle == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups returned non-null. The constructor receives
            // the root plus those twenty-one views, in the same order as its parameters.
            return new BottomSheetScheduleCycleMapBinding((ConstraintLayout) rootView, bikeView,
                    bottomNoteDesc, bottomNoteTitle, cyclePopupActivityDate, cyclePopupActivityDate2nd,
                    cyclePopupActivityLocation, cyclePopupActivityTitle, cyclePopupActivityTitle2nd,
                    cyclePopupBottomContainer, cyclePopupBottomContainer2nd,
                    cyclePopupBottomContainerBlue, cyclePopupClose, cyclePopupTopBarTitle,
                    cyclePopupTopContainer, cyclePopupTopContainer2nd, gotItBtn, popupReminder,
                    popupReminderImg, selectedSeatText, topContainerDescription, topContainerTitle);
        }
        // Turns the id held when the block was left into its full resource name, in
        // package:type/entry form, using the resources of rootView's context.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so code that wants to react to a missing view has to
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
