/*
 * Wraps the version-check dialog layout. From a root ConstraintLayout it finds the skip and update
 * buttons, the image, the button row and the title and message texts, and keeps them as final
 * fields. Both inflate overloads end in bind, which is the only caller of the private constructor,
 * so a returned instance always has all six views.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

public final class CustomValidateVersionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnSkip;

  @NonNull
  public final TCButton btnUpdate;

  @NonNull
  public final AppCompatImageView imgUpdateAvailable;

  /**
   * Found by a child lookup under the root, so this row is a descendant view distinct from
   * rootView.
   */
  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final MaterialTextView txtMessage;

  @NonNull
  public final MaterialTextView txtTitle;

  private CustomValidateVersionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnSkip, @NonNull TCButton btnUpdate,
      @NonNull AppCompatImageView imgUpdateAvailable, @NonNull LinearLayout layoutButtons,
      @NonNull MaterialTextView txtMessage, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnUpdate = btnUpdate;
    this.imgUpdateAvailable = imgUpdateAvailable;
    this.layoutButtons = layoutButtons;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomValidateVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no parent-derived layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomValidateVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. When a parent is given it still shapes the
    // layout params, and the optional add follows.
    View root = inflater.inflate(R.layout.custom_validate_version_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomValidateVersionDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported by name.
    int id;
    // Six lookups run in order, and the first null breaks out with id set to that view. If
    // btn_skip and btn_update resolve but img_update_available does not, the thrown message names
    // img_update_available and the last three views are never searched.
    missingId: {
      id = R.id.btn_skip;
      TCButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TCButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.img_update_available;
      AppCompatImageView imgUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (imgUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.txt_message;
      MaterialTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all six views resolved. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new CustomValidateVersionDialogBinding((ConstraintLayout) rootView, btnSkip, btnUpdate,
          imgUpdateAvailable, layoutButtons, txtMessage, txtTitle);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
