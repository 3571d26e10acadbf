/*
 * Binds the custom_delete_confirmation_dialog layout to typed fields for its title, message,
 * button row, and cancel and delete buttons. inflate inflates the layout and passes the root to
 * bind. bind resolves the five children by id in a fixed order and builds the binding only if none
 * is null; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

/**
 * A view binding class for the layout R.layout.custom_delete_confirmation_dialog.
 * This class holds references to the UI elements in the layout.
 */
public final class CustomDeleteConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnCancel; // Cancel button

  @NonNull
  public final TCButton btnDelete; // Button to confirm deletion

  @NonNull
  public final LinearLayout layoutButtons; // Layout for the buttons

  @NonNull
  public final MaterialTextView txtMessage; // Text view for the dialog message

  @NonNull
  public final MaterialTextView txtTitle; // Text view for the dialog title

  /**
   * Only reached from bind after all five views are found, so every public field is non-null.
   */
  private CustomDeleteConfirmationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnCancel, @NonNull TCButton btnDelete,
      @NonNull LinearLayout layoutButtons, @NonNull MaterialTextView txtMessage,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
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
  public static CustomDeleteConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is inflated without parent layout params
    // and left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDeleteConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.custom_delete_confirmation_dialog, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDeleteConfirmationDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // If btn_cancel and btn_delete resolve but layout_buttons does not, the break leaves id at
    // R.id.layout_buttons and the later lookups are skipped.
    missingId: {
      id = R.id.btn_cancel;
      TCButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TCButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      // The cast comes after the lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once every child exists.
      return new CustomDeleteConfirmationDialogBinding((ConstraintLayout) rootView, btnCancel,
          btnDelete, layoutButtons, txtMessage, txtTitle);
    }
    // The id kept from the block is turned into its resource name, so the exception states which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
