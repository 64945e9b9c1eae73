/*
 * Binds the eight child views of the layout it inflates to final fields for the code that shows
 * and fills this popup. inflate builds the hierarchy and passes its root to bind, and bind can
 * also be called directly on a root inflated elsewhere. Each child is looked up by id in
 * declaration order, and the first one absent causes an exception naming it. Only when all eight
 * are found is the instance built, with the root cast to ConstraintLayout.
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

public final class DialogTourDeForcePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ffclogo;

  @NonNull
  public final ImageView tourDeForceClose;

  /**
   * Typed as plain View, so callers get only View methods here, such as visibility or click
   * listeners, without casting.
   */
  @NonNull
  public final View tourDeForceDescriptionContainer;

  @NonNull
  public final ImageView tourDeForceImage;

  @NonNull
  public final ImageView tourDeForceImageBackground;

  @NonNull
  public final TextView tourDeForceTitle;

  @NonNull
  public final TextView tourDeForceTitle1;

  @NonNull
  public final TextView tourDeForceWelcome;

  /**
   * Private; bind is the only caller and passes views in this exact parameter order.
   */
  private DialogTourDeForcePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ffclogo, @NonNull ImageView tourDeForceClose,
      @NonNull View tourDeForceDescriptionContainer, @NonNull ImageView tourDeForceImage,
      @NonNull ImageView tourDeForceImageBackground, @NonNull TextView tourDeForceTitle,
      @NonNull TextView tourDeForceTitle1, @NonNull TextView tourDeForceWelcome) {
    this.rootView = rootView;
    this.ffclogo = ffclogo;
    this.tourDeForceClose = tourDeForceClose;
    this.tourDeForceDescriptionContainer = tourDeForceDescriptionContainer;
    this.tourDeForceImage = tourDeForceImage;
    this.tourDeForceImageBackground = tourDeForceImageBackground;
    this.tourDeForceTitle = tourDeForceTitle;
    this.tourDeForceTitle1 = tourDeForceTitle1;
    this.tourDeForceWelcome = tourDeForceWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTourDeForcePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller is responsible for adding getRoot() to a window or view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTourDeForcePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here is required so the returned view is the layout root rather than
    // parent.
    View root = inflater.inflate(R.layout.dialog_tour_de_force_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTourDeForcePopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw, so no instance is built with a missing
    // child.
    missingId: {
      id = R.id.ffclogo;
      ImageView ffclogo = rootView.findViewById(id);
      if (ffclogo == null) {
        break missingId;
      }

      id = R.id.tourDeForceClose;
      ImageView tourDeForceClose = rootView.findViewById(id);
      if (tourDeForceClose == null) {
        break missingId;
      }

      id = R.id.tourDeForceDescriptionContainer;
      View tourDeForceDescriptionContainer = rootView.findViewById(id);
      if (tourDeForceDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.tourDeForceImage;
      ImageView tourDeForceImage = rootView.findViewById(id);
      if (tourDeForceImage == null) {
        break missingId;
      }

      id = R.id.tourDeForceImageBackground;
      ImageView tourDeForceImageBackground = rootView.findViewById(id);
      if (tourDeForceImageBackground == null) {
        break missingId;
      }

      id = R.id.tourDeForceTitle;
      TextView tourDeForceTitle = rootView.findViewById(id);
      if (tourDeForceTitle == null) {
        break missingId;
      }

      id = R.id.tourDeForceTitle1;
      TextView tourDeForceTitle1 = rootView.findViewById(id);
      if (tourDeForceTitle1 == null) {
        break missingId;
      }

      id = R.id.tourDeForceWelcome;
      TextView tourDeForceWelcome = rootView.findViewById(id);
      if (tourDeForceWelcome == null) {
        break missingId;
      }

      // Several arguments share the ImageView or TextView type in adjacent positions, so their
      // order must match the constructor's or views end up in the wrong fields.
      return new DialogTourDeForcePopupBinding((ConstraintLayout) rootView, ffclogo,
          tourDeForceClose, tourDeForceDescriptionContainer, tourDeForceImage,
          tourDeForceImageBackground, tourDeForceTitle, tourDeForceTitle1, tourDeForceWelcome);
    }
    // id is whichever lookup failed first. For example, if tourDeForceImage is missing, id was set
    // just before that lookup and the four later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing child by resource name rather than returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
