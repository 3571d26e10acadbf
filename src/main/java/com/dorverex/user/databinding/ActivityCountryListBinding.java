/*
 * Binds the country list screen, exposing its RecyclerView and toolbar once both are confirmed
 * present beneath the ConstraintLayout root. inflate hands the freshly inflated root to bind. bind
 * checks recycler_countries first and toolbar second, and throws naming whichever is missing
 * first, so a layout lacking both reports recycler_countries.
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

import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityCountryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerCountries;

  @NonNull
  public final TCToolbar toolbar;

  private ActivityCountryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerCountries, @NonNull TCToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerCountries = recyclerCountries;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; when attaching is requested, it
    // is done next with addView.
    View root = inflater.inflate(R.layout.activity_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.recycler_countries;
      RecyclerView recyclerCountries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCountries == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other type throws ClassCastException
      // instead of the missing-view error.
      return new ActivityCountryListBinding((ConstraintLayout) rootView, recyclerCountries, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
