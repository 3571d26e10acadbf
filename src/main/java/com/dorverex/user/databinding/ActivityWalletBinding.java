/*
 * Gives typed access to the activity_wallet layout, whose root is itself a ComposeView with no
 * required children. bind performs no lookups. It checks rootView for null and casts it, so
 * rootView and composeRoot always refer to the same object.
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

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final ComposeView composeRoot;

  private ActivityWalletBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeRoot) {
    this.rootView = rootView;
    this.composeRoot = composeRoot;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass through both casts unchanged and end up stored in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ComposeView.
    ComposeView composeRoot = (ComposeView) rootView;

    return new ActivityWalletBinding((ComposeView) rootView, composeRoot);
  }
}
