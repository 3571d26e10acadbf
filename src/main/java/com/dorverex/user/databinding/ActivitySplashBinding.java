/*
 * Gives typed access to the activity_splash layout: a CoordinatorLayout root holding language
 * containers, an animation view and text views. inflate builds the tree and hands it to bind. bind
 * searches for each child by ID in a fixed order and throws a NullPointerException naming the
 * first one that is absent. layoutParent is never searched for, because it is the root itself, so
 * it and getRoot always refer to the same object.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout layoutArabic;

  @NonNull
  public final ConstraintLayout layoutEnglish;

  /**
   * Holds the same object as rootView, taken directly from the root in bind.
   */
  @NonNull
  public final CoordinatorLayout layoutParent;

  @NonNull
  public final ConstraintLayout layoutSelectLanguage;

  @NonNull
  public final LottieAnimationView lottieSplash;

  @NonNull
  public final MaterialTextView txtArabic;

  @NonNull
  public final MaterialTextView txtEnglish;

  @NonNull
  public final MaterialTextView txtTac;

  @NonNull
  public final MaterialTextView txtTitle;

  private ActivitySplashBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout layoutArabic, @NonNull ConstraintLayout layoutEnglish,
      @NonNull CoordinatorLayout layoutParent, @NonNull ConstraintLayout layoutSelectLanguage,
      @NonNull LottieAnimationView lottieSplash, @NonNull MaterialTextView txtArabic,
      @NonNull MaterialTextView txtEnglish, @NonNull MaterialTextView txtTac,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.layoutArabic = layoutArabic;
    this.layoutEnglish = layoutEnglish;
    this.layoutParent = layoutParent;
    this.layoutSelectLanguage = layoutSelectLanguage;
    this.lottieSplash = lottieSplash;
    this.txtArabic = txtArabic;
    this.txtEnglish = txtEnglish;
    this.txtTac = txtTac;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. The addView below does it only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Eight children are searched for here, in the order their IDs are assigned. The id variable
    // always holds the most recent ID, so the error path can name it.
    missingId: {
      id = R.id.layout_arabic;
      ConstraintLayout layoutArabic = ViewBindings.findChildViewById(rootView, id);
      if (layoutArabic == null) {
        break missingId;
      }

      id = R.id.layout_english;
      ConstraintLayout layoutEnglish = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnglish == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it needs no missing-ID check and leaves
      // id unchanged. A root of any other type fails here with ClassCastException, and the lookups
      // after this point never run.
      CoordinatorLayout layoutParent = (CoordinatorLayout) rootView;

      id = R.id.layout_select_language;
      ConstraintLayout layoutSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectLanguage == null) {
        break missingId;
      }

      id = R.id.lottie_splash;
      LottieAnimationView lottieSplash = ViewBindings.findChildViewById(rootView, id);
      if (lottieSplash == null) {
        break missingId;
      }

      id = R.id.txt_arabic;
      MaterialTextView txtArabic = ViewBindings.findChildViewById(rootView, id);
      if (txtArabic == null) {
        break missingId;
      }

      id = R.id.txt_english;
      MaterialTextView txtEnglish = ViewBindings.findChildViewById(rootView, id);
      if (txtEnglish == null) {
        break missingId;
      }

      id = R.id.txt_tac;
      MaterialTextView txtTac = ViewBindings.findChildViewById(rootView, id);
      if (txtTac == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast again here, which yields the object already held in layoutParent.
      return new ActivitySplashBinding((CoordinatorLayout) rootView, layoutArabic, layoutEnglish,
          layoutParent, layoutSelectLanguage, lottieSplash, txtArabic, txtEnglish, txtTac,
          txtTitle);
    }
    // Resolves the failed ID to its resource name, so a missing txt_tac, for example, appears in
    // the message as a name ending in id/txt_tac.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
