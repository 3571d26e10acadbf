/*
 * Binds the item_selection layout to typed fields: a ConstraintLayout row with a selection image,
 * a name text view and a separator view. inflate builds the layout detached, optionally adds it to
 * the parent, and calls bind. bind looks up each child by id in order and throws, naming the first
 * one absent. The root serves both as getRoot's result and as layoutParent.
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

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ItemSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgSelection;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so a binding only exists after bind has found every child non-null.
   */
  private ItemSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgSelection, @NonNull ConstraintLayout layoutParent,
      @NonNull MaterialTextView txtName, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.imgSelection = imgSelection;
    this.layoutParent = layoutParent;
    this.txtName = txtName;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.item_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Only one missing view is ever reported: if img_selection is absent, the block exits at once
    // with id set to R.id.img_selection, without checking the name or separator.
    missingId: {
      id = R.id.img_selection;
      AppCompatImageView imgSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgSelection == null) {
        break missingId;
      }

      // layoutParent is the root itself, cast rather than looked up since findChildViewById
      // searches below the root; a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.txt_name;
      MaterialTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new ItemSelectionBinding((ConstraintLayout) rootView, imgSelection, layoutParent,
          txtName, viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
