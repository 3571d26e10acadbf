/*
 * Wraps one address row layout and gives typed access to its two action icons, its address icon,
 * three text views and a separator. inflate builds the row and passes it to bind, which finds each
 * child by id in a fixed order. If any child is missing, bind throws a NullPointerException naming
 * the first id it could not find. Otherwise it returns a binding whose fields never change.
 * layoutParent is not looked up by id like the others but is taken from the root itself.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final AppCompatImageView imgAddress;

  /**
   * The same object as rootView and getRoot, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final MaterialTextView txtAddress;

  @NonNull
  public final MaterialTextView txtArea;

  @NonNull
  public final MaterialTextView txtNickname;

  /**
   * Typed as plain View, so a view of any class under this id passes bind.
   */
  @NonNull
  public final View viewSeparator;

  private ItemAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnDelete, @NonNull AppCompatImageView btnEdit,
      @NonNull AppCompatImageView imgAddress, @NonNull ConstraintLayout layoutParent,
      @NonNull MaterialTextView txtAddress, @NonNull MaterialTextView txtArea,
      @NonNull MaterialTextView txtNickname, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.imgAddress = imgAddress;
    this.layoutParent = layoutParent;
    this.txtAddress = txtAddress;
    this.txtArea = txtArea;
    this.txtNickname = txtNickname;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. A non-null parent otherwise only
   * supplies LayoutParams during inflation.
   */
  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_delete;
      AppCompatImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      AppCompatImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.img_address;
      AppCompatImageView imgAddress = ViewBindings.findChildViewById(rootView, id);
      if (imgAddress == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found by its own id.
      // It is cast directly instead, and a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.txt_address;
      MaterialTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_area;
      MaterialTextView txtArea = ViewBindings.findChildViewById(rootView, id);
      if (txtArea == null) {
        break missingId;
      }

      id = R.id.txt_nickname;
      MaterialTextView txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // rootView and layoutParent receive the same object.
      return new ItemAddressBinding((ConstraintLayout) rootView, btnDelete, btnEdit, imgAddress,
          layoutParent, txtAddress, txtArea, txtNickname, viewSeparator);
    }
    // Reached only through a break, with id naming the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
