/*
 * Binds the nine child views of the layout it inflates to final fields, so code showing this popup
 * can set text and images without lookups of its own. Both inflate overloads end in bind; the
 * one-argument form passes a null parent and no attachment. bind checks every child in declaration
 * order and throws naming the first absent one. Only then does it build an instance with the root
 * cast to ConstraintLayout, so a returned binding always has all nine fields non-null.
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

public final class DialogClub100BadgePopupBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view to place in a dialog or parent, since every child field
   * was found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView niceWork;

  @NonNull
  public final ImageView popupClub100Arrow;

  @NonNull
  public final ImageView popupWinterClassicIcon;

  @NonNull
  public final ImageView popupWinterClassicImage;

  @NonNull
  public final ImageView popupWinterClassicImageBackground;

  @NonNull
  public final TextView popupWinterClassicTitle;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView thanks;

  @NonNull
  public final TextView wellBeInTouch;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private DialogClub100BadgePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView niceWork, @NonNull ImageView popupClub100Arrow,
      @NonNull ImageView popupWinterClassicIcon, @NonNull ImageView popupWinterClassicImage,
      @NonNull ImageView popupWinterClassicImageBackground,
      @NonNull TextView popupWinterClassicTitle, @NonNull TextView textView,
      @NonNull TextView thanks, @NonNull TextView wellBeInTouch) {
    this.rootView = rootView;
    this.niceWork = niceWork;
    this.popupClub100Arrow = popupClub100Arrow;
    this.popupWinterClassicIcon = popupWinterClassicIcon;
    this.popupWinterClassicImage = popupWinterClassicImage;
    this.popupWinterClassicImageBackground = popupWinterClassicImageBackground;
    this.popupWinterClassicTitle = popupWinterClassicTitle;
    this.textView = textView;
    this.thanks = thanks;
    this.wellBeInTouch = wellBeInTouch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClub100BadgePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout params from a container are not applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClub100BadgePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root, which bind needs because it
    // casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_club_100_badge_popup, parent, false);
    if (attachToParent) {
      // Attaching only after inflating keeps the root, not the parent, as the view bind receives.
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClub100BadgePopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw after this block; the block itself always ends in a
    // return, so falling through cannot happen.
    missingId: {
      id = com.motionvibe.goldsbangor.R.id.niceWork;
      TextView niceWork = rootView.findViewById(id);
      if (niceWork == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.popupClub100Arrow;
      ImageView popupClub100Arrow = rootView.findViewById(id);
      if (popupClub100Arrow == null) {
        break missingId;
      }

      id = R.id.popupWinterClassicIcon;
      ImageView popupWinterClassicIcon = rootView.findViewById(id);
      if (popupWinterClassicIcon == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.popupWinterClassicImage;
      ImageView popupWinterClassicImage = rootView.findViewById(id);
      if (popupWinterClassicImage == null) {
        break missingId;
      }

      id = R.id.popupWinterClassicImageBackground;
      ImageView popupWinterClassicImageBackground = rootView.findViewById(id);
      if (popupWinterClassicImageBackground == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.popupWinterClassicTitle;
      TextView popupWinterClassicTitle = rootView.findViewById(id);
      if (popupWinterClassicTitle == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.thanks;
      TextView thanks = rootView.findViewById(id);
      if (thanks == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.wellBeInTouch;
      TextView wellBeInTouch = rootView.findViewById(id);
      if (wellBeInTouch == null) {
        break missingId;
      }

      // Arguments go in the constructor's parameter order. Swapping two of the same type, such as
      // two ImageViews, would still compile but bind the wrong views.
      return new DialogClub100BadgePopupBinding((ConstraintLayout) rootView, niceWork,
          popupClub100Arrow, popupWinterClassicIcon, popupWinterClassicImage,
          popupWinterClassicImageBackground, popupWinterClassicTitle, textView, thanks,
          wellBeInTouch);
    }
    // getResourceName turns the stored id back into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller either gets a fully bound instance or an
    // exception naming the first missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
