/*
 * Holds the single RecyclerView of the fragment_home_redesign layout under a FrameLayout root.
 * inflate passes the inflated root to bind, which finds the list by id and either wraps it or
 * throws naming the missing id.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;

public final class FragmentHomeRedesignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView homeRecyclerView;

  private FragmentHomeRedesignBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView homeRecyclerView) {
    this.rootView = rootView;
    this.homeRecyclerView = homeRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRedesignBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, leaving this block early always means the homeRecyclerView id was not
    // found.
    missingId: {
      // The id comes from the second R class, so it must match the id used in
      // fragment_home_redesign.
      id = com.motionvibe.goldsbangor.R.id.homeRecyclerView;
      RecyclerView homeRecyclerView = rootView.findViewById(com.motionvibe.goldsbangor.R.id.homeRecyclerView);
      if (homeRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after the list was
      // found.
      return new FragmentHomeRedesignBinding((FrameLayout) rootView, homeRecyclerView);
    }
    // Converts the id to its resource name for the message; getResourceName throws instead if the
    // id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
