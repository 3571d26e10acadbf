/*
 * Gives typed access to the six required views of the bottom_sheet_date_and_time layout: a button,
 * a layout, two RecyclerViews, a toolbar and a text view. Either inflate method inflates the
 * layout and passes its root to bind; bind finds each view by id in a fixed order and throws with
 * the first missing id's resource name, or else builds the binding. Fields are final and set once,
 * and getRoot returns the bound ConstraintLayout.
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
import com.dorverex.user.ui.atoms.TCButton;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class BottomSheetDateAndTimeBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout there; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnSchedule;

  @NonNull
  public final ConstraintLayout layoutSchedule;

  @NonNull
  public final RecyclerView recyclerDates;

  @NonNull
  public final RecyclerView recyclerTimes;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final MaterialTextView txtNote;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private BottomSheetDateAndTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnSchedule, @NonNull ConstraintLayout layoutSchedule,
      @NonNull RecyclerView recyclerDates, @NonNull RecyclerView recyclerTimes,
      @NonNull TCToolbar toolbar, @NonNull MaterialTextView txtNote) {
    this.rootView = rootView;
    this.btnSchedule = btnSchedule;
    this.layoutSchedule = layoutSchedule;
    this.recyclerDates = recyclerDates;
    this.recyclerTimes = recyclerTimes;
    this.toolbar = toolbar;
    this.txtNote = txtNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDateAndTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and takes no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDateAndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false; the explicit addView then attaches,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_date_and_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDateAndTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report exactly which view was
      // absent; the first missing one in this order wins.
      id = R.id.btn_schedule;
      TCButton btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.layout_schedule;
      ConstraintLayout layoutSchedule = ViewBindings.findChildViewById(rootView, id);
      if (layoutSchedule == null) {
        break missingId;
      }

      id = R.id.recycler_dates;
      RecyclerView recyclerDates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDates == null) {
        break missingId;
      }

      id = R.id.recycler_times;
      RecyclerView recyclerTimes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTimes == null) {
        break missingId;
      }

      // Typed as TCToolbar; a view of a different class under this id makes bind fail with a class
      // cast error.
      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_note;
      MaterialTextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout, even when all six views were found.
      return new BottomSheetDateAndTimeBinding((ConstraintLayout) rootView, btnSchedule,
          layoutSchedule, recyclerDates, recyclerTimes, toolbar, txtNote);
    }
    // The id is turned into its full resource name so the error names it readably; no partial
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
