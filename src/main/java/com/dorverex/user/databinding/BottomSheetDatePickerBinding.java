/*
 * Gives typed access to the four required views of the bottom_sheet_date_picker layout, including
 * a platform DatePicker. inflate creates the layout and passes its root to bind, which finds the
 * views by id in a fixed order and throws with the name of the first missing one; otherwise it
 * returns a binding whose final fields never change and whose getRoot is the bound
 * ConstraintLayout.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

public final class BottomSheetDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TCButton; bind fails if the view under btn_done has another class.
   */
  @NonNull
  public final TCButton btnDone;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final ConstraintLayout layoutCalendar;

  @NonNull
  public final View viewDash;

  /**
   * Reached only from bind, after each of the four lookups has returned a view.
   */
  private BottomSheetDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnDone, @NonNull DatePicker datePicker,
      @NonNull ConstraintLayout layoutCalendar, @NonNull View viewDash) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.datePicker = datePicker;
    this.layoutCalendar = layoutCalendar;
    this.viewDash = viewDash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and done by addView below, letting parent shape the root's layout
    // params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, when one returns null, the error after the block
      // names that id; btn_done is reported first if several are missing.
      id = R.id.btn_done;
      TCButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.layout_calendar;
      ConstraintLayout layoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.view_dash;
      View viewDash = ViewBindings.findChildViewById(rootView, id);
      if (viewDash == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new BottomSheetDatePickerBinding((ConstraintLayout) rootView, btnDone, datePicker,
          layoutCalendar, viewDash);
    }
    // Converts the id to its full resource name so the thrown message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
