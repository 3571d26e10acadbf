/*
 * Binds the item_requirement layout to typed fields: a ConstraintLayout holding a number text view
 * and a requirement text view. inflate builds the layout detached, optionally adds it to the
 * parent, and passes the root to bind, which checks both text views and throws on the first one
 * missing. The root serves as both getRoot's result and layoutParent.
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

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ItemRequirementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final MaterialTextView txtNum;

  @NonNull
  public final MaterialTextView txtRequirement;

  private ItemRequirementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutParent, @NonNull MaterialTextView txtNum,
      @NonNull MaterialTextView txtRequirement) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.txtNum = txtNum;
    this.txtRequirement = txtRequirement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attaching happens only through addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_requirement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequirementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before either
      // text view is checked.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.txt_num;
      MaterialTextView txtNum = ViewBindings.findChildViewById(rootView, id);
      if (txtNum == null) {
        break missingId;
      }

      // If txt_num was found but txt_requirement is absent, id holds R.id.txt_requirement when the
      // block is left, and that name goes into the message.
      id = R.id.txt_requirement;
      MaterialTextView txtRequirement = ViewBindings.findChildViewById(rootView, id);
      if (txtRequirement == null) {
        break missingId;
      }

      return new ItemRequirementBinding((ConstraintLayout) rootView, layoutParent, txtNum,
          txtRequirement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
