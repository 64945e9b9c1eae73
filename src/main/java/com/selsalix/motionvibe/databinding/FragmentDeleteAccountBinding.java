/*
 * Holds the seven views of the fragment_delete_account layout, a button, five text views and an
 * image, rooted in a ConstraintLayout. Both inflate methods end in bind, which looks up each child
 * by id and either builds the holder or throws naming the first absent view.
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

public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final TextView deleteTitle;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final TextView desc2;

  @NonNull
  public final TextView desc3;

  @NonNull
  public final TextView desc4;

  @NonNull
  public final ImageView icon;

  /**
   * Private, so only bind, after all seven lookups succeed, can create an instance.
   */
  private FragmentDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteBtn, @NonNull TextView deleteTitle, @NonNull TextView desc1,
      @NonNull TextView desc2, @NonNull TextView desc3, @NonNull TextView desc4,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.deleteTitle = deleteTitle;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.desc4 = desc4;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root and not the
    // parent. Attaching is done separately, and only when requested, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is deleteBtn, deleteTitle, desc1 through desc4, then icon; the first null stops
   * the search. For example, with desc2 and icon both absent, desc2 is reported.
   */
  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id comes from the second R class, while the remaining six come from the package's own
      // R; both must match the ids in the inflated layout.
      id = com.motionvibe.goldsbangor.R.id.deleteBtn;
      Button deleteBtn = rootView.findViewById(com.motionvibe.goldsbangor.R.id.deleteBtn);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.deleteTitle;
      TextView deleteTitle = rootView.findViewById(R.id.deleteTitle);
      if (deleteTitle == null) {
        break missingId;
      }

      id = R.id.desc1;
      TextView desc1 = rootView.findViewById(R.id.desc1);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.desc2;
      TextView desc2 = rootView.findViewById(R.id.desc2);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.desc3;
      TextView desc3 = rootView.findViewById(R.id.desc3);
      if (desc3 == null) {
        break missingId;
      }

      id = R.id.desc4;
      TextView desc4 = rootView.findViewById(R.id.desc4);
      if (desc4 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentDeleteAccountBinding((ConstraintLayout) rootView, deleteBtn, deleteTitle,
          desc1, desc2, desc3, desc4, icon);
    }
    // Turns the saved int id into its readable resource name for the message; an id unknown to
    // these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
