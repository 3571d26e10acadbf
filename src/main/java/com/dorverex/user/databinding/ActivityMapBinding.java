/*
 * Binds the activity_map layout. inflate builds it, and bind finds the TCButton and the
 * ComposeView under the root and keeps them with the root ConstraintLayout in final fields. If a
 * view is missing, bind fails with a NullPointerException that names the first id not found.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnChoose;

  @NonNull
  public final ComposeView composeRoot;

  private ActivityMapBinding(@NonNull ConstraintLayout rootView, @NonNull TCButton btnChoose,
      @NonNull ComposeView composeRoot) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.composeRoot = composeRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, btn_choose then compose_root. If both are missing, id still
    // holds btn_choose when the block is left, so only that name is reported.
    missingId: {
      id = R.id.btn_choose;
      TCButton btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.compose_root;
      ComposeView composeRoot = ViewBindings.findChildViewById(rootView, id);
      if (composeRoot == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout gives a ClassCastException rather than the missing-id error.
      return new ActivityMapBinding((ConstraintLayout) rootView, btnChoose, composeRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
