/*
 * Holds typed references to the address selection bottom sheet: two location cards, each with an
 * image, a title and a description text, plus a saved-address list, a title and a dash view. bind
 * runs twelve lookups in a fixed order and stops at the first missing view, throwing a
 * NullPointerException with that view's resource name. Only when all twelve views are found does
 * it build the holder. Unlike the checkout holder, layoutParent here is found by its own id
 * instead of being taken from the root.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class BottomSheetAddressSelectionBinding implements ViewBinding {
  /**
   * Root returned by getRoot, obtained by casting the view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardCurrentLocation;

  @NonNull
  public final MaterialCardView cardDifferentLocation;

  @NonNull
  public final AppCompatImageView imgCurrentLocation;

  @NonNull
  public final AppCompatImageView imgDifferentLocation;

  /**
   * Found by the layout_parent id, not taken from the root.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  /**
   * Only the list view itself is bound; no adapter or items are set here.
   */
  @NonNull
  public final RecyclerView recyclerSavedAddress;

  @NonNull
  public final MaterialTextView txtCurrentLocation;

  @NonNull
  public final MaterialTextView txtCurrentLocationDesc;

  @NonNull
  public final MaterialTextView txtDifferentLocation;

  @NonNull
  public final MaterialTextView txtDifferentLocationDesc;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final View viewDash;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BottomSheetAddressSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardCurrentLocation,
      @NonNull MaterialCardView cardDifferentLocation,
      @NonNull AppCompatImageView imgCurrentLocation,
      @NonNull AppCompatImageView imgDifferentLocation, @NonNull ConstraintLayout layoutParent,
      @NonNull RecyclerView recyclerSavedAddress, @NonNull MaterialTextView txtCurrentLocation,
      @NonNull MaterialTextView txtCurrentLocationDesc,
      @NonNull MaterialTextView txtDifferentLocation,
      @NonNull MaterialTextView txtDifferentLocationDesc, @NonNull MaterialTextView txtTitle,
      @NonNull View viewDash) {
    this.rootView = rootView;
    this.cardCurrentLocation = cardCurrentLocation;
    this.cardDifferentLocation = cardDifferentLocation;
    this.imgCurrentLocation = imgCurrentLocation;
    this.imgDifferentLocation = imgDifferentLocation;
    this.layoutParent = layoutParent;
    this.recyclerSavedAddress = recyclerSavedAddress;
    this.txtCurrentLocation = txtCurrentLocation;
    this.txtCurrentLocationDesc = txtCurrentLocationDesc;
    this.txtDifferentLocation = txtDifferentLocation;
    this.txtDifferentLocationDesc = txtDifferentLocationDesc;
    this.txtTitle = txtTitle;
    this.viewDash = viewDash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddressSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddressSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with the parent used only for layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_address_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddressSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order of the blocks decides which id is reported when several views are missing; for
    // example, with both txt_title and view_dash absent, the message names txt_title.
    missingId: {
      id = R.id.card_current_location;
      MaterialCardView cardCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (cardCurrentLocation == null) {
        break missingId;
      }

      id = R.id.card_different_location;
      MaterialCardView cardDifferentLocation = ViewBindings.findChildViewById(rootView, id);
      if (cardDifferentLocation == null) {
        break missingId;
      }

      id = R.id.img_current_location;
      AppCompatImageView imgCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrentLocation == null) {
        break missingId;
      }

      id = R.id.img_different_location;
      AppCompatImageView imgDifferentLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgDifferentLocation == null) {
        break missingId;
      }

      // Looked up like the other children, so a layout without a layout_parent id fails here even
      // though the root is a ConstraintLayout.
      id = R.id.layout_parent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.recycler_saved_address;
      RecyclerView recyclerSavedAddress = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSavedAddress == null) {
        break missingId;
      }

      id = R.id.txt_current_location;
      MaterialTextView txtCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentLocation == null) {
        break missingId;
      }

      id = R.id.txt_current_location_desc;
      MaterialTextView txtCurrentLocationDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentLocationDesc == null) {
        break missingId;
      }

      id = R.id.txt_different_location;
      MaterialTextView txtDifferentLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtDifferentLocation == null) {
        break missingId;
      }

      id = R.id.txt_different_location_desc;
      MaterialTextView txtDifferentLocationDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDifferentLocationDesc == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Last of the twelve lookups; once it passes, every reference handed to the constructor is
      // non-null.
      id = R.id.view_dash;
      View viewDash = ViewBindings.findChildViewById(rootView, id);
      if (viewDash == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is another type; it runs after all lookups,
      // so a missing child is reported first.
      return new BottomSheetAddressSelectionBinding((ConstraintLayout) rootView, cardCurrentLocation,
          cardDifferentLocation, imgCurrentLocation, imgDifferentLocation, layoutParent,
          recyclerSavedAddress, txtCurrentLocation, txtCurrentLocationDesc, txtDifferentLocation,
          txtDifferentLocationDesc, txtTitle, viewDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
