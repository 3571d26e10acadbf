/*
 * Binds the post-submission screen's layout, giving typed access to its toolbar, success
 * animation, thank-you texts and try-app button. inflate always passes its inflated root to bind.
 * bind resolves the views in declaration order and builds the object only when all of them are
 * present; otherwise it throws, naming the first absent id. main is the root itself, so main and
 * getRoot refer to the same ConstraintLayout.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityCompetitionSubmittedAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnTryApp;

  @NonNull
  public final LottieAnimationView imgSuccess;

  @NonNull
  public final ConstraintLayout layoutTryOurApp;

  /**
   * Holds the root view, not a child: bind sets it from the cast root rather than from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final AppCompatTextView txtThankMessage;

  @NonNull
  public final AppCompatTextView txtThankName;

  private ActivityCompetitionSubmittedAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnTryApp, @NonNull LottieAnimationView imgSuccess,
      @NonNull ConstraintLayout layoutTryOurApp, @NonNull ConstraintLayout main,
      @NonNull TCToolbar toolbar, @NonNull AppCompatTextView txtThankMessage,
      @NonNull AppCompatTextView txtThankName) {
    this.rootView = rootView;
    this.btnTryApp = btnTryApp;
    this.imgSuccess = imgSuccess;
    this.layoutTryOurApp = layoutTryOurApp;
    this.main = main;
    this.toolbar = toolbar;
    this.txtThankMessage = txtThankMessage;
    this.txtThankName = txtThankName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompetitionSubmittedAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, is used only to build layout params during inflation; attaching happens
   * afterwards through addView, so the returned root is the layout's own view.
   */
  @NonNull
  public static ActivityCompetitionSubmittedAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_competition_submitted_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a root that lacks toolbar but holds btn_try_app, img_success and layout_try_our_app
   * exits the block with id equal to R.id.toolbar, so no binding is created.
   */
  @NonNull
  public static ActivityCompetitionSubmittedAnswerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_try_app;
      TCButton btnTryApp = ViewBindings.findChildViewById(rootView, id);
      if (btnTryApp == null) {
        break missingId;
      }

      id = R.id.img_success;
      LottieAnimationView imgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.layout_try_our_app;
      ConstraintLayout layoutTryOurApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTryOurApp == null) {
        break missingId;
      }

      // main gets no lookup and no null check; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_thank_message;
      AppCompatTextView txtThankMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtThankMessage == null) {
        break missingId;
      }

      id = R.id.txt_thank_name;
      AppCompatTextView txtThankName = ViewBindings.findChildViewById(rootView, id);
      if (txtThankName == null) {
        break missingId;
      }

      return new ActivityCompetitionSubmittedAnswerBinding((ConstraintLayout) rootView, btnTryApp,
          imgSuccess, layoutTryOurApp, main, toolbar, txtThankMessage, txtThankName);
    }
    // id names the first view found missing, and it is converted to its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
