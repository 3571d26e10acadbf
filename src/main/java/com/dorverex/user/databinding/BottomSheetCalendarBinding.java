/*
 * Holds typed references to the views of the bottom_sheet_calendar layout so callers reach them
 * without repeated id lookups. Callers get an instance from either inflate method, which inflates
 * the layout and passes its root to bind, or by calling bind on a root they already hold. bind
 * looks up fourteen required child views by id in a fixed order, stops at the first that is absent
 * and throws with its resource name, and otherwise hands all of them to the private constructor.
 * Every field is final, so the references set at bind time never change, and getRoot returns the
 * same ConstraintLayout that was bound.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrewjapar.rangedatepicker.CalendarPicker;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

public final class BottomSheetCalendarBinding implements ViewBinding {
  /**
   * The root given to bind, stored as a ConstraintLayout because bind casts it to that type;
   * getRoot returns this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnSearch;

  /**
   * Declared as CalendarPicker, so bind fails with a class cast error if the view found under
   * calendar_view is some other type.
   */
  @NonNull
  public final CalendarPicker calendarView;

  @NonNull
  public final MaterialTextView dashedLine;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutCalendar;

  @NonNull
  public final ConstraintLayout layoutDates;

  @NonNull
  public final MaterialTextView txtNumOfDays;

  @NonNull
  public final MaterialTextView txtPickupDate;

  @NonNull
  public final MaterialTextView txtReturnDate;

  @NonNull
  public final MaterialTextView txtSelectDate;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final View viewDash;

  @NonNull
  public final View viewSeparator1;

  @NonNull
  public final View viewSeparator2;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private BottomSheetCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnSearch, @NonNull CalendarPicker calendarView,
      @NonNull MaterialTextView dashedLine, @NonNull ConstraintLayout layoutBottom,
      @NonNull ConstraintLayout layoutCalendar, @NonNull ConstraintLayout layoutDates,
      @NonNull MaterialTextView txtNumOfDays, @NonNull MaterialTextView txtPickupDate,
      @NonNull MaterialTextView txtReturnDate, @NonNull MaterialTextView txtSelectDate,
      @NonNull MaterialTextView txtTitle, @NonNull View viewDash, @NonNull View viewSeparator1,
      @NonNull View viewSeparator2) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.calendarView = calendarView;
    this.dashedLine = dashedLine;
    this.layoutBottom = layoutBottom;
    this.layoutCalendar = layoutCalendar;
    this.layoutDates = layoutDates;
    this.txtNumOfDays = txtNumOfDays;
    this.txtPickupDate = txtPickupDate;
    this.txtReturnDate = txtReturnDate;
    this.txtSelectDate = txtSelectDate;
    this.txtTitle = txtTitle;
    this.viewDash = viewDash;
    this.viewSeparator1 = viewSeparator1;
    this.viewSeparator2 = viewSeparator2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BottomSheetCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false so the inflater can build the root's layout params
    // from parent without adding it; the add is then done by addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding on every inflation means a layout that lacks any required id fails here at once
    // rather than at a later first use.
    return bind(root);
  }

  /**
   * Builds the binding only when every required view is found under rootView; rootView itself must
   * be a ConstraintLayout, as the final cast requires.
   */
  @NonNull
  public static BottomSheetCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so on leaving the block id holds exactly the id that
      // was not found; with btn_search and txt_title both absent, the message names btn_search
      // because it is checked first.
      id = R.id.btn_search;
      TCButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarPicker calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.dashed_line;
      MaterialTextView dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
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

      id = R.id.txt_num_of_days;
      MaterialTextView txtNumOfDays = ViewBindings.findChildViewById(rootView, id);
      if (txtNumOfDays == null) {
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

      id = R.id.txt_select_date;
      MaterialTextView txtSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectDate == null) {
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

      // Reached only after all fourteen lookups have returned non-null views.
      return new BottomSheetCalendarBinding((ConstraintLayout) rootView, btnSearch, calendarView,
          dashedLine, layoutBottom, layoutCalendar, layoutDates, txtNumOfDays, txtPickupDate,
          txtReturnDate, txtSelectDate, txtTitle, viewDash, viewSeparator1, viewSeparator2);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
