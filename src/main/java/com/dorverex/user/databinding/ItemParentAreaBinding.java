/*
 * Binds the item_parent_area layout to typed fields: a ConstraintLayout root with an arrow image,
 * an area-name text view and a separator view. inflate builds the layout detached, optionally adds
 * it to the parent, and passes the root to bind. bind looks up the three children in order and
 * throws on the first one missing.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;

public final class ItemParentAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgArrowDown;

  @NonNull
  public final TextView txtAreaName;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so instances exist only once bind has found all three children.
   */
  private ItemParentAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgArrowDown, @NonNull TextView txtAreaName,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.imgArrowDown = imgArrowDown;
    this.txtAreaName = txtAreaName;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the parent only supplies layout params here and
    // addView does the attaching.
    View root = inflater.inflate(R.layout.item_parent_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookup order decides the reported view: if txt_area_name and view_separator are both absent,
    // the break happens at txt_area_name and only that name reaches the message.
    missingId: {
      id = R.id.img_arrow_down;
      AppCompatImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.txt_area_name;
      TextView txtAreaName = ViewBindings.findChildViewById(rootView, id);
      if (txtAreaName == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup succeeded; another root
      // type throws ClassCastException.
      return new ItemParentAreaBinding((ConstraintLayout) rootView, imgArrowDown, txtAreaName,
          viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
