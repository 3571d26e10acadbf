/*
 * Holds typed references to the add/edit address screen's views. inflate builds the layout and
 * then calls bind. bind looks up each required view by id in a fixed order and hands them all to
 * the private constructor, so a binding exists only when every view was found. When a lookup
 * fails, bind throws a NullPointerException naming the missing resource instead of returning a
 * half-filled object.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;
import com.dorverex.user.ui.atoms.TCToolbar;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds R.layout.activity_add_edit_address. The map is a fragment tag and so has no field; it is
 * found through the fragment manager by R.id.map.
 */
public final class ActivityAddEditAddressBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so changing the layout's top element to another type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field is final and non-null, because bind checks each lookup before the constructor
   * runs.
   */
  @NonNull
  public final TCButton btnSave;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextInputEditText edtApartment;

  @NonNull
  public final TextInputEditText edtAvenue;

  @NonNull
  public final TextInputEditText edtBlock;

  @NonNull
  public final TextInputEditText edtBuilding;

  @NonNull
  public final TextInputEditText edtFloor;

  @NonNull
  public final TextInputEditText edtNickname;

  @NonNull
  public final TextInputEditText edtStreet;

  @NonNull
  public final TextView locationDetails;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextInputEditText txtAddressType;

  @NonNull
  public final TextInputEditText txtArea;

  /**
   * The constructor is private, so bind is the only way to create a binding, and it passes in
   * views already checked for null.
   */
  private ActivityAddEditAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnSave, @NonNull TextView change,
      @NonNull TextInputEditText edtApartment, @NonNull TextInputEditText edtAvenue,
      @NonNull TextInputEditText edtBlock, @NonNull TextInputEditText edtBuilding,
      @NonNull TextInputEditText edtFloor, @NonNull TextInputEditText edtNickname,
      @NonNull TextInputEditText edtStreet, @NonNull TextView locationDetails,
      @NonNull TCToolbar toolbar, @NonNull TextInputEditText txtAddressType,
      @NonNull TextInputEditText txtArea) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.change = change;
    this.edtApartment = edtApartment;
    this.edtAvenue = edtAvenue;
    this.edtBlock = edtBlock;
    this.edtBuilding = edtBuilding;
    this.edtFloor = edtFloor;
    this.edtNickname = edtNickname;
    this.edtStreet = edtStreet;
    this.locationDetails = locationDetails;
    this.toolbar = toolbar;
    this.txtAddressType = txtAddressType;
    this.txtArea = txtArea;
  }

  /**
   * Returns the root held since bind, typed as ConstraintLayout rather than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, because inflate would otherwise return the
    // parent instead of the layout root that bind needs; the parent still supplies the
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_add_edit_address, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditAddressBinding bind(@NonNull View rootView) {
    // A null lookup breaks out with id still holding the missing view's id.
    int id;
    // ViewBindings.findChildViewById skips rootView itself, so only its descendants can satisfy
    // these lookups.
    missingId: {
      // Lookups run in this order, so when several views are absent, the first one checked is the
      // one reported (btn_save before change, and so on).
      id = R.id.btn_save;
      TCButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.edt_apartment;
      TextInputEditText edtApartment = ViewBindings.findChildViewById(rootView, id);
      if (edtApartment == null) {
        break missingId;
      }

      id = R.id.edt_avenue;
      TextInputEditText edtAvenue = ViewBindings.findChildViewById(rootView, id);
      if (edtAvenue == null) {
        break missingId;
      }

      id = R.id.edt_block;
      TextInputEditText edtBlock = ViewBindings.findChildViewById(rootView, id);
      if (edtBlock == null) {
        break missingId;
      }

      id = R.id.edt_building;
      TextInputEditText edtBuilding = ViewBindings.findChildViewById(rootView, id);
      if (edtBuilding == null) {
        break missingId;
      }

      id = R.id.edt_floor;
      TextInputEditText edtFloor = ViewBindings.findChildViewById(rootView, id);
      if (edtFloor == null) {
        break missingId;
      }

      id = R.id.edt_nickname;
      TextInputEditText edtNickname = ViewBindings.findChildViewById(rootView, id);
      if (edtNickname == null) {
        break missingId;
      }

      id = R.id.edt_street;
      TextInputEditText edtStreet = ViewBindings.findChildViewById(rootView, id);
      if (edtStreet == null) {
        break missingId;
      }

      id = R.id.location_details;
      TextView locationDetails = ViewBindings.findChildViewById(rootView, id);
      if (locationDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_address_type;
      TextInputEditText txtAddressType = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressType == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all thirteen views were found.
      id = R.id.txt_area;
      TextInputEditText txtArea = ViewBindings.findChildViewById(rootView, id);
      if (txtArea == null) {
        break missingId;
      }

      return new ActivityAddEditAddressBinding((ConstraintLayout) rootView, btnSave, change,
          edtApartment, edtAvenue, edtBlock, edtBuilding, edtFloor, edtNickname, edtStreet,
          locationDetails, toolbar, txtAddressType, txtArea);
    }
    // Reached only through a break. getResourceName turns the id into package:type/entry form, so
    // a layout without txt_area gives a message ending in id/txt_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
