/*
 * Wraps the type-and-service layout, whose root is a single ComposeView. The root and the
 * composeView field are therefore the same object, and bind needs no child lookups.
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

public final class ActivityWashHomeTypeAndServiceBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private ActivityWashHomeTypeAndServiceBinding(@NonNull ComposeView rootView,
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
  public static ActivityWashHomeTypeAndServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWashHomeTypeAndServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wash_home_type_and_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWashHomeTypeAndServiceBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so a null root is rejected here explicitly instead of
    // yielding a holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the ComposeView; the cast throws ClassCastException when the root is any
    // other view type.
    ComposeView composeView = (ComposeView) rootView;

    return new ActivityWashHomeTypeAndServiceBinding((ComposeView) rootView, composeView);
  }
}
