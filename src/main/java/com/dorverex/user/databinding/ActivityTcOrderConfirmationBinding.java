/*
 * Gives typed access to the activity_tc_order_confirmation layout, whose root is a
 * ConstraintLayout. The layout holds a button, a toolbar, an animation view, two row containers,
 * pairs of key and value text views, and several plain separator views. inflate produces the tree
 * and bind resolves all nineteen children by ID before any binding exists, so a caller either gets
 * every field filled in or gets an exception naming the first missing ID. The search covers the
 * whole subtree, so text views nested inside the rows or inside layoutData are found directly from
 * the root.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityTcOrderConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own TCButton, so bind's lookup must find a view of that class under
   * btn_balance_details.
   */
  @NonNull
  public final TCButton btnBalanceDetails;

  /**
   * One of two LinearLayout row containers. Its children are also bound as separate fields, so
   * changing a row's text does not require going through the container.
   */
  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final ConstraintLayout layoutData;

  @NonNull
  public final LottieAnimationView lottieOrderConfirmation;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final MaterialTextView txtOrderConfirmationDescription;

  @NonNull
  public final MaterialTextView txtPaidAmount;

  @NonNull
  public final MaterialTextView txtPaidAmountValue;

  /**
   * Each key text view is paired with a separate value field (payment method, reference number,
   * offer), so a label and its value can be set independently.
   */
  @NonNull
  public final MaterialTextView txtPaymentMethodKey;

  @NonNull
  public final MaterialTextView txtPaymentMethodValue;

  @NonNull
  public final MaterialTextView txtReferenceNumberKey;

  @NonNull
  public final MaterialTextView txtReferenceNumberValue;

  @NonNull
  public final MaterialTextView txtTcOffer;

  @NonNull
  public final MaterialTextView txtTcOfferValue;

  @NonNull
  public final MaterialTextView txtThankYou;

  /**
   * The three View fields are bound only as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewSeparator2;

  /**
   * Assigns its arguments by position. Many parameters share the MaterialTextView type, so
   * swapping two of them in the call from bind would still compile but bind the wrong view to a
   * field.
   */
  private ActivityTcOrderConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnBalanceDetails, @NonNull LinearLayout firstRow,
      @NonNull ConstraintLayout layoutData,
      @NonNull LottieAnimationView lottieOrderConfirmation, @NonNull LinearLayout secondRow,
      @NonNull TCToolbar toolbar, @NonNull MaterialTextView txtOrderConfirmationDescription,
      @NonNull MaterialTextView txtPaidAmount, @NonNull MaterialTextView txtPaidAmountValue,
      @NonNull MaterialTextView txtPaymentMethodKey,
      @NonNull MaterialTextView txtPaymentMethodValue,
      @NonNull MaterialTextView txtReferenceNumberKey,
      @NonNull MaterialTextView txtReferenceNumberValue, @NonNull MaterialTextView txtTcOffer,
      @NonNull MaterialTextView txtTcOfferValue, @NonNull MaterialTextView txtThankYou,
      @NonNull View view, @NonNull View viewSeparator, @NonNull View viewSeparator2) {
    this.rootView = rootView;
    this.btnBalanceDetails = btnBalanceDetails;
    this.firstRow = firstRow;
    this.layoutData = layoutData;
    this.lottieOrderConfirmation = lottieOrderConfirmation;
    this.secondRow = secondRow;
    this.toolbar = toolbar;
    this.txtOrderConfirmationDescription = txtOrderConfirmationDescription;
    this.txtPaidAmount = txtPaidAmount;
    this.txtPaidAmountValue = txtPaidAmountValue;
    this.txtPaymentMethodKey = txtPaymentMethodKey;
    this.txtPaymentMethodValue = txtPaymentMethodValue;
    this.txtReferenceNumberKey = txtReferenceNumberKey;
    this.txtReferenceNumberValue = txtReferenceNumberValue;
    this.txtTcOffer = txtTcOffer;
    this.txtTcOfferValue = txtTcOfferValue;
    this.txtThankYou = txtThankYou;
    this.view = view;
    this.viewSeparator = viewSeparator;
    this.viewSeparator2 = viewSeparator2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTcOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTcOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. The later addView attaches it only when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_tc_order_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTcOrderConfirmationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Nineteen lookups follow, and each one overwrites id before searching. Whichever lookup
    // returns null first decides the reported ID, so reordering these steps changes which missing
    // view an error names.
    missingId: {
      id = R.id.btn_balance_details;
      TCButton btnBalanceDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnBalanceDetails == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.layout_data;
      ConstraintLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.lottie_order_confirmation;
      LottieAnimationView lottieOrderConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (lottieOrderConfirmation == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // Looked up as the app's own TCToolbar, so a view under this ID of any other class would not
      // match the declared type.
      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_order_confirmation_description;
      MaterialTextView txtOrderConfirmationDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderConfirmationDescription == null) {
        break missingId;
      }

      id = R.id.txt_paid_amount;
      MaterialTextView txtPaidAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPaidAmount == null) {
        break missingId;
      }

      id = R.id.txt_paid_amount_value;
      MaterialTextView txtPaidAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPaidAmountValue == null) {
        break missingId;
      }

      id = R.id.txt_payment_method_key;
      MaterialTextView txtPaymentMethodKey = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethodKey == null) {
        break missingId;
      }

      id = R.id.txt_payment_method_value;
      MaterialTextView txtPaymentMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethodValue == null) {
        break missingId;
      }

      id = R.id.txt_reference_number_key;
      MaterialTextView txtReferenceNumberKey = ViewBindings.findChildViewById(rootView, id);
      if (txtReferenceNumberKey == null) {
        break missingId;
      }

      id = R.id.txt_reference_number_value;
      MaterialTextView txtReferenceNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (txtReferenceNumberValue == null) {
        break missingId;
      }

      id = R.id.txt_tc_offer;
      MaterialTextView txtTcOffer = ViewBindings.findChildViewById(rootView, id);
      if (txtTcOffer == null) {
        break missingId;
      }

      id = R.id.txt_tc_offer_value;
      MaterialTextView txtTcOfferValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTcOfferValue == null) {
        break missingId;
      }

      id = R.id.txt_thank_you;
      MaterialTextView txtThankYou = ViewBindings.findChildViewById(rootView, id);
      if (txtThankYou == null) {
        break missingId;
      }

      // This ID is named view, so it is unrelated to the rootView parameter and is searched for
      // like any other child.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.view_separator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The arguments follow the constructor's
      // parameter order exactly, and the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityTcOrderConfirmationBinding((ConstraintLayout) rootView, btnBalanceDetails,
          firstRow, layoutData, lottieOrderConfirmation, secondRow, toolbar,
          txtOrderConfirmationDescription, txtPaidAmount, txtPaidAmountValue, txtPaymentMethodKey,
          txtPaymentMethodValue, txtReferenceNumberKey, txtReferenceNumberValue, txtTcOffer,
          txtTcOfferValue, txtThankYou, view, viewSeparator, viewSeparator2);
    }
    // Converts the last ID held in id into a full resource name such as one ending in
    // id/view_separator2, which becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
