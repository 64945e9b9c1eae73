/*
 * Binds the item_club_hours_all_redesign layout, whose ConstraintLayout root holds three text
 * views for location hours. inflate creates the view tree and passes the root to bind; bind finds
 * the three views in declaration order and constructs the binding only if all exist, otherwise it
 * throws a NullPointerException carrying the resource name of the first missing one.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

/**
 * Binding class for layout {@link R.layout.item_club_hours_all_redesign}.
 *
 * Use {@link ItemClubHoursAllRedesignBinding#inflate(LayoutInflater)} to initialize the binding and
 * then get access to the root view layout.
 */
@SuppressWarnings({"unchecked", "rawtypes", "RedundantSuppression"})
public final class ItemClubHoursAllRedesignBinding implements ViewBinding {
    // Kept private and exposed through getRoot; its static type depends on bind's cast of the
    // inflated root.
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView locationInfoHoursFirst;

    @NonNull
    public final TextView locationInfoHoursLabelsFirst;

    @NonNull
    public final TextView locationInfoHoursSecond;

    private ItemClubHoursAllRedesignBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView locationInfoHoursFirst,
            @NonNull TextView locationInfoHoursLabelsFirst,
            @NonNull TextView locationInfoHoursSecond) {
        this.rootView = rootView;
        this.locationInfoHoursFirst = locationInfoHoursFirst;
        this.locationInfoHoursLabelsFirst = locationInfoHoursLabelsFirst;
        this.locationInfoHoursSecond = locationInfoHoursSecond;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClubHoursAllRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from XML are not turned into layout
        // params; the container the caller later adds the view to supplies its own params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClubHoursAllRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_club_hours_all_redesign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClubHoursAllRedesignBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this labelled block with id still holding the failing
        // value, e.g. locationInfoHoursSecond when the first two were found.
        missingId: {
            id = com.motionvibe.goldsbangor.R.id.locationInfoHoursFirst;
            TextView locationInfoHoursFirst = rootView.findViewById(id);
            if (locationInfoHoursFirst == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.locationInfoHoursLabelsFirst;
            TextView locationInfoHoursLabelsFirst = rootView.findViewById(id);
            if (locationInfoHoursLabelsFirst == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.locationInfoHoursSecond;
            TextView locationInfoHoursSecond = rootView.findViewById(id);
            if (locationInfoHoursSecond == null) {
                break missingId;
            }

            return new ItemClubHoursAllRedesignBinding((ConstraintLayout) rootView,
                    locationInfoHoursFirst, locationInfoHoursLabelsFirst, locationInfoHoursSecond);
        }
        // getResourceName itself throws Resources.NotFoundException if id is unknown to the root's
        // resources, in which case that exception replaces this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
