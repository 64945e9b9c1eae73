/*
 * Gives typed, non-null access to the eight required child views of the
 * bottom_sheet_schedule_unregistered layout. The inflate methods create the views from that layout
 * and pass the root to bind. bind looks up each child by id and either builds the object or throws
 * a NullPointerException naming the first id it could not find.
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
 * The constructor is private, so an instance exists only after bind has found every child, and no
 * field is ever null.
 */
public final class BottomSheetScheduleUnregisteredBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts it to ConstraintLayout after all lookups pass, so a root of
     * another class throws a ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button keepMeBtn;

    @NonNull
    public final Button unregisterBtn;

    @NonNull
    public final ImageView unregisterPopupClose;

    /**
     * Typed as plain View, so any view class at this id satisfies bind.
     */
    @NonNull
    public final View unregisterPopupTopContainer;

    @NonNull
    public final TextView unregisteredActivityDate;

    @NonNull
    public final TextView unregisteredActivityLocation;

    @NonNull
    public final TextView unregisteredActivityTitle;

    @NonNull
    public final TextView unregisteredPopupDesc;

    /**
     * Keeps each argument as given. Its parameter order must match the argument list in bind,
     * because several parameters share a type and a swap would compile unnoticed.
     */
    private BottomSheetScheduleUnregisteredBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button keepMeBtn, @NonNull Button unregisterBtn,
            @NonNull ImageView unregisterPopupClose, @NonNull View unregisterPopupTopContainer,
            @NonNull TextView unregisteredActivityDate,
            @NonNull TextView unregisteredActivityLocation,
            @NonNull TextView unregisteredActivityTitle,
            @NonNull TextView unregisteredPopupDesc) {
        this.rootView = rootView;
        this.keepMeBtn = keepMeBtn;
        this.unregisterBtn = unregisterBtn;
        this.unregisterPopupClose = unregisterPopupClose;
        this.unregisterPopupTopContainer = unregisterPopupTopContainer;
        this.unregisteredActivityDate = unregisteredActivityDate;
        this.unregisteredActivityLocation = unregisteredActivityLocation;
        this.unregisteredActivityTitle = unregisteredActivityTitle;
        this.unregisteredPopupDesc = unregisteredPopupDesc;
    }

    /**
     * Returns the view bind received, narrowed to ConstraintLayout, as ViewBinding requires.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are not resolved against any
     * container.
     */
    @NonNull
    public static BottomSheetScheduleUnregisteredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetScheduleUnregisteredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached even when a parent is given. The parent only supplies
        // layout parameters, and attaching happens below.
        View root = inflater.inflate(R.layout.bottom_sheet_schedule_unregistered, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree holding the eight ids, not just one from inflate. Checks run top to
     * bottom, so if both keepMeBtn and unregisteredPopupDesc are missing, the error names
     * keepMeBtn.
     */
    @NonNull
    public static BottomSheetScheduleUnregisteredBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its id and the block is left.
        int id;
        missingId: {
            id = com.motionvibe.goldsbangor.R.id.keepMeBtn;
            // findViewById returns null when neither rootView nor any descendant has the id. A
            // view with the id but of a class that is not a Button fails with a ClassCastException
            // instead.
            Button keepMeBtn = rootView.findViewById(id);
            if (keepMeBtn == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.unregisterBtn;
            Button unregisterBtn = rootView.findViewById(id);
            if (unregisterBtn == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.unregisterPopupClose;
            ImageView unregisterPopupClose = rootView.findViewById(id);
            if (unregisterPopupClose == null) {
                break missingId;
            }

            // Unlike the ids around it, this one comes from com.selsalix.motionvibe.R; the lookup
            // only works if it matches the id used in the layout.
            id = R.id.unregisterPopupTopContainer;
            View unregisterPopupTopContainer = rootView.findViewById(id);
            if (unregisterPopupTopContainer == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.unregisteredActivityDate;
            TextView unregisteredActivityDate = rootView.findViewById(id);
            if (unregisteredActivityDate == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.unregisteredActivityLocation;
            TextView unregisteredActivityLocation = rootView.findViewById(id);
            if (unregisteredActivityLocation == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.unregisteredActivityTitle;
            TextView unregisteredActivityTitle = rootView.findViewById(id);
            if (unregisteredActivityTitle == null) {
                break missingId;
            }

            id = R.id.unregisteredPopupDesc;
            TextView unregisteredPopupDesc = rootView.findViewById(id);
            if (unregisteredPopupDesc == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null.
            return new BottomSheetScheduleUnregisteredBinding((ConstraintLayout) rootView, keepMeBtn,
                    unregisterBtn, unregisterPopupClose, unregisterPopupTopContainer,
                    unregisteredActivityDate, unregisteredActivityLocation,
                    unregisteredActivityTitle, unregisteredPopupDesc);
        }
        // Builds the full package:type/entry name of the id left in id when the block was exited.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so that is the type to catch for an incomplete layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
