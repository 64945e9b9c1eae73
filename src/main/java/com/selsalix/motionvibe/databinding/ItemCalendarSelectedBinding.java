/*
 * Binds the item_calendar_selected layout, a CardView holding the day letter and day number text
 * views. inflate builds the tree and passes the root to bind, which finds both text views and
 * constructs the binding only if each is present, else throws a NullPointerException with the
 * missing resource name.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

/**
 * Binding class for layout {@link R.layout.item_calendar_selected}.
 *
 * Use {@link ItemCalendarSelectedBinding#inflate(LayoutInflater)} to initialize the binding and then
 * get access to the root view layout.
 */
@SuppressWarnings({"unchecked", "rawtypes", "RedundantSuppression"})
public final class ItemCalendarSelectedBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView dayLetter;

    @NonNull
    public final TextView dayNumber;

    // Private, so bind is the only way to obtain an instance and the two TextView references are
    // guaranteed non-null.
    private ItemCalendarSelectedBinding(@NonNull CardView rootView, @NonNull TextView dayLetter,
            @NonNull TextView dayNumber) {
        this.rootView = rootView;
        this.dayLetter = dayLetter;
        this.dayNumber = dayNumber;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarSelectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the card itself, which
        // bind casts to CardView.
        View root = inflater.inflate(R.layout.item_calendar_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarSelectedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // dayLetter is checked first; if both views were absent, only dayLetter would appear
            // in the exception message.
            id = com.motionvibe.goldsbangor.R.id.dayLetter;
            TextView dayLetter = rootView.findViewById(id);
            if (dayLetter == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.dayNumber;
            TextView dayNumber = rootView.findViewById(id);
            if (dayNumber == null) {
                break missingId;
            }

            return new ItemCalendarSelectedBinding((CardView) rootView, dayLetter, dayNumber);
        }
        // Converts the failing int ID into its full resource name for the message; the binding is
        // never created on this path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
