/*
 * Wraps the account-info layout's view tree in a holder with one final field per named child, so
 * callers use fields instead of looking views up by id. Callers either call inflate, which
 * inflates fragment_account_info_native and passes its root to bind, or call bind on a tree they
 * already have. bind looks up all 26 children in a fixed order and throws before any holder exists
 * if one is absent, so every public field of a returned object is non-null. The fields are final,
 * but the views they point to stay live and mutable.
 */
package com.selsalix.motionvibe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selsalix.motionvibe.R;
import com.selsalix.motionvibe.views.FloatingLabelEditText;

/**
 * Holding an instance keeps the whole view tree reachable through these fields, since each one
 * points into the tree under rootView.
 */
public final class FragmentAccountInfoNativeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout accountInfoContainer;

  @NonNull
  public final TextView accountInfoTitle;

  /**
   * Declared as TextView, so only TextView methods are available here without a cast.
   */
  @NonNull
  public final TextView barcodeET;

  @NonNull
  public final TextView barcodeLabel;

  @NonNull
  public final Button cancelAccBtn;

  @NonNull
  public final ConstraintLayout contactInfoContainer;

  @NonNull
  public final TextView contactInfoTitle;

  @NonNull
  public final TextView contactNote;

  @NonNull
  public final EditText emailET;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView firstNameET;

  @NonNull
  public final FloatingLabelEditText passwordET;

  /**
   * Declared as a plain View, so callers get only View methods from it.
   */
  @NonNull
  public final View passwordETUnderline;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final EditText phoneET;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final FloatingLabelEditText repeatPasswordET;

  @NonNull
  public final TextView repeatPasswordLabel;

  @NonNull
  public final View repeatPasswordUnderline;

  @NonNull
  public final Button saveEditBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EditText usernameET;

  @NonNull
  public final TextView usernameLabel;

  @NonNull
  public final TextView usernameText;

  /**
   * Private, so bind is the only way to build an instance, and a holder cannot exist unless all of
   * bind's lookups succeeded.
   */
  private FragmentAccountInfoNativeBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout accountInfoContainer, @NonNull TextView accountInfoTitle,
      @NonNull TextView barcodeET, @NonNull TextView barcodeLabel, @NonNull Button cancelAccBtn,
      @NonNull ConstraintLayout contactInfoContainer, @NonNull TextView contactInfoTitle,
      @NonNull TextView contactNote, @NonNull EditText emailET, @NonNull TextView emailLabel,
      @NonNull TextView emailText, @NonNull TextView firstNameET,
      @NonNull FloatingLabelEditText passwordET, @NonNull View passwordETUnderline,
      @NonNull TextView passwordLabel, @NonNull EditText phoneET, @NonNull TextView phoneLabel,
      @NonNull TextView phoneText, @NonNull FloatingLabelEditText repeatPasswordET,
      @NonNull TextView repeatPasswordLabel, @NonNull View repeatPasswordUnderline,
      @NonNull Button saveEditBtn, @NonNull TextView subtitle, @NonNull EditText usernameET,
      @NonNull TextView usernameLabel, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.accountInfoContainer = accountInfoContainer;
    this.accountInfoTitle = accountInfoTitle;
    this.barcodeET = barcodeET;
    this.barcodeLabel = barcodeLabel;
    this.cancelAccBtn = cancelAccBtn;
    this.contactInfoContainer = contactInfoContainer;
    this.contactInfoTitle = contactInfoTitle;
    this.contactNote = contactNote;
    this.emailET = emailET;
    this.emailLabel = emailLabel;
    this.emailText = emailText;
    this.firstNameET = firstNameET;
    this.passwordET = passwordET;
    this.passwordETUnderline = passwordETUnderline;
    this.passwordLabel = passwordLabel;
    this.phoneET = phoneET;
    this.phoneLabel = phoneLabel;
    this.phoneText = phoneText;
    this.repeatPasswordET = repeatPasswordET;
    this.repeatPasswordLabel = repeatPasswordLabel;
    this.repeatPasswordUnderline = repeatPasswordUnderline;
    this.saveEditBtn = saveEditBtn;
    this.subtitle = subtitle;
    this.usernameET = usernameET;
    this.usernameLabel = usernameLabel;
    this.usernameText = usernameText;
  }

  /**
   * Returns the same object bind was given, narrowed from ViewBinding's View return type to
   * NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and stays detached, so
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentAccountInfoNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced by addView;
   * with false, a null parent is accepted.
   */
  @NonNull
  public static FragmentAccountInfoNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attaching. Passing true would make the inflater
    // return parent instead of the layout root. A non-null parent still supplies matching layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_account_info_native, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, so it is already attached when bind runs.
      parent.addView(root);
    }
    // Any id missing from the inflated layout surfaces here as the exception thrown by bind.
    return bind(root);
  }

  /**
   * Checks the children in declaration order and reports only the first one missing. For example,
   * if both emailET and phoneET are absent, the message names emailET, because its lookup comes
   * first.
   */
  @NonNull
  public static FragmentAccountInfoNativeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every failed lookup leaves that view's id in id and jumps past the return to the throw
    // below; the block is exited normally only by the return.
    missingId: {
      id = R.id.accountInfoContainer;
      // findViewById infers its result type from the assignment, so a view found under this id but
      // of another class fails with ClassCastException, not with the missing-view message.
      ConstraintLayout accountInfoContainer = rootView.findViewById(R.id.accountInfoContainer);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.accountInfoTitle;
      TextView accountInfoTitle = rootView.findViewById(R.id.accountInfoTitle);
      if (accountInfoTitle == null) {
        break missingId;
      }

      // Some ids come from com.motionvibe.goldsbangor.R and others from
      // com.selsalix.motionvibe.R; both must resolve to the same ids used in the inflated layout,
      // or lookups return null and bind throws.
      id = com.motionvibe.goldsbangor.R.id.barcodeET;
      TextView barcodeET = rootView.findViewById(com.motionvibe.goldsbangor.R.id.barcodeET);
      if (barcodeET == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.barcodeLabel;
      TextView barcodeLabel = rootView.findViewById(com.motionvibe.goldsbangor.R.id.barcodeLabel);
      if (barcodeLabel == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.cancelAccBtn;
      Button cancelAccBtn = rootView.findViewById(com.motionvibe.goldsbangor.R.id.cancelAccBtn);
      if (cancelAccBtn == null) {
        break missingId;
      }

      id = R.id.contactInfoContainer;
      ConstraintLayout contactInfoContainer = rootView.findViewById(R.id.contactInfoContainer);
      if (contactInfoContainer == null) {
        break missingId;
      }

      id = R.id.contactInfoTitle;
      TextView contactInfoTitle = rootView.findViewById(R.id.contactInfoTitle);
      if (contactInfoTitle == null) {
        break missingId;
      }

      id = R.id.contactNote;
      TextView contactNote = rootView.findViewById(R.id.contactNote);
      if (contactNote == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.emailET;
      EditText emailET = rootView.findViewById(com.motionvibe.goldsbangor.R.id.emailET);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = rootView.findViewById(R.id.emailLabel);
      if (emailLabel == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.emailText;
      TextView emailText = rootView.findViewById(com.motionvibe.goldsbangor.R.id.emailText);
      if (emailText == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.firstNameET;
      TextView firstNameET = rootView.findViewById(com.motionvibe.goldsbangor.R.id.firstNameET);
      if (firstNameET == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.passwordET;
      // FloatingLabelEditText is a custom view, so the layout entry for this id must be that exact
      // class or a subclass for the assignment to succeed.
      FloatingLabelEditText passwordET = rootView.findViewById(com.motionvibe.goldsbangor.R.id.passwordET);
      if (passwordET == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.passwordETUnderline;
      View passwordETUnderline = rootView.findViewById(com.motionvibe.goldsbangor.R.id.passwordETUnderline);
      if (passwordETUnderline == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.passwordLabel;
      TextView passwordLabel = rootView.findViewById(com.motionvibe.goldsbangor.R.id.passwordLabel);
      if (passwordLabel == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.phoneET;
      EditText phoneET = rootView.findViewById(com.motionvibe.goldsbangor.R.id.phoneET);
      if (phoneET == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.phoneLabel;
      TextView phoneLabel = rootView.findViewById(com.motionvibe.goldsbangor.R.id.phoneLabel);
      if (phoneLabel == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.phoneText;
      TextView phoneText = rootView.findViewById(com.motionvibe.goldsbangor.R.id.phoneText);
      if (phoneText == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.repeatPasswordET;
      FloatingLabelEditText repeatPasswordET = rootView.findViewById(com.motionvibe.goldsbangor.R.id.repeatPasswordET);
      if (repeatPasswordET == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.repeatPasswordLabel;
      TextView repeatPasswordLabel = rootView.findViewById(com.motionvibe.goldsbangor.R.id.repeatPasswordLabel);
      if (repeatPasswordLabel == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.repeatPasswordUnderline;
      View repeatPasswordUnderline = rootView.findViewById(com.motionvibe.goldsbangor.R.id.repeatPasswordUnderline);
      if (repeatPasswordUnderline == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.saveEditBtn;
      Button saveEditBtn = rootView.findViewById(com.motionvibe.goldsbangor.R.id.saveEditBtn);
      if (saveEditBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.usernameET;
      EditText usernameET = rootView.findViewById(com.motionvibe.goldsbangor.R.id.usernameET);
      if (usernameET == null) {
        break missingId;
      }

      id = R.id.usernameLabel;
      TextView usernameLabel = rootView.findViewById(R.id.usernameLabel);
      if (usernameLabel == null) {
        break missingId;
      }

      id = com.motionvibe.goldsbangor.R.id.usernameText;
      TextView usernameText = rootView.findViewById(com.motionvibe.goldsbangor.R.id.usernameText);
      if (usernameText == null) {
        break missingId;
      }

      // The cast runs only after all 26 lookups succeed; a root that is not a NestedScrollView
      // then fails with ClassCastException.
      return new FragmentAccountInfoNativeBinding((NestedScrollView) rootView,
          accountInfoContainer, accountInfoTitle, barcodeET, barcodeLabel, cancelAccBtn,
          contactInfoContainer, contactInfoTitle, contactNote, emailET, emailLabel, emailText,
          firstNameET, passwordET, passwordETUnderline, passwordLabel, phoneET, phoneLabel,
          phoneText, repeatPasswordET, repeatPasswordLabel, repeatPasswordUnderline, saveEditBtn,
          subtitle, usernameET, usernameLabel, usernameText);
    }
    // getResourceName gives the full package:type/entry name, for example a name ending in
    // id/emailLabel when that lookup failed. It throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's NonNull result contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
