/*
 * Binds the item_car_list_shimmer layout, whose root is a card containing two ConstraintLayout
 * children. inflate builds the tree and hands the root to bind. bind finds layout_car and then
 * layout_parent, and fails with the missing view's resource name if either is absent.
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

import com.google.android.material.card.MaterialCardView;
import com.dorverex.user.R;

public final class ItemCarListShimmerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView: bind takes it by casting the root, not by looking up an id.
   */
  @NonNull
  public final MaterialCardView cardCar;

  @NonNull
  public final ConstraintLayout layoutCar;

  @NonNull
  public final ConstraintLayout layoutParent;

  private ItemCarListShimmerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardCar, @NonNull ConstraintLayout layoutCar,
      @NonNull ConstraintLayout layoutParent) {
    this.rootView = rootView;
    this.cardCar = cardCar;
    this.layoutCar = layoutCar;
    this.layoutParent = layoutParent;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarListShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarListShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. With attachToParent true the root is added to parent by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car_list_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarListShimmerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast first, so a root of another type throws ClassCastException before either child is
      // searched.
      MaterialCardView cardCar = (MaterialCardView) rootView;

      id = R.id.layout_car;
      ConstraintLayout layoutCar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCar == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      // Both lookups succeeded. The root is passed twice, as rootView and as cardCar.
      return new ItemCarListShimmerBinding((MaterialCardView) rootView, cardCar, layoutCar,
          layoutParent);
    }
    // If layout_car is missing, id still equals R.id.layout_car, because the assignment of
    // layout_parent was never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
