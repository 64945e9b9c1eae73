/*
 * Binds the four child views of the layout it inflates to final fields, so callers use them
 * without their own lookups. inflate creates the layout and hands its root to bind. bind finds
 * each child by id in a fixed order and throws on the first one absent; otherwise it builds the
 * instance through the private constructor.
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

public final class Dialog150ClubBadgePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the found view to a TextView variable, so a view of another class under this id
   * fails there with ClassCastException.
   */
  @NonNull
  public final TextView club150BadgeClose;

  @NonNull
  public final ImageView club150BadgeImage;

  @NonNull
  public final TextView club150BadgeTitle;

  @NonNull
  public final TextView club150BadgeWelcome;

  private Dialog150ClubBadgePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView club150BadgeClose, @NonNull ImageView club150BadgeImage,
      @NonNull TextView club150BadgeTitle, @NonNull TextView club150BadgeWelcome) {
    this.rootView = rootView;
    this.club150BadgeClose = club150BadgeClose;
    this.club150BadgeImage = club150BadgeImage;
    this.club150BadgeTitle = club150BadgeTitle;
    this.club150BadgeWelcome = club150BadgeWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog150ClubBadgePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog150ClubBadgePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with attaching done afterwards, so that bind receives the layout root
    // itself and not the parent.
    View root = inflater.inflate(R.layout.dialog_150_club_badge_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog150ClubBadgePopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this block to the throw below; the success path returns
    // inside it.
    missingId: {
      id = com.motionvibe.goldsbangor.R.id.club150BadgeClose;
      TextView club150BadgeClose = rootView.findViewById(id);
      if (club150BadgeClose == null) {
        break missingId;
      }

      id = R.id.club150BadgeImage;
      ImageView club150BadgeImage = rootView.findViewById(id);
      if (club150BadgeImage == null) {
        break missingId;
      }

      id = R.id.club150BadgeTitle;
      TextView club150BadgeTitle = rootView.findViewById(id);
      if (club150BadgeTitle == null) {
        break missingId;
      }

      id = R.id.club150BadgeWelcome;
      TextView club150BadgeWelcome = rootView.findViewById(id);
      if (club150BadgeWelcome == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new Dialog150ClubBadgePopupBinding((ConstraintLayout) rootView, club150BadgeClose,
          club150BadgeImage, club150BadgeTitle, club150BadgeWelcome);
    }
    // Because id was reassigned before each lookup, it names the first missing child. For example,
    // a missing club150BadgeTitle leaves id at that value and skips the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
