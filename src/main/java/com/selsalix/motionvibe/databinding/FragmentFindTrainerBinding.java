/*
 * Holds five ImageViews from the fragment_find_trainer layout, under a ConstraintLayout root, as
 * non-null fields. inflate builds the tree and hands its root to bind; bind looks up each image by
 * id and either constructs the holder or throws with the name of the first image not found.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

/**
 * All five public fields are ImageViews, so click or image handling is set up on them directly by
 * callers.
 */
public final class FragmentFindTrainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView findATrainer;

  @NonNull
  public final ImageView pilatesSchedule;

  @NonNull
  public final ImageView purchaseSessions;

  @NonNull
  public final ImageView scheduleSessions;

  @NonNull
  public final ImageView smallgroup;

  /**
   * Reachable only from bind, which has already checked all five arguments for null.
   */
  private FragmentFindTrainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView findATrainer, @NonNull ImageView pilatesSchedule,
      @NonNull ImageView purchaseSessions, @NonNull ImageView scheduleSessions,
      @NonNull ImageView smallgroup) {
    this.rootView = rootView;
    this.findATrainer = findATrainer;
    this.pilatesSchedule = pilatesSchedule;
    this.purchaseSessions = purchaseSessions;
    this.scheduleSessions = scheduleSessions;
    this.smallgroup = smallgroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindTrainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root. When attachToParent is true, parent
    // is dereferenced by addView and must be non-null.
    View root = inflater.inflate(R.layout.fragment_find_trainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindTrainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order findATrainer, pilatesSchedule, purchaseSessions, scheduleSessions,
    // smallgroup. If none of the images is present, the message names findATrainer.
    missingId: {
      // Unlike the other layouts' bind methods, every id here comes from the second R class, so
      // all five must match the ids in this layout.
      id = com.motionvibe.goldsbangor.R.id.findATrainer;
      ImageView findATrainer = rootView.findViewById(com.motionvibe.goldsbangor.R.id.findATrainer);
      if (findATrainer == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.pilatesSchedule;
      ImageView pilatesSchedule = rootView.findViewById(com.motionvibe.goldsbangor.R.id.pilatesSchedule);
      if (pilatesSchedule == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.purchaseSessions;
      ImageView purchaseSessions = rootView.findViewById(com.motionvibe.goldsbangor.R.id.purchaseSessions);
      if (purchaseSessions == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.scheduleSessions;
      ImageView scheduleSessions = rootView.findViewById(com.motionvibe.goldsbangor.R.id.scheduleSessions);
      if (scheduleSessions == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.smallgroup;
      ImageView smallgroup = rootView.findViewById(com.motionvibe.goldsbangor.R.id.smallgroup);
      if (smallgroup == null) {
        break missingId;
      }

      // Cast is checked only after the five lookups; a root of another type throws
      // ClassCastException here.
      return new FragmentFindTrainerBinding((ConstraintLayout) rootView, findATrainer,
          pilatesSchedule, purchaseSessions, scheduleSessions, smallgroup);
    }
    // Only the single id saved before the break is named, so later missing images are not reported
    // until the first one is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
