/*
 * Binds the address types bottom sheet: a list, a title and a dash view under a ConstraintLayout
 * root. Either inflate overload inflates the layout and passes its root to bind. bind checks
 * recycler_area, txt_title and view_dash in that order and throws a NullPointerException naming
 * the first one absent. A holder therefore exists only when all three views are present.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class BottomSheetAddressTypesSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * No adapter or layout manager is set on the list here.
   */
  @NonNull
  public final RecyclerView recyclerArea;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final View viewDash;

  private BottomSheetAddressTypesSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerArea, @NonNull MaterialTextView txtTitle,
      @NonNull View viewDash) {
    this.rootView = rootView;
    this.recyclerArea = recyclerArea;
    this.txtTitle = txtTitle;
    this.viewDash = viewDash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddressTypesSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddressTypesSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; attaching relies on the
    // explicit addView and a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_address_types_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddressTypesSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If recycler_area is missing, the message names it and txt_title and view_dash are never
    // checked.
    missingId: {
      id = R.id.recycler_area;
      RecyclerView recyclerArea = ViewBindings.findChildViewById(rootView, id);
      if (recyclerArea == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_dash;
      View viewDash = ViewBindings.findChildViewById(rootView, id);
      if (viewDash == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException after the three
      // lookups have passed.
      return new BottomSheetAddressTypesSelectionBinding((ConstraintLayout) rootView, recyclerArea,
          txtTitle, viewDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
