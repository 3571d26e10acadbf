/*
 * Binds the bottom_sheet_language layout, whose root is itself a ComposeView, so there is no child
 * lookup: inflate builds the view and bind casts it.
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

public final class BottomSheetLanguageBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * The same object as rootView, since both come from casting the one view bind receives.
   */
  @NonNull
  public final ComposeView composeView;

  private BottomSheetLanguageBinding(@NonNull ComposeView rootView,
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
  public static BottomSheetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false sizes the root from parent's layout params.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLanguageBinding bind(@NonNull View rootView) {
    // An explicit check, so a null argument fails here with a clear message rather than at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ComposeView.
    ComposeView composeView = (ComposeView) rootView;

    return new BottomSheetLanguageBinding((ComposeView) rootView, composeView);
  }
}
