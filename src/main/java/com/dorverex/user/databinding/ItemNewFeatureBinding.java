/*
 * Binds the item_new_feature layout to typed fields. inflate builds the layout detached, adds it
 * to the given parent only when asked, and passes the root to bind. bind finds each required child
 * by id and either builds the binding or throws, naming the first view it could not find. The root
 * ConstraintLayout is both getRoot's result and the layoutParent field.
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

public final class ItemNewFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintForText;

  @NonNull
  public final AppCompatImageView imgFeature;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final MaterialTextView txtFeatureDescription;

  @NonNull
  public final MaterialTextView txtFeatureTitle;

  private ItemNewFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintForText, @NonNull AppCompatImageView imgFeature,
      @NonNull ConstraintLayout layoutParent, @NonNull MaterialTextView txtFeatureDescription,
      @NonNull MaterialTextView txtFeatureTitle) {
    this.rootView = rootView;
    this.constraintForText = constraintForText;
    this.imgFeature = imgFeature;
    this.layoutParent = layoutParent;
    this.txtFeatureDescription = txtFeatureDescription;
    this.txtFeatureTitle = txtFeatureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build layout params from it,
    // while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_new_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewFeatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The block is left at the first null lookup, so id names that view: if img_feature is absent,
    // the message names img_feature even when both text views are missing too.
    missingId: {
      id = R.id.constraint_for_text;
      ConstraintLayout constraintForText = ViewBindings.findChildViewById(rootView, id);
      if (constraintForText == null) {
        break missingId;
      }

      id = R.id.img_feature;
      AppCompatImageView imgFeature = ViewBindings.findChildViewById(rootView, id);
      if (imgFeature == null) {
        break missingId;
      }

      // layoutParent is the root itself, so it is taken by cast rather than by lookup, because
      // findChildViewById searches only below the root; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.txt_feature_description;
      MaterialTextView txtFeatureDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtFeatureDescription == null) {
        break missingId;
      }

      id = R.id.txt_feature_title;
      MaterialTextView txtFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFeatureTitle == null) {
        break missingId;
      }

      return new ItemNewFeatureBinding((ConstraintLayout) rootView, constraintForText, imgFeature,
          layoutParent, txtFeatureDescription, txtFeatureTitle);
    }
    // Reached only through a break; the exception carries the full resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
