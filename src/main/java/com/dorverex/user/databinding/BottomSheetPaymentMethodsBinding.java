/*
 * Gives typed access to the views of bottom_sheet_payment_methods: a TCButton, an image view, a
 * RecyclerView, a text view and the root ConstraintLayout. bind finds the four children by id and
 * reuses the root itself as layoutPayment. It builds the binding only when every child is found,
 * and otherwise throws naming the first missing id.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

public final class BottomSheetPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnPayNow;

  @NonNull
  public final AppCompatImageView imgClose;

  /**
   * Not a separate child: it is the root ConstraintLayout, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutPayment;

  @NonNull
  public final RecyclerView recyclerPaymentMethods;

  @NonNull
  public final MaterialTextView txtPaymentMethod;

  private BottomSheetPaymentMethodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnPayNow, @NonNull AppCompatImageView imgClose,
      @NonNull ConstraintLayout layoutPayment, @NonNull RecyclerView recyclerPaymentMethods,
      @NonNull MaterialTextView txtPaymentMethod) {
    this.rootView = rootView;
    this.btnPayNow = btnPayNow;
    this.imgClose = imgClose;
    this.layoutPayment = layoutPayment;
    this.recyclerPaymentMethods = recyclerPaymentMethods;
    this.txtPaymentMethod = txtPaymentMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing child, or ClassCastException if the root is not a
   * ConstraintLayout.
   */
  @NonNull
  public static BottomSheetPaymentMethodsBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves the failing id in place for
      // the message.
      id = R.id.btn_pay_now;
      TCButton btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it has no id check. This cast runs before
      // the last two lookups, so a wrong root type throws ClassCastException even if those
      // children are also absent.
      ConstraintLayout layoutPayment = (ConstraintLayout) rootView;

      id = R.id.recycler_payment_methods;
      RecyclerView recyclerPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentMethods == null) {
        break missingId;
      }

      id = R.id.txt_payment_method;
      MaterialTextView txtPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethod == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts yield the same instance, so layoutPayment
      // and getRoot() are one object.
      return new BottomSheetPaymentMethodsBinding((ConstraintLayout) rootView, btnPayNow, imgClose,
          layoutPayment, recyclerPaymentMethods, txtPaymentMethod);
    }
    // For example, a missing first view yields "Missing required view with ID:
    // com.dorverex.user:id/btn_pay_now".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is one of the four looked-up children and never the
    // root's.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
