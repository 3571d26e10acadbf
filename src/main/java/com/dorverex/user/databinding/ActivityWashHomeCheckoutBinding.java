/*
 * Binds the views of the wash home checkout layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind. bind
 * looks up each required child by id in a fixed order and builds the holder only when all of them
 * are found. The first missing child stops the search and is reported by its resource name in a
 * NullPointerException. The holder keeps nothing but the view references, and getRoot returns the
 * same root that was bound.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityWashHomeCheckoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; for this layout it is the same object as layoutParent, because bind
   * uses the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View addressDivider;

  @NonNull
  public final TextView change;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CardView layoutMap;

  /**
   * Not a separate child: bind fills this with the root itself, so layoutParent and getRoot() are
   * the same view.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final TextView locationDetails;

  @NonNull
  public final LinearLayout locationDetailsContainer;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ComposeView orderPriceComposeView;

  @NonNull
  public final ScrollView scrollSection;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final ComposeView yourSelectedLocation;

  @NonNull
  public final LinearLayout yourSelectedLocationContainer;

  private ActivityWashHomeCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View addressDivider, @NonNull TextView change, @NonNull ComposeView composeView,
      @NonNull CardView layoutMap, @NonNull ConstraintLayout layoutParent,
      @NonNull TextView locationDetails, @NonNull LinearLayout locationDetailsContainer,
      @NonNull FragmentContainerView map, @NonNull ComposeView orderPriceComposeView,
      @NonNull ScrollView scrollSection, @NonNull TCToolbar toolbar,
      @NonNull ComposeView yourSelectedLocation,
      @NonNull LinearLayout yourSelectedLocationContainer) {
    this.rootView = rootView;
    this.addressDivider = addressDivider;
    this.change = change;
    this.composeView = composeView;
    this.layoutMap = layoutMap;
    this.layoutParent = layoutParent;
    this.locationDetails = locationDetails;
    this.locationDetailsContainer = locationDetailsContainer;
    this.map = map;
    this.orderPriceComposeView = orderPriceComposeView;
    this.scrollSection = scrollSection;
    this.toolbar = toolbar;
    this.yourSelectedLocation = yourSelectedLocation;
    this.yourSelectedLocationContainer = yourSelectedLocationContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWashHomeCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWashHomeCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params;
    // attaching is done by the explicit addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_wash_home_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWashHomeCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out to the throw below while id still holds that view's id; for
    // example, if address_divider is found but change is missing, the message names R.id.change.
    missingId: {
      id = R.id.address_divider;
      View addressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressDivider == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.layout_map;
      CardView layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      // The root doubles as layoutParent, so it needs no lookup; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, even before the remaining
      // children are checked.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.location_details;
      TextView locationDetails = ViewBindings.findChildViewById(rootView, id);
      if (locationDetails == null) {
        break missingId;
      }

      id = R.id.location_details_container;
      LinearLayout locationDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailsContainer == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.order_price_compose_view;
      ComposeView orderPriceComposeView = ViewBindings.findChildViewById(rootView, id);
      if (orderPriceComposeView == null) {
        break missingId;
      }

      id = R.id.scrollSection;
      ScrollView scrollSection = ViewBindings.findChildViewById(rootView, id);
      if (scrollSection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.your_selected_location;
      ComposeView yourSelectedLocation = ViewBindings.findChildViewById(rootView, id);
      if (yourSelectedLocation == null) {
        break missingId;
      }

      id = R.id.your_selected_location_container;
      LinearLayout yourSelectedLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (yourSelectedLocationContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field of the new holder is non-null.
      return new ActivityWashHomeCheckoutBinding((ConstraintLayout) rootView, addressDivider,
          change, composeView, layoutMap, layoutParent, locationDetails, locationDetailsContainer,
          map, orderPriceComposeView, scrollSection, toolbar, yourSelectedLocation,
          yourSelectedLocationContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
