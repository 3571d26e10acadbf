/*
 * Gives typed access to the activity_wash_home_branch_list layout, whose root is a ComposeView.
 * bind searches for no children. It rejects a null view, casts the root, and stores that one
 * object both as rootView and as composeView, so getRoot and composeView return the same instance.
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

public final class ActivityWashHomeBranchListBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * The same object as rootView, since the root is the only view this layout binding holds.
   */
  @NonNull
  public final ComposeView composeView;

  private ActivityWashHomeBranchListBinding(@NonNull ComposeView rootView,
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
  public static ActivityWashHomeBranchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWashHomeBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the addView below does it only on request, and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_wash_home_branch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWashHomeBranchListBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because casting null succeeds and would otherwise put null into
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ComposeView.
    ComposeView composeView = (ComposeView) rootView;

    return new ActivityWashHomeBranchListBinding((ComposeView) rootView, composeView);
  }
}
