/*
 * Binds the item_country layout, a ConstraintLayout root with two image views, two text views and
 * a separator view. inflate builds the view tree and passes its root to bind. bind searches the
 * children by id and reuses the root as layoutParent, then passes all seven references to the
 * private constructor. Callers read the public fields afterwards. A missing child ends bind with a
 * NullPointerException naming that child's id.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCountryFlag;

  @NonNull
  public final AppCompatImageView imgSelection;

  /**
   * The root itself, not a child found by id, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final MaterialTextView txtCountryCode;

  @NonNull
  public final MaterialTextView txtCountryName;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ItemCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgCountryFlag, @NonNull AppCompatImageView imgSelection,
      @NonNull ConstraintLayout layoutParent, @NonNull MaterialTextView txtCountryCode,
      @NonNull MaterialTextView txtCountryName, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.imgCountryFlag = imgCountryFlag;
    this.imgSelection = imgSelection;
    this.layoutParent = layoutParent;
    this.txtCountryCode = txtCountryCode;
    this.txtCountryName = txtCountryName;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must insert getRoot() into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters. Attaching is done on the next line and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Search order is img_country_flag, img_selection, then the root cast, then txt_country_code,
    // txt_country_name and view_separator. The first id found missing is the one reported.
    missingId: {
      id = R.id.img_country_flag;
      AppCompatImageView imgCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgCountryFlag == null) {
        break missingId;
      }

      id = R.id.img_selection;
      AppCompatImageView imgSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgSelection == null) {
        break missingId;
      }

      // This cast follows two lookups. A missing img_country_flag therefore throws
      // NullPointerException before a root of the wrong type could throw ClassCastException.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.txt_country_code;
      MaterialTextView txtCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryCode == null) {
        break missingId;
      }

      id = R.id.txt_country_name;
      MaterialTextView txtCountryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryName == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root is passed as both rootView and
      // layoutParent.
      return new ItemCountryBinding((ConstraintLayout) rootView, imgCountryFlag, imgSelection,
          layoutParent, txtCountryCode, txtCountryName, viewSeparator);
    }
    // id keeps the value assigned just before the failed lookup. For example, with only
    // txt_country_name absent, the first checks pass and the message names txt_country_name's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
