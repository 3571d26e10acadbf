/*
 * Binds the car list fragment layout, whose whole content is a single ComposeView. There are no
 * child lookups: bind treats the root itself as the composeView field, so getRoot and composeView
 * return the same object.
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

public final class FragmentCarListBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentCarListBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attaching with attachToParent true and a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.fragment_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarListBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at runtime, so a null root is rejected
    // here with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as the ComposeView; a layout whose root is any other type throws
    // ClassCastException here.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentCarListBinding((ComposeView) rootView, composeView);
  }
}
