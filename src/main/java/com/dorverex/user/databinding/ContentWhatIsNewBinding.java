/*
 * Exposes typed references to six child views of content_what_is_new. These include a
 * RecyclerView, a LottieAnimationView and a ConstraintLayout stored as btnClose. inflate builds
 * the tree and defers to bind, which finds each child by id and constructs the binding only when
 * all six are present. A missing child stops construction with an exception naming the id.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ContentWhatIsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBackground;

  /**
   * Held as a ConstraintLayout, so if the layout gives btn_close a different view class, bind
   * fails with ClassCastException at this assignment.
   */
  @NonNull
  public final ConstraintLayout btnClose;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final LottieAnimationView lottieWhatIsNew;

  @NonNull
  public final RecyclerView recyclerFeatures;

  @NonNull
  public final MaterialTextView txtTitle;

  /**
   * Private so that every binding comes from bind with all six children resolved.
   */
  private ContentWhatIsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBackground, @NonNull ConstraintLayout btnClose,
      @NonNull AppCompatImageView icClose, @NonNull LottieAnimationView lottieWhatIsNew,
      @NonNull RecyclerView recyclerFeatures, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackground = btnBackground;
    this.btnClose = btnClose;
    this.icClose = icClose;
    this.lottieWhatIsNew = lottieWhatIsNew;
    this.recyclerFeatures = recyclerFeatures;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWhatIsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ContentWhatIsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params while
    // deferring the attach.
    View root = inflater.inflate(R.layout.content_what_is_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child, or ClassCastException if the root
   * is not a ConstraintLayout.
   */
  @NonNull
  public static ContentWhatIsNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // Assigning id before each lookup keeps the failing value available after a break. Checks
      // run alphabetically, so btn_background is reported ahead of any other missing id.
      id = R.id.btn_background;
      AppCompatImageView btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ConstraintLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ic_close;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.lottie_what_is_new;
      LottieAnimationView lottieWhatIsNew = ViewBindings.findChildViewById(rootView, id);
      if (lottieWhatIsNew == null) {
        break missingId;
      }

      id = R.id.recycler_features;
      RecyclerView recyclerFeatures = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFeatures == null) {
        break missingId;
      }

      // R.id.txt_title is shared with other layouts, so this lookup depends on searching only
      // under this rootView.
      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a missing child is reported
      // before the root type is checked.
      return new ContentWhatIsNewBinding((ConstraintLayout) rootView, btnBackground, btnClose,
          icClose, lottieWhatIsNew, recyclerFeatures, txtTitle);
    }
    // The resource name looks like "com.dorverex.user:id/txt_title", so the failing id is readable
    // without a numeric lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
