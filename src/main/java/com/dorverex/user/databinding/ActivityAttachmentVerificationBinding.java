/*
 * Gives typed access to the activity_attachment_verification layout, whose whole content is one
 * ComposeView root. The one-argument inflate delegates with no parent, the three-argument one
 * inflates and optionally attaches, and bind casts the root and constructs the binding.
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

public final class ActivityAttachmentVerificationBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * Refers to the same view as rootView; bind does no child lookup, so getRoot and composeRoot
   * return one object.
   */
  @NonNull
  public final ComposeView composeRoot;

  private ActivityAttachmentVerificationBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeRoot) {
    this.rootView = rootView;
    this.composeRoot = composeRoot;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachmentVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_attachment_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentVerificationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a ComposeView, for example a root
    // inflated from a different layout.
    ComposeView composeRoot = (ComposeView) rootView;

    return new ActivityAttachmentVerificationBinding((ComposeView) rootView, composeRoot);
  }
}
