/*
 * Binds the area selection bottom sheet: a close image, a list and a search field. Callers inflate
 * through either overload or call bind on an existing root. bind finds img_close,
 * parentRecyclerView and searchEditText in that order. It throws a NullPointerException with the
 * resource name of the first one absent.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;

public final class BottomSheetAreaSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final RecyclerView parentRecyclerView;

  /**
   * No listeners or watchers are attached by this holder, so handling of the search text is left
   * to the caller.
   */
  @NonNull
  public final EditText searchEditText;

  private BottomSheetAreaSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull RecyclerView parentRecyclerView,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.parentRecyclerView = parentRecyclerView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAreaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAreaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with the parent used only for layout params; addView attaches it when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_area_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAreaSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If img_close is missing, id keeps R.id.img_close and the list and search field are not
    // looked up.
    missingId: {
      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.parentRecyclerView;
      RecyclerView parentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (parentRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Reached only with all three views found; the root cast throws ClassCastException unless
      // the root is a ConstraintLayout.
      return new BottomSheetAreaSelectionBinding((ConstraintLayout) rootView, imgClose,
          parentRecyclerView, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
