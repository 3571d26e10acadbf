/*
 * Binds bottom_sheet_layout, a layout made of a single ComposeView root. inflate creates it and
 * bind casts it, giving a binding whose only view is that root.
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

public final class BottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * Identical to the value getRoot returns; the layout has no separate child under this name.
   */
  @NonNull
  public final ComposeView composeView;

  private BottomSheetLayoutBinding(@NonNull ComposeView rootView,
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
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Guards against a null argument despite the annotation, which the compiler does not enforce.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout's root is anything other than a ComposeView.
    ComposeView composeView = (ComposeView) rootView;

    return new BottomSheetLayoutBinding((ComposeView) rootView, composeView);
  }
}
