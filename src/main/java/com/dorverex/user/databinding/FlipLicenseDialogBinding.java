/*
 * Wraps the license flip dialog layout. It finds an OK button, a Lottie animation view and a title
 * text under a ConstraintLayout root and holds them as final fields. Both inflate overloads end in
 * bind, the only caller of the private constructor, so a returned instance always has all three
 * views.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

public final class FlipLicenseDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnOk;

  /**
   * Holds a LottieAnimationView even though the field name says img.
   */
  @NonNull
  public final LottieAnimationView imgFlip;

  @NonNull
  public final MaterialTextView txtTitle;

  private FlipLicenseDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TCButton btnOk,
      @NonNull LottieAnimationView imgFlip, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imgFlip = imgFlip;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipLicenseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipLicenseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the optional add below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.flip_license_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipLicenseDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported by name.
    int id;
    // Three lookups run in order. If btn_ok is found but img_flip is missing, id stays
    // R.id.img_flip, the block is left early, and txt_title is never searched.
    missingId: {
      id = R.id.btn_ok;
      TCButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img_flip;
      LottieAnimationView imgFlip = ViewBindings.findChildViewById(rootView, id);
      if (imgFlip == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FlipLicenseDialogBinding((ConstraintLayout) rootView, btnOk, imgFlip, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
