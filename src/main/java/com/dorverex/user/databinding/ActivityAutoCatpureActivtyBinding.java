/*
 * Binds the activity_auto_catpure_activty layout, a LinearLayout root holding two ComposeViews,
 * two ImageViews, a FragmentContainerView and a TextView, to typed fields. inflate creates the
 * view tree and passes the root to bind, which looks up each child by id in a fixed order and
 * fails fast if any is absent. Callers reach the views through the public final fields, and
 * getRoot returns the LinearLayout itself.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;

public final class ActivityAutoCatpureActivtyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView actionButtons;

  @NonNull
  public final ComposeView btnCapture;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ImageView imageViewLicense;

  @NonNull
  public final TextView title;

  private ActivityAutoCatpureActivtyBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView actionButtons, @NonNull ComposeView btnCapture, @NonNull ImageView close,
      @NonNull FragmentContainerView container, @NonNull ImageView imageViewLicense,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.btnCapture = btnCapture;
    this.close = close;
    this.container = container;
    this.imageViewLicense = imageViewLicense;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoCatpureActivtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoCatpureActivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from the parent; addView
    // then attaches only on request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_auto_catpure_activty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoCatpureActivtyBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it names the first
    // required view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path; the return
    // inside it is the only successful exit.
    missingId: {
      id = R.id.action_buttons;
      ComposeView actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.btn_capture;
      ComposeView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageViewLicense;
      ImageView imageViewLicense = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLicense == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is given a root of another
      // type.
      return new ActivityAutoCatpureActivtyBinding((LinearLayout) rootView, actionButtons,
          btnCapture, close, container, imageViewLicense, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view as declared rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
