/*
 * Binds the item_address_selection layout to typed view references. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up each required child by id and passes
 * them, with the root, to the private constructor. Callers then read the public fields instead of
 * searching the tree again. A layout that lacks any of the ids fails inside bind, not later when a
 * field is used.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ItemAddressSelectionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root card: bind fills this field by casting the root view itself, so
   * rootView and cardBranch never differ.
   */
  @NonNull
  public final MaterialCardView cardBranch;

  @NonNull
  public final AppCompatImageView imgAddress;

  @NonNull
  public final AppCompatImageView imgSelected;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final MaterialTextView txtAddress;

  @NonNull
  public final MaterialTextView txtNickname;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ItemAddressSelectionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardBranch, @NonNull AppCompatImageView imgAddress,
      @NonNull AppCompatImageView imgSelected, @NonNull ConstraintLayout layoutParent,
      @NonNull MaterialTextView txtAddress, @NonNull MaterialTextView txtNickname) {
    this.rootView = rootView;
    this.cardBranch = cardBranch;
    this.imgAddress = imgAddress;
    this.imgSelected = imgSelected;
    this.layoutParent = layoutParent;
    this.txtAddress = txtAddress;
    this.txtNickname = txtNickname;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // parameters from the parent while the add happens in the next step. If attachToParent is true
    // and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_address_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its resource id in id before searching, and a null result jumps past the
    // return to the code below. id then names the first missing view in this order: img_address,
    // img_selected, layout_parent, txt_address, txt_nickname.
    missingId: {
      // The root is cast before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException ahead of any missing-id error.
      MaterialCardView cardBranch = (MaterialCardView) rootView;

      id = R.id.img_address;
      AppCompatImageView imgAddress = ViewBindings.findChildViewById(rootView, id);
      if (imgAddress == null) {
        break missingId;
      }

      id = R.id.img_selected;
      AppCompatImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.txt_address;
      MaterialTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_nickname;
      MaterialTextView txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }

      return new ItemAddressSelectionBinding((MaterialCardView) rootView, cardBranch, imgAddress,
          imgSelected, layoutParent, txtAddress, txtNickname);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message.
    // For example, a layout lacking only txt_address passes the first three checks and reports
    // txt_address's qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
