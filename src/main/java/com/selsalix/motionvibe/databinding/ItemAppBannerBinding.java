/*
 * Gives typed references to the three ID-bearing views of the item_app_banner layout, whose root
 * is a ConstraintLayout. inflate creates the tree and forwards its root to bind, which resolves
 * the close image and the two text views in order and builds the binding only when all three are
 * found; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

/**
 * Binding class for layout {@link R.layout.item_app_banner}.
 *
 * Use {@link ItemAppBannerBinding#inflate(LayoutInflater)} to initialize the binding and then get
 * access to the root view layout.
 */
@SuppressWarnings({"unchecked", "rawtypes", "RedundantSuppression"})
public final class ItemAppBannerBinding implements ViewBinding {
    // Returned by getRoot as ConstraintLayout; bind's cast fixes that type, so a layout whose root
    // is another class fails with ClassCastException after the three lookups succeed.
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appBannerClose;

    @NonNull
    public final TextView appBannerDescription;

    @NonNull
    public final TextView appBannerTitle;

    private ItemAppBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView appBannerClose, @NonNull TextView appBannerDescription,
            @NonNull TextView appBannerTitle) {
        this.rootView = rootView;
        this.appBannerClose = appBannerClose;
        this.appBannerDescription = appBannerDescription;
        this.appBannerTitle = appBannerTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params for the root; attaching is done
        // separately below so the inflater returns the banner root and not the parent.
        View root = inflater.inflate(R.layout.item_app_banner, parent, false);
        // A true flag with a null parent fails on addView, so callers that attach must pass a
        // container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.motionvibe.goldsbangor.R.id.appBannerClose;
            ImageView appBannerClose = rootView.findViewById(id);
            if (appBannerClose == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.appBannerDescription;
            TextView appBannerDescription = rootView.findViewById(id);
            if (appBannerDescription == null) {
                break missingId;
            }

            id = com.motionvibe.goldsbangor.R.id.appBannerTitle;
            TextView appBannerTitle = rootView.findViewById(id);
            if (appBannerTitle == null) {
                break missingId;
            }

            return new ItemAppBannerBinding((ConstraintLayout) rootView, appBannerClose,
                    appBannerDescription, appBannerTitle);
        }
        // Reached only through a break; id then holds the ID whose lookup returned null, e.g.
        // appBannerTitle if the close and description views were found but the title was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
