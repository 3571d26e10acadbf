/*
 * Binds the favorites screen, whose root is a SwipeRefreshLayout wrapping a shimmer placeholder,
 * the favorites list, an empty-state panel with a login button and texts, and a toolbar. inflate
 * passes each inflated root to bind, which resolves the views in a fixed order and only then
 * builds the binding, so every public field is non-null. swipe is not looked up: it is the root
 * itself, so swipe and getRoot return the same object. The first view that cannot be found ends
 * bind with a NullPointerException naming its resource.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityFavoriteBinding implements ViewBinding {
  /**
   * This is the same object as swipe; getRoot exposes it typed as a SwipeRefreshLayout rather than
   * as a plain View.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnLoginSignup;

  @NonNull
  public final AppCompatImageView imgNoFavorites;

  @NonNull
  public final ConstraintLayout layoutNoFavorite;

  @NonNull
  public final RecyclerView recyclerFavorites;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * This field is filled from the root rather than by id, so it can never fail a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtEmptyTitle;

  private ActivityFavoriteBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnLoginSignup, @NonNull AppCompatImageView imgNoFavorites,
      @NonNull ConstraintLayout layoutNoFavorite, @NonNull RecyclerView recyclerFavorites,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull SwipeRefreshLayout swipe,
      @NonNull TCToolbar toolbar, @NonNull MaterialTextView txtDescription,
      @NonNull MaterialTextView txtEmptyTitle) {
    this.rootView = rootView;
    this.btnLoginSignup = btnLoginSignup;
    this.imgNoFavorites = imgNoFavorites;
    this.layoutNoFavorite = layoutNoFavorite;
    this.recyclerFavorites = recyclerFavorites;
    this.shimmerLayout = shimmerLayout;
    this.swipe = swipe;
    this.toolbar = toolbar;
    this.txtDescription = txtDescription;
    this.txtEmptyTitle = txtEmptyTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the root take layout params from parent while the
   * result stays the SwipeRefreshLayout; addView then attaches it if requested.
   */
  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_login_signup;
      Button btnLoginSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSignup == null) {
        break missingId;
      }

      id = R.id.img_no_favorites;
      AppCompatImageView imgNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (imgNoFavorites == null) {
        break missingId;
      }

      id = R.id.layout_no_favorite;
      ConstraintLayout layoutNoFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFavorite == null) {
        break missingId;
      }

      id = R.id.recycler_favorites;
      RecyclerView recyclerFavorites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFavorites == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // A cast replaces the lookup here, so a root of another type throws ClassCastException at
      // this point, after the first five views have already been found.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_description;
      MaterialTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_empty_title;
      MaterialTextView txtEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTitle == null) {
        break missingId;
      }

      // Example: if only txt_empty_title is missing, every earlier check passes and the block
      // exits with id equal to R.id.txt_empty_title, so no instance is created.
      return new ActivityFavoriteBinding((SwipeRefreshLayout) rootView, btnLoginSignup,
          imgNoFavorites, layoutNoFavorite, recyclerFavorites, shimmerLayout, swipe, toolbar,
          txtDescription, txtEmptyTitle);
    }
    // Converts the saved id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
