/*
 * Binds the activity_car_list layout, rooted in a SwipeRefreshLayout, to one typed field per view
 * with an id: a toolbar, a dates card with its texts and icons, a RecyclerView, a
 * ShimmerFrameLayout and the no-cars views. inflate builds the tree and passes the root to bind,
 * which looks each child up in a fixed order and throws if any is missing. The swipe field is not
 * looked up but is the root itself, so swipe and getRoot return the same object. All fields are
 * final and set once in the constructor.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityCarListBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout rather than View, so getRoot gives callers the refresh methods
   * without a cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialTextView dashedLine;

  @NonNull
  public final CardView datesLayout;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView imgCalendar;

  @NonNull
  public final AppCompatImageView imgFilter;

  @NonNull
  public final AppCompatImageView imgNoCars;

  @NonNull
  public final AppCompatImageView imgSort;

  @NonNull
  public final ConstraintLayout layoutDates;

  @NonNull
  public final ConstraintLayout layoutNoCars;

  @NonNull
  public final ConstraintLayout layoutSearchDates;

  @NonNull
  public final RecyclerView recyclerCars;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final MaterialTextView txtDatesTitle;

  @NonNull
  public final MaterialTextView txtNoCars;

  @NonNull
  public final MaterialTextView txtNoCarsDesc;

  @NonNull
  public final MaterialTextView txtPickupDate;

  @NonNull
  public final MaterialTextView txtReturnDate;

  /**
   * Private, so instances come only from bind, which only calls it after every looked-up child has
   * been found.
   */
  private ActivityCarListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialTextView dashedLine, @NonNull CardView datesLayout,
      @NonNull AppCompatImageView imgArrow, @NonNull AppCompatImageView imgCalendar,
      @NonNull AppCompatImageView imgFilter, @NonNull AppCompatImageView imgNoCars,
      @NonNull AppCompatImageView imgSort, @NonNull ConstraintLayout layoutDates,
      @NonNull ConstraintLayout layoutNoCars, @NonNull ConstraintLayout layoutSearchDates,
      @NonNull RecyclerView recyclerCars, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull SwipeRefreshLayout swipe, @NonNull TCToolbar toolbar,
      @NonNull MaterialTextView txtDatesTitle, @NonNull MaterialTextView txtNoCars,
      @NonNull MaterialTextView txtNoCarsDesc, @NonNull MaterialTextView txtPickupDate,
      @NonNull MaterialTextView txtReturnDate) {
    this.rootView = rootView;
    this.dashedLine = dashedLine;
    this.datesLayout = datesLayout;
    this.imgArrow = imgArrow;
    this.imgCalendar = imgCalendar;
    this.imgFilter = imgFilter;
    this.imgNoCars = imgNoCars;
    this.imgSort = imgSort;
    this.layoutDates = layoutDates;
    this.layoutNoCars = layoutNoCars;
    this.layoutSearchDates = layoutSearchDates;
    this.recyclerCars = recyclerCars;
    this.shimmerLayout = shimmerLayout;
    this.swipe = swipe;
    this.toolbar = toolbar;
    this.txtDatesTitle = txtDatesTitle;
    this.txtNoCars = txtNoCars;
    this.txtNoCarsDesc = txtNoCarsDesc;
    this.txtPickupDate = txtPickupDate;
    this.txtReturnDate = txtReturnDate;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params;
    // addView then attaches it only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarListBinding bind(@NonNull View rootView) {
    // Records the id being searched, so the error path reports the first missing view; for
    // example, if dates_layout is absent, the block breaks after dashed_line succeeded and id
    // still equals R.id.dates_layout.
    int id;
    // Labeled block: any null lookup breaks out to the exception below, and only the return at its
    // end leaves normally.
    missingId: {
      id = R.id.dashed_line;
      MaterialTextView dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.dates_layout;
      CardView datesLayout = ViewBindings.findChildViewById(rootView, id);
      if (datesLayout == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_calendar;
      AppCompatImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.img_filter;
      AppCompatImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.img_no_cars;
      AppCompatImageView imgNoCars = ViewBindings.findChildViewById(rootView, id);
      if (imgNoCars == null) {
        break missingId;
      }

      id = R.id.img_sort;
      AppCompatImageView imgSort = ViewBindings.findChildViewById(rootView, id);
      if (imgSort == null) {
        break missingId;
      }

      id = R.id.layout_dates;
      ConstraintLayout layoutDates = ViewBindings.findChildViewById(rootView, id);
      if (layoutDates == null) {
        break missingId;
      }

      id = R.id.layout_no_cars;
      ConstraintLayout layoutNoCars = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCars == null) {
        break missingId;
      }

      id = R.id.layout_search_dates;
      ConstraintLayout layoutSearchDates = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchDates == null) {
        break missingId;
      }

      id = R.id.recycler_cars;
      RecyclerView recyclerCars = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCars == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The root itself serves as the swipe field: there is no lookup, no null check and no change
      // to id, and the cast throws ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      // Searching resumes in declaration order after the swipe step; the order only decides which
      // id the error reports when several views are missing.
      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_dates_title;
      MaterialTextView txtDatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDatesTitle == null) {
        break missingId;
      }

      id = R.id.txt_no_cars;
      MaterialTextView txtNoCars = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCars == null) {
        break missingId;
      }

      id = R.id.txt_no_cars_desc;
      MaterialTextView txtNoCarsDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCarsDesc == null) {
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

      // Reaching this line means all eighteen looked-up children were found; the root is passed
      // both as rootView and, through swipe, as a named field.
      return new ActivityCarListBinding((SwipeRefreshLayout) rootView, dashedLine, datesLayout,
          imgArrow, imgCalendar, imgFilter, imgNoCars, imgSort, layoutDates, layoutNoCars,
          layoutSearchDates, recyclerCars, shimmerLayout, swipe, toolbar, txtDatesTitle,
          txtNoCars, txtNoCarsDesc, txtPickupDate, txtReturnDate);
    }
    // getResourceName yields the full package, type and entry name of the id, so the exception
    // message identifies which layout view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
