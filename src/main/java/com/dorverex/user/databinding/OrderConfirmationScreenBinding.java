/*
 * Binds the order_confirmation_screen layout, whose only view is a ComposeView root. inflate
 * builds it detached, optionally adds it to the parent, and bind wraps the root with no child
 * lookups. getRoot and the composeView field refer to that same view.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.dorverex.user.R;

public final class OrderConfirmationScreenBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private OrderConfirmationScreenBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_confirmation_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmationScreenBinding bind(@NonNull View rootView) {
    // With no child ids to look up, a null root is reported by parameter name instead of by
    // resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a ComposeView; any other view throws ClassCastException here.
    ComposeView composeView = (ComposeView) rootView;

    return new OrderConfirmationScreenBinding((ComposeView) rootView, composeView);
  }
}
