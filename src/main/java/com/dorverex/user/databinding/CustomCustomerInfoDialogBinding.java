/*
 * Binds the views of the custom_customer_info_dialog layout to typed final fields, so callers
 * reach the title, message, name input and two buttons without repeated lookups. Both inflate
 * overloads end in bind, which looks up every required child by id and builds the instance through
 * the private constructor only when all seven are found. A missing child stops binding with a
 * NullPointerException naming that id, so an instance never holds a null field.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

/**
 * A view binding class for the layout R.layout.custom_customer_info_dialog.
 * This class holds references to the UI elements in the layout.
 */
public final class CustomCustomerInfoDialogBinding implements ViewBinding {
  /**
   * Layout root handed to bind; it must be a ConstraintLayout because bind casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnClose; // Close button

  @NonNull
  public final TCButton btnConfirm; // Confirm button

  @NonNull
  public final TextInputEditText edtUserName; // Input field for user name

  @NonNull
  public final TextInputLayout inputUserName; // Wrapper for user name input field

  @NonNull
  public final LinearLayout layoutButtons; // Layout for buttons

  @NonNull
  public final MaterialTextView txtMessage; // Message text view

  @NonNull
  public final MaterialTextView txtTitle; // Title text view

  /**
   * Private so that bind is the only way to create an instance, and only after every view has
   * passed its null check.
   */
  private CustomCustomerInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnClose, @NonNull TCButton btnConfirm,
      @NonNull TextInputEditText edtUserName, @NonNull TextInputLayout inputUserName,
      @NonNull LinearLayout layoutButtons, @NonNull MaterialTextView txtMessage,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.edtUserName = edtUserName;
    this.inputUserName = inputUserName;
    this.layoutButtons = layoutButtons;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the ConstraintLayout itself, narrowing the ViewBinding return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCustomerInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_width and layout_height on the root are not applied; use the
    // three-argument form when they must take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCustomerInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout root
    // rather than parent, while a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.custom_customer_info_dialog, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCustomerInfoDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in field order and the first null stops the chain; with btn_close found but
    // btn_confirm missing, id holds R.id.btn_confirm and only that name is reported.
    missingId: {
      id = R.id.btn_close;
      TCButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TCButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edt_user_name;
      TextInputEditText edtUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserName == null) {
        break missingId;
      }

      id = R.id.input_user_name;
      TextInputLayout inputUserName = ViewBindings.findChildViewById(rootView, id);
      if (inputUserName == null) {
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

      // The cast runs only after all seven children are found, so a missing child is reported
      // before a root of the wrong type, which would throw ClassCastException here.
      return new CustomCustomerInfoDialogBinding((ConstraintLayout) rootView, btnClose, btnConfirm,
          edtUserName, inputUserName, layoutButtons, txtMessage, txtTitle);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
