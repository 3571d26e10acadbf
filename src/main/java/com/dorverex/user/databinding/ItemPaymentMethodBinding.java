/*
 * Binds the item_payment_method layout, whose root is a CardView, to typed fields for a check
 * image, an icon image and a name text view. inflate builds the layout detached, optionally adds
 * it to the parent, and calls bind. bind finds each child by id, stops at the first one missing
 * and throws with its resource name. The CardView root is returned by getRoot and is also exposed
 * as itemPaymentMethod, so both refer to one view.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imgCheck;

  @NonNull
  public final AppCompatImageView imgIcon;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final CardView itemPaymentMethod;

  @NonNull
  public final TextView txtPaymentMethodName;

  private ItemPaymentMethodBinding(@NonNull CardView rootView, @NonNull AppCompatImageView imgCheck,
      @NonNull AppCompatImageView imgIcon, @NonNull CardView itemPaymentMethod,
      @NonNull TextView txtPaymentMethodName) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgIcon = imgIcon;
    this.itemPaymentMethod = itemPaymentMethod;
    this.txtPaymentMethodName = txtPaymentMethodName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params; attaching waits for the attachToParent check.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // For example, with img_check present but img_icon missing, id is R.id.img_icon at the break,
    // and the root cast below is never reached.
    missingId: {
      id = R.id.img_check;
      AppCompatImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // Taken from the root by cast because findChildViewById looks only below the root; a root
      // that is not a CardView throws ClassCastException here.
      CardView itemPaymentMethod = (CardView) rootView;

      id = R.id.txt_payment_method_name;
      TextView txtPaymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethodName == null) {
        break missingId;
      }

      return new ItemPaymentMethodBinding((CardView) rootView, imgCheck, imgIcon, itemPaymentMethod,
          txtPaymentMethodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
