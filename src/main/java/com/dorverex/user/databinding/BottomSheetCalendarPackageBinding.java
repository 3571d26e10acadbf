/*
 * Binds the bottom_sheet_calendar_package layout to typed fields, one per required view, so code
 * using the sheet works with these references and not with ids. An instance comes from an inflate
 * method, which inflates that layout and passes its root to bind, or from bind applied to an
 * existing root. bind resolves eighteen child views in a fixed order and either returns a binding
 * in which every field is non-null or throws naming the first id it could not find. All fields are
 * final, and getRoot hands back the ConstraintLayout that was bound, which is the view to show or
 * attach.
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

import com.andrewjapar.rangedatepicker.CalendarPicker;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

public final class BottomSheetCalendarPackageBinding implements ViewBinding {
  /**
   * Set once by the constructor; getRoot returns it, so its identity is the bound root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnSubmit;

  /**
   * Typed as CalendarPicker; if the view carrying calendar_view_package is another class, bind
   * fails with a class cast error instead of a missing-view error.
   */
  @NonNull
  public final CalendarPicker calendarViewPackage;

  @NonNull
  public final ConstraintLayout containerValidDate;

  @NonNull
  public final MaterialTextView dashedLine;

  /**
   * Typed as AppCompatImageView, so a view of an unrelated type under img_arrow_to makes bind
   * fail.
   */
  @NonNull
  public final AppCompatImageView imgArrowTo;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutCalendar;

  @NonNull
  public final ConstraintLayout layoutDates;

  /**
   * Held like every other field, as a non-null reference, so callers need no null check before
   * using it.
   */
  @NonNull
  public final MaterialTextView txtErrorMessage;

  @NonNull
  public final MaterialTextView txtPickupDate;

  @NonNull
  public final MaterialTextView txtReturnDate;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final MaterialTextView txtValidDate;

  @NonNull
  public final MaterialTextView txtValidDateEnd;

  @NonNull
  public final MaterialTextView txtValidDateStart;

  @NonNull
  public final View viewDash;

  @NonNull
  public final View viewSeparator1;

  @NonNull
  public final View viewSeparator2;

  /**
   * Private so that bind is the only way in; bind calls it only after each of the eighteen lookups
   * has returned a view.
   */
  private BottomSheetCalendarPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnSubmit, @NonNull CalendarPicker calendarViewPackage,
      @NonNull ConstraintLayout containerValidDate, @NonNull MaterialTextView dashedLine,
      @NonNull AppCompatImageView imgArrowTo, @NonNull ConstraintLayout layoutBottom,
      @NonNull ConstraintLayout layoutCalendar, @NonNull ConstraintLayout layoutDates,
      @NonNull MaterialTextView txtErrorMessage, @NonNull MaterialTextView txtPickupDate,
      @NonNull MaterialTextView txtReturnDate, @NonNull MaterialTextView txtTitle,
      @NonNull MaterialTextView txtValidDate, @NonNull MaterialTextView txtValidDateEnd,
      @NonNull MaterialTextView txtValidDateStart, @NonNull View viewDash,
      @NonNull View viewSeparator1, @NonNull View viewSeparator2) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.calendarViewPackage = calendarViewPackage;
    this.containerValidDate = containerValidDate;
    this.dashedLine = dashedLine;
    this.imgArrowTo = imgArrowTo;
    this.layoutBottom = layoutBottom;
    this.layoutCalendar = layoutCalendar;
    this.layoutDates = layoutDates;
    this.txtErrorMessage = txtErrorMessage;
    this.txtPickupDate = txtPickupDate;
    this.txtReturnDate = txtReturnDate;
    this.txtTitle = txtTitle;
    this.txtValidDate = txtValidDate;
    this.txtValidDateEnd = txtValidDateEnd;
    this.txtValidDateStart = txtValidDateStart;
    this.viewDash = viewDash;
    this.viewSeparator1 = viewSeparator1;
    this.viewSeparator2 = viewSeparator2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCalendarPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCalendarPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets parent supply layout params
    // while bind still receives the layout's own root, not parent; parent must be non-null
    // whenever attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.bottom_sheet_calendar_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs right after inflation, a layout that is missing any required id fails at
    // this point.
    return bind(root);
  }

  /**
   * Accepts any view but requires it to be a ConstraintLayout, because the final step casts it; a
   * root of another type fails with a class cast error after all lookups succeed.
   */
  @NonNull
  public static BottomSheetCalendarPackageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a lookup returns null and the block is left,
      // id still holds that view's id; if txt_error_message and view_dash are both missing, only
      // txt_error_message is reported, since it is checked first.
      id = R.id.btn_submit;
      TCButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.calendar_view_package;
      CalendarPicker calendarViewPackage = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewPackage == null) {
        break missingId;
      }

      id = R.id.container_valid_date;
      ConstraintLayout containerValidDate = ViewBindings.findChildViewById(rootView, id);
      if (containerValidDate == null) {
        break missingId;
      }

      id = R.id.dashed_line;
      MaterialTextView dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.img_arrow_to;
      // The generic lookup returns the type of the variable it is assigned to, so each lookup here
      // both finds the view and fixes the type it must have.
      AppCompatImageView imgArrowTo = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowTo == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_calendar;
      ConstraintLayout layoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.layout_dates;
      ConstraintLayout layoutDates = ViewBindings.findChildViewById(rootView, id);
      if (layoutDates == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      MaterialTextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txt_pickup_date;
      MaterialTextView txtPickupDate = ViewBindings.findChildViewById(rootView, id);
      if (txtPickupDate == null) {
        break missingId;
      }

      id = R.id.txt_return_date;
      MaterialTextView txtReturnDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReturnDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_valid_date;
      MaterialTextView txtValidDate = ViewBindings.findChildViewById(rootView, id);
      if (txtValidDate == null) {
        break missingId;
      }

      id = R.id.txt_valid_date_end;
      MaterialTextView txtValidDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtValidDateEnd == null) {
        break missingId;
      }

      id = R.id.txt_valid_date_start;
      MaterialTextView txtValidDateStart = ViewBindings.findChildViewById(rootView, id);
      if (txtValidDateStart == null) {
        break missingId;
      }

      id = R.id.view_dash;
      View viewDash = ViewBindings.findChildViewById(rootView, id);
      if (viewDash == null) {
        break missingId;
      }

      id = R.id.view_separator1;
      View viewSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator1 == null) {
        break missingId;
      }

      id = R.id.view_separator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      // All eighteen references are known to be non-null here; the cast of rootView is the last
      // check.
      return new BottomSheetCalendarPackageBinding((ConstraintLayout) rootView, btnSubmit,
          calendarViewPackage, containerValidDate, dashedLine, imgArrowTo, layoutBottom,
          layoutCalendar, layoutDates, txtErrorMessage, txtPickupDate, txtReturnDate, txtTitle,
          txtValidDate, txtValidDateEnd, txtValidDateStart, viewDash, viewSeparator1,
          viewSeparator2);
    }
    // Converts the numeric id into its full resource name so the error names the id as the layout
    // defines it.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception stops binding outright; no binding object exists when a required view
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
