/*
 * Wraps the bottom_sheet_schedule_registered layout in an object whose public fields point
 * straight at its twelve required child views. inflate creates the views from the layout, attaches
 * the root to a parent only when asked, then hands the root to bind. bind finds the children one
 * by one and builds the object only when none is missing. Otherwise it throws a
 * NullPointerException naming the first absent id. The fields never change after construction.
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

/**
 * Only bind can create instances, since the constructor is private, so each public field is
 * guaranteed to be non-null.
 */
public final class BottomSheetScheduleRegisteredBinding implements ViewBinding {
    /**
     * The root, typed as ConstraintLayout. bind casts to that type only after the last child is
     * found, so a different root class fails with a ClassCastException at that point.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView blueCheckmark;

    @NonNull
    public final TextView bottomNoteDesc;

    @NonNull
    public final TextView bottomNoteTitle;

    @NonNull
    public final Button gotItBtn;

    /**
     * The two container fields are plain View, so bind accepts a view of any class at those ids.
     */
    @NonNull
    public final View registerPopupBottomContainer;

    @NonNull
    public final ImageView registerPopupClose;

    @NonNull
    public final View registerPopupTopContainer;

    @NonNull
    public final TextView registeredActivityDate;

    @NonNull
    public final TextView registeredActivityLocation;

    @NonNull
    public final TextView registeredActivityTitle;

    @NonNull
    public final TextView registeredPopupDesc;

    @NonNull
    public final TextView registeredPopupGetReady;

    /**
     * Arguments are stored unchanged, and their order must line up with the call in bind. Most
     * parameters are TextView, so swapping two would compile and silently bind the wrong view.
     */
    private BottomSheetScheduleRegisteredBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView blueCheckmark, @NonNull TextView bottomNoteDesc,
            @NonNull TextView bottomNoteTitle, @NonNull Button gotItBtn,
            @NonNull View registerPopupBottomContainer, @NonNull ImageView registerPopupClose,
            @NonNull View registerPopupTopContainer, @NonNull TextView registeredActivityDate,
            @NonNull TextView registeredActivityLocation,
            @NonNull TextView registeredActivityTitle, @NonNull TextView registeredPopupDesc,
            @NonNull TextView registeredPopupGetReady) {
        this.rootView = rootView;
        this.blueCheckmark = blueCheckmark;
        this.bottomNoteDesc = bottomNoteDesc;
        this.bottomNoteTitle = bottomNoteTitle;
        this.gotItBtn = gotItBtn;
        this.registerPopupBottomContainer = registerPopupBottomContainer;
        this.registerPopupClose = registerPopupClose;
        this.registerPopupTopContainer = registerPopupTopContainer;
        this.registeredActivityDate = registeredActivityDate;
        this.registeredActivityLocation = registeredActivityLocation;
        this.registeredActivityTitle = registeredActivityTitle;
        this.registeredPopupDesc = registeredPopupDesc;
        this.registeredPopupGetReady = registeredPopupGetReady;
    }

    /**
     * Returns the root passed to bind, which is what ViewBinding callers use as the content view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attach, so the root's layout_
     * attributes are not applied against a container.
     */
    @NonNull
    public static BottomSheetScheduleRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetScheduleRegisteredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root itself is returned rather than the parent. A non-null
        // parent still lets the inflater build the root's layout parameters.
        View root = inflater.inflate(R.layout.bottom_sheet_schedule_registered, parent, false);
        // A true attachToParent with a null parent fails here, since addView is called on parent
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is tried in the written order, and the first one returning null ends the block.
     * For example, if registerPopupClose and registeredPopupDesc are both absent, the message
     * names registerPopupClose's id.
     */
    @NonNull
    public static BottomSheetScheduleRegisteredBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its id and the block is left.
        int id;
        missingId: {
            // This file mixes ids from com.selsalix.motionvibe.R and
            // com.motionvibe.goldsbangor.R; each lookup only succeeds if the id it uses matches
            // the one in the inflated layout.
            id = R.id.blueCheckmark;
            ImageView blueCheckmark = rootView.findViewById(id);
            if (blueCheckmark == null) {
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

            id = com.motionvibe.goldsbangor.R.id.gotItBtn;
            Button gotItBtn = rootView.findViewById(id);
            if (gotItBtn == null) {
                break missingId;
            }

            id = R.id.registerPopupBottomContainer;
            View registerPopupBottomContainer = rootView.findViewById(id);
            if (registerPopupBottomContainer == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.registerPopupClose;
            ImageView registerPopupClose = rootView.findViewById(id);
            if (registerPopupClose == null) {
                break missingId;
            }

            id = R.id.registerPopupTopContainer;
            View registerPopupTopContainer = rootView.findViewById(id);
            if (registerPopupTopContainer == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.registeredActivityDate;
            TextView registeredActivityDate = rootView.findViewById(id);
            if (registeredActivityDate == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.registeredActivityLocation;
            TextView registeredActivityLocation = rootView.findViewById(id);
            if (registeredActivityLocation == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.registeredActivityTitle;
            TextView registeredActivityTitle = rootView.findViewById(id);
            if (registeredActivityTitle == null) {
                break missingId;
            }

            id = R.id.registeredPopupDesc;
            TextView registeredPopupDesc = rootView.findViewById(id);
            if (registeredPopupDesc == null) {
                break missingId;
            }

            id = R.id.registeredPopupGetReady;
            TextView registeredPopupGetReady = rootView.findViewById(id);
            if (registeredPopupGetReady == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeeded. The constructor receives them in
            // the same order as its parameters.
            return new BottomSheetScheduleRegisteredBinding((ConstraintLayout) rootView, blueCheckmark,
                    bottomNoteDesc, bottomNoteTitle, gotItBtn, registerPopupBottomContainer,
                    registerPopupClose, registerPopupTopContainer, registeredActivityDate,
                    registeredActivityLocation, registeredActivityTitle, registeredPopupDesc,
                    registeredPopupGetReady);
        }
        // Builds the package:type/entry name of the id that was missing, using rootView's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle an incomplete layout must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
