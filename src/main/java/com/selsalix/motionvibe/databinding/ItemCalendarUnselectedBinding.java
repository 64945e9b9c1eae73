/*
 * Binds the item_calendar_unselected layout, a CardView with day letter and day number text views,
 * and exposes the root card a second time as calendarItemContainer. inflate builds the tree and
 * forwards its root to bind; bind requires both text views and throws a NullPointerException
 * naming the first one that is absent.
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
 * Binding class for layout {@link R.layout.item_calendar_unselected}.
 *
 * Use {@link ItemCalendarUnselectedBinding#inflate(LayoutInflater)} to initialize the binding and
 * then get access to the root view layout.
 */
@SuppressWarnings({"unchecked", "rawtypes", "RedundantSuppression"})
public final class ItemCalendarUnselectedBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    // Refers to the same object as rootView, so changing its appearance changes the whole item;
    // getRoot and this field are interchangeable.
    @NonNull
    public final CardView calendarItemContainer;

    @NonNull
    public final TextView dayLetter;

    @NonNull
    public final TextView dayNumber;

    private ItemCalendarUnselectedBinding(@NonNull CardView rootView,
            @NonNull CardView calendarItemContainer, @NonNull TextView dayLetter,
            @NonNull TextView dayNumber) {
        this.rootView = rootView;
        this.calendarItemContainer = calendarItemContainer;
        this.dayLetter = dayLetter;
        this.dayNumber = dayNumber;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarUnselectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarUnselectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_calendar_unselected, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true; the view is added before
            // bind runs, so a missing ID still leaves it attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarUnselectedBinding bind(@NonNull View rootView) {
        int id;
        // The root is cast before any lookup, so a root that is not a CardView fails with
        // ClassCastException at once, and calendarItemContainer can never be the ID reported as
        // missing.
        missingId: {
            // The root card itself is the calendar item container.
            CardView calendarItemContainer = (CardView) rootView;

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

            return new ItemCalendarUnselectedBinding((CardView) rootView, calendarItemContainer,
                    dayLetter, dayNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
