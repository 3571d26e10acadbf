/*
 * Binds the activity_attachments layout, whose root is a ComposeView, to a typed object. inflate
 * creates the view tree and bind wraps it, and composeRoot and the root are one and the same view.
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

public final class ActivityAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeRoot;

  private ActivityAttachmentsBinding(@NonNull ComposeView rootView,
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
  public static ActivityAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so it gets the parent's layout params;
    // addView below attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentsBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming the argument, before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ComposeView composeRoot = (ComposeView) rootView;

    return new ActivityAttachmentsBinding((ComposeView) rootView, composeRoot);
  }
}
