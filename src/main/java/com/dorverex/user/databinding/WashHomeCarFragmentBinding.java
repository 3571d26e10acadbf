/*
 * Binds the wash_home_car_fragment layout, whose root is a single ComposeView. inflate builds it
 * detached, optionally adds it to the parent, and bind wraps the root directly with no child
 * lookups, so getRoot and composeView return one object.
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

public final class WashHomeCarFragmentBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private WashHomeCarFragmentBinding(@NonNull ComposeView rootView,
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
  public static WashHomeCarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WashHomeCarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wash_home_car_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WashHomeCarFragmentBinding bind(@NonNull View rootView) {
    // Since no child id is searched, a null root is reported by the parameter name instead of a
    // resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ComposeView throws ClassCastException here.
    ComposeView composeView = (ComposeView) rootView;

    return new WashHomeCarFragmentBinding((ComposeView) rootView, composeView);
  }
}
