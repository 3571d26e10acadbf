/*
 * Binds the custom_loading_dialog layout and exposes its loading animation, title and message as
 * typed fields. inflate hands the inflated root to bind, which finds the three children by id. It
 * throws a NullPointerException naming the first absent child, and otherwise creates the binding
 * through the private constructor.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

/**
 * A view binding class for the layout R.layout.custom_loading_dialog.
 * This class holds references to the UI elements in the layout.
 */
public final class CustomLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView imgLoading; // Reference to the loading animation view

  @NonNull
  public final MaterialTextView txtMessage; // Reference to the message text view

  @NonNull
  public final MaterialTextView txtTitle; // Reference to the title text view

  /**
   * Private; bind calls it only after the three lookups succeed, so the fields are never null.
   */
  private CustomLoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView imgLoading, @NonNull MaterialTextView txtMessage,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.custom_loading_dialog, parent, false);
    // Needs a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoadingDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The order img_loading, txt_message, txt_title decides which id is reported; if the first two
    // are both absent, only img_loading appears in the message.
    missingId: {
      id = R.id.img_loading;
      LottieAnimationView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.txt_message;
      MaterialTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new CustomLoadingDialogBinding((ConstraintLayout) rootView, imgLoading, txtMessage,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
