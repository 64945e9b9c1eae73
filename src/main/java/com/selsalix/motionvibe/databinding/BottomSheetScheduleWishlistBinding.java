/*
 * Holds typed references to the child views of the layout it inflates, so callers can reach each
 * child without their own lookups. Callers either use one of the two inflate overloads, which both
 * end in bind, or pass an already inflated root straight to bind. bind looks up fourteen children
 * by id and stops at the first one that is absent, throwing an exception that names it. When all
 * are found, it builds the single instance through the private constructor. Every field is final
 * and set once, so an instance always reflects the one root it was bound to.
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

public final class BottomSheetScheduleWishlistBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot, which returns it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addToWishlistBtn;

  @NonNull
  public final Button addtoCalendar;

  @NonNull
  public final ImageView blueCheckmark;

  @NonNull
  public final TextView bottomNoteDesc;

  @NonNull
  public final TextView bottomNoteTitle;

  @NonNull
  public final TextView hash;

  /**
   * Typed as plain View, so only View methods are available without a cast, and bind does not
   * check its concrete class.
   */
  @NonNull
  public final View registerPopupBottomContainer;

  @NonNull
  public final ImageView registerPopupClose;

  @NonNull
  public final View registerPopupTopContainer;

  @NonNull
  public final TextView registeredActivityDate;

  @NonNull
  public final TextView registeredActivityLocation;

  @NonNull
  public final TextView registeredActivityTitle;

  @NonNull
  public final TextView registeredPopupGetReady;

  @NonNull
  public final TextView waitlistNumber;

  /**
   * Private, so instances come only from bind, which passes each view after checking it is
   * non-null. The argument order must match the call in bind exactly.
   */
  private BottomSheetScheduleWishlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addToWishlistBtn, @NonNull Button addtoCalendar,
      @NonNull ImageView blueCheckmark, @NonNull TextView bottomNoteDesc,
      @NonNull TextView bottomNoteTitle, @NonNull TextView hash,
      @NonNull View registerPopupBottomContainer, @NonNull ImageView registerPopupClose,
      @NonNull View registerPopupTopContainer, @NonNull TextView registeredActivityDate,
      @NonNull TextView registeredActivityLocation, @NonNull TextView registeredActivityTitle,
      @NonNull TextView registeredPopupGetReady, @NonNull TextView waitlistNumber) {
    this.rootView = rootView;
    this.addToWishlistBtn = addToWishlistBtn;
    this.addtoCalendar = addtoCalendar;
    this.blueCheckmark = blueCheckmark;
    this.bottomNoteDesc = bottomNoteDesc;
    this.bottomNoteTitle = bottomNoteTitle;
    this.hash = hash;
    this.registerPopupBottomContainer = registerPopupBottomContainer;
    this.registerPopupClose = registerPopupClose;
    this.registerPopupTopContainer = registerPopupTopContainer;
    this.registeredActivityDate = registeredActivityDate;
    this.registeredActivityLocation = registeredActivityLocation;
    this.registeredActivityTitle = registeredActivityTitle;
    this.registeredPopupGetReady = registeredPopupGetReady;
    this.waitlistNumber = waitlistNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetScheduleWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere. The caller must add it to a hierarchy or a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetScheduleWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below. This keeps the view
    // passed to bind as the layout's own root, rather than the parent that inflate returns when
    // attaching.
    View root = inflater.inflate(R.layout.bottom_sheet_schedule_wishlist, parent, false);
    // On this path parent is dereferenced, so calling with attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetScheduleWishlistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: any null lookup breaks out to the throw after the block, while the success
    // path returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = com.motionvibe.goldsbangor.R.id.addToWishlistBtn;
      // findViewById searches rootView and all its descendants, so a matching id anywhere below
      // the root satisfies the lookup, not only a direct child.
      Button addToWishlistBtn = rootView.findViewById(id);
      if (addToWishlistBtn == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.addtoCalendar;
      Button addtoCalendar = rootView.findViewById(id);
      if (addtoCalendar == null) {
        break missingId;
      }

      id = R.id.blueCheckmark;
      ImageView blueCheckmark = rootView.findViewById(id);
      if (blueCheckmark == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.bottomNoteDesc;
      TextView bottomNoteDesc = rootView.findViewById(id);
      if (bottomNoteDesc == null) {
        break missingId;
      }
      id = com.motionvibe.goldsbangor.R.id.bottomNoteTitle;
      TextView bottomNoteTitle = rootView.findViewById(id);
      if (bottomNoteTitle == null) {
        break missingId;
      }
      id = R.id.hash;
      TextView hash = rootView.findViewById(id);
      if (hash == null) {
        break missingId;
      }

      id = R.id.registerPopupBottomContainer;
      View registerPopupBottomContainer = rootView.findViewById(id);
      if (registerPopupBottomContainer == null) {
        break missingId;
      }
      id = com.motionvibe.goldsbangor.R.id.registerPopupClose;
      ImageView registerPopupClose = rootView.findViewById(id);
      if (registerPopupClose == null) {
        break missingId;
      }
      id = R.id.registerPopupTopContainer;
      View registerPopupTopContainer = rootView.findViewById(id);
      if (registerPopupTopContainer == null) {
        break missingId;
      }
      id = com.motionvibe.goldsbangor.R.id.registeredActivityDate;
      TextView registeredActivityDate = rootView.findViewById(id);
      if (registeredActivityDate == null) {
        break missingId;
      }
      id = com.motionvibe.goldsbangor.R.id.registeredActivityLocation;
      TextView registeredActivityLocation = rootView.findViewById(id);
      if (registeredActivityLocation == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.registeredActivityTitle;
      TextView registeredActivityTitle = rootView.findViewById(id);
      if (registeredActivityTitle == null) {
        break missingId;
      }
      id = R.id.registeredPopupGetReady;
      TextView registeredPopupGetReady = rootView.findViewById(id);
      if (registeredPopupGetReady == null) {
        break missingId;
      }
      id = com.motionvibe.goldsbangor.R.id.waitlistNumber;
      TextView waitlistNumber = rootView.findViewById(id);
      if (waitlistNumber == null) {
        break missingId;
      }
      // The cast requires the root view to be a ConstraintLayout; any other root type fails here
      // with ClassCastException even when all fourteen children were found.
      return new BottomSheetScheduleWishlistBinding((ConstraintLayout) rootView, addToWishlistBtn,
          addtoCalendar, blueCheckmark, bottomNoteDesc, bottomNoteTitle, hash,
          registerPopupBottomContainer, registerPopupClose, registerPopupTopContainer,
          registeredActivityDate, registeredActivityLocation, registeredActivityTitle,
          registeredPopupGetReady, waitlistNumber);
    }
    // id still holds the last id tried, which is the missing one, so the message names that view.
    // For example, if hash is absent, id was set just before its lookup and every later assignment
    // was skipped.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying the resource name rather than a null
    // return, so callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
