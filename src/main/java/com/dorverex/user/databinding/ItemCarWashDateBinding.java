/*
 * Binds the item_car_wash_date layout, a card root holding a ConstraintLayout and two text views.
 * inflate creates the views and passes the root to bind. bind resolves the three children by id in
 * the order layout_parent, txt_date, txt_day and then builds the instance. The first absent id
 * ends binding with a NullPointerException that carries its resource name.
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
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ItemCarWashDateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The root card itself, so any change made through this field also shows on getRoot().
   */
  @NonNull
  public final MaterialCardView cardDate;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDay;

  private ItemCarWashDateBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardDate, @NonNull ConstraintLayout layoutParent,
      @NonNull MaterialTextView txtDate, @NonNull MaterialTextView txtDay) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.layoutParent = layoutParent;
    this.txtDate = txtDate;
    this.txtDay = txtDay;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarWashDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarWashDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The add happens separately below, and it
    // throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.item_car_wash_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarWashDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException rather than a missing-id error.
      MaterialCardView cardDate = (MaterialCardView) rootView;

      id = R.id.layout_parent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.txt_date;
      MaterialTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_day;
      MaterialTextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      // Reached only when layout_parent, txt_date and txt_day were all found. The root fills both
      // rootView and cardDate.
      return new ItemCarWashDateBinding((MaterialCardView) rootView, cardDate, layoutParent, txtDate,
          txtDay);
    }
    // For example, with txt_day absent, id was last set to R.id.txt_day, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
