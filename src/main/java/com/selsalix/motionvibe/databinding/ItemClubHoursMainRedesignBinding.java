/*
 * Binds the item_club_hours_main_redesign layout, a ConstraintLayout root with a title and two
 * hours text views. Either inflate, which forwards the new root, or a direct call to bind on an
 * existing root yields the binding; bind checks the three IDs in order and throws a
 * NullPointerException naming the first one missing.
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
 * Binding class for layout {@link R.layout.item_club_hours_main_redesign}.
 *
 * Use {@link ItemClubHoursMainRedesignBinding#inflate(LayoutInflater)} to initialize the binding and
 * then get access to the root view layout.
 */
@SuppressWarnings({"unchecked", "rawtypes", "RedundantSuppression"})
public final class ItemClubHoursMainRedesignBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView locationInfoDaysHourTitle;

    @NonNull
    public final TextView locationInfoMainHours;

    // A separate TextView from locationInfoMainHours; both are required, so a layout variant
    // lacking either cannot be bound.
    @NonNull
    public final TextView locationInfoMainHours2;

    private ItemClubHoursMainRedesignBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView locationInfoDaysHourTitle, @NonNull TextView locationInfoMainHours,
            @NonNull TextView locationInfoMainHours2) {
        this.rootView = rootView;
        this.locationInfoDaysHourTitle = locationInfoDaysHourTitle;
        this.locationInfoMainHours = locationInfoMainHours;
        this.locationInfoMainHours2 = locationInfoMainHours2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClubHoursMainRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClubHoursMainRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_club_hours_main_redesign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional addView, so if bind throws the root is already in parent.
        return bind(root);
    }

    @NonNull
    public static ItemClubHoursMainRedesignBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findViewById searches the root and its descendants; the generic return is cast to
            // TextView on assignment, so a view of another class with this ID throws
            // ClassCastException.
            id = R.id.locationInfoDaysHourTitle;
            TextView locationInfoDaysHourTitle = rootView.findViewById(id);
            if (locationInfoDaysHourTitle == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.locationInfoMainHours;
            TextView locationInfoMainHours = rootView.findViewById(id);
            if (locationInfoMainHours == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.locationInfoMainHours2;
            TextView locationInfoMainHours2 = rootView.findViewById(id);
            if (locationInfoMainHours2 == null) {
                break missingId;
            }

            // Constructed only after all three lookups; the root cast to ConstraintLayout happens
            // here, after the ID checks.
            return new ItemClubHoursMainRedesignBinding((ConstraintLayout) rootView,
                    locationInfoDaysHourTitle, locationInfoMainHours, locationInfoMainHours2);
        }
        // The exception text is the message prefix joined with the resource name; no partial
        // binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
