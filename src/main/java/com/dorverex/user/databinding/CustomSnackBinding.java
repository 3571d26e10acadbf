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

/**
 * A view binding class for the layout R.layout.custom_snack.
 * This class holds references to the UI elements in the layout.
 */
public final class CustomSnackBinding implements ViewBinding {
  /**
   * container is the same object as rootView, so getRoot() and container always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon; // Icon to close the snack

  @NonNull
  public final ConstraintLayout container; // Main container for the snack layout

  @NonNull
  public final MaterialTextView description; // Text view for the snack description

  @NonNull
  public final View statusIndicator; // Indicator view for the snack status

  @NonNull
  public final MaterialTextView textAction; // Text view for the action text

  @NonNull
  public final MaterialTextView title; // Text view for the snack title

  private CustomSnackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull ConstraintLayout container,
      @NonNull MaterialTextView description, @NonNull View statusIndicator,
      @NonNull MaterialTextView textAction, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.description = description;
    this.statusIndicator = statusIndicator;
    this.textAction = textAction;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below so that bind sees the
    // inflated root.
    View root = inflater.inflate(R.layout.custom_snack, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The first missing id in this order is the one reported.
    missingId: {
      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The root is taken directly instead of looked up, so it has no id check; a root of another
      // class throws ClassCastException here, before description, statusIndicator, textAction or
      // title are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.statusIndicator;
      // Typed as plain View, so any view class under this id is accepted.
      View statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.textAction;
      MaterialTextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time here, giving the same object that was stored in container.
      return new CustomSnackBinding((ConstraintLayout) rootView, closeIcon, container, description,
          statusIndicator, textAction, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
