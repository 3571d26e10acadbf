/*
 * Binds the what-is-new screen: a container, a toolbar and an included content section that gets
 * its own ContentWhatIsNewBinding. bind looks up container, content and toolbar in that order. For
 * content it also runs the nested bind on the found view, so the outer holder exposes the nested
 * holder instead of the raw view.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityWhatIsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Holder for the included section, built by its own bind from the view whose id is content.
   */
  @NonNull
  public final ContentWhatIsNewBinding content;

  @NonNull
  public final TCToolbar toolbar;

  private ActivityWhatIsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ContentWhatIsNewBinding content,
      @NonNull TCToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatIsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatIsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_what_is_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatIsNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      // Fetched as a plain View because only the nested binding needs its concrete type.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Runs before toolbar is checked, so if the nested bind fails its own exception propagates
      // and the toolbar lookup never happens.
      ContentWhatIsNewBinding binding_content = ContentWhatIsNewBinding.bind(content);

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWhatIsNewBinding((ConstraintLayout) rootView, container,
          binding_content, toolbar);
    }
    // id holds whichever of container, content or toolbar was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
