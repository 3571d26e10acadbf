/*
 * Binds the item_car_wash_time layout, whose root ConstraintLayout contains a RadioButton and a
 * separator View. inflate builds the tree and passes the root to bind. bind reuses the root as
 * layoutParent and looks up radio_time and then view_separator. It throws a NullPointerException
 * naming the first one that is missing.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;

public final class ItemCarWashTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final RadioButton radioTime;

  /**
   * Typed as plain View, so any view class carrying the id view_separator satisfies the lookup.
   */
  @NonNull
  public final View viewSeparator;

  private ItemCarWashTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutParent, @NonNull RadioButton radioTime,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.radioTime = radioTime;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarWashTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarWashTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout parameters only. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_car_wash_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarWashTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // layoutParent is the root itself. A root that is not a ConstraintLayout fails this cast
      // before any lookup runs.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.radio_time;
      RadioButton radioTime = ViewBindings.findChildViewById(rootView, id);
      if (radioTime == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutParent, so both fields refer to the
      // same view.
      return new ItemCarWashTimeBinding((ConstraintLayout) rootView, layoutParent, radioTime,
          viewSeparator);
    }
    // id holds the last id assigned, which is the one whose lookup returned null. For example,
    // radio_time missing means view_separator was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
