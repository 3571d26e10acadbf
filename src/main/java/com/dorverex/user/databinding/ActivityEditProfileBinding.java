/*
 * Binds the profile editing screen, whose content is a ComposeView plus a save button on a
 * ConstraintLayout root. inflate routes every inflated root through bind. bind looks up btn_save
 * and then compose_view, and constructs the binding only if both exist; the first absent one is
 * reported by name in a NullPointerException.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnSave;

  @NonNull
  public final ComposeView composeView;

  /**
   * The constructor is private because bind is its only caller, and bind calls it only after
   * confirming both views are non-null.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TCButton btnSave,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root here; attaching is a separate step below.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_save;
      TCButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ActivityEditProfileBinding((ConstraintLayout) rootView, btnSave, composeView);
    }
    // Example: with btn_save present and compose_view absent, id equals R.id.compose_view at this
    // point, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
