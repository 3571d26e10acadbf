/*
 * Binds the activity_checkout_for_credit layout, a ConstraintLayout root containing a TCButton, a
 * ComposeView and a TCToolbar, to typed fields. inflate creates the view tree and hands the root
 * to bind, which finds btn_pay, compose_view and toolbar by id and fails on the first one missing.
 * layoutParent is the root itself rather than a looked-up child, so it and getRoot return the same
 * object.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityCheckoutForCreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnPay;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final TCToolbar toolbar;

  private ActivityCheckoutForCreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnPay, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout layoutParent, @NonNull TCToolbar toolbar) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.composeView = composeView;
    this.layoutParent = layoutParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutForCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutForCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached; the addView below attaches
    // only when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_checkout_for_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutForCreditBinding bind(@NonNull View rootView) {
    // Keeps the last id tried; for example, if compose_view is absent after btn_pay was found, the
    // exception names compose_view.
    int id;
    missingId: {
      id = R.id.btn_pay;
      TCButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root is reused as layoutParent without a lookup or null check; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCheckoutForCreditBinding((ConstraintLayout) rootView, btnPay, composeView,
          layoutParent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
