/*
 * Gives typed access to the activity_transactions layout: a ConstraintLayout root holding a
 * ComposeView and the app's TCToolbar. inflate builds the tree and hands it to bind. bind resolves
 * both children by ID and throws, naming the first one missing, or else returns the binding.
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
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeRoot;

  @NonNull
  public final TCToolbar toolbar;

  private ActivityTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeRoot, @NonNull TCToolbar toolbar) {
    this.rootView = rootView;
    this.composeRoot = composeRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; addView below does it only when attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Searches under the ID composeRoot, a different resource entry from the compose_root ID
      // that ActivitySettingBinding uses.
      id = R.id.composeRoot;
      ComposeView composeRoot = ViewBindings.findChildViewById(rootView, id);
      if (composeRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new ActivityTransactionsBinding((ConstraintLayout) rootView, composeRoot, toolbar);
    }
    // Reports the ID of whichever of the two lookups failed first, as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
