/*
 * Binds the custom_referral_dialog layout and exposes its close image, amount and text sections,
 * referral animation and four text views as typed fields. Both inflate overloads end in bind,
 * which resolves eight children by id in field order and constructs the binding only when all are
 * present. The first missing child stops the chain and becomes a NullPointerException carrying its
 * resource name, so a partly filled binding is never returned.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

/**
 * A view binding class for the layout R.layout.custom_referral_dialog.
 * This class holds references to the UI elements in the layout.
 */
public final class CustomReferralDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView here, while the btn_close field in the customer info binding is a
   * TCButton; each binding looks the id up only within its own root.
   */
  @NonNull
  public final AppCompatImageView btnClose; // Reference to the close button

  /**
   * layoutAmount and layoutText are nested ConstraintLayouts found under the root and are separate
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutAmount; // Layout for the amount section

  @NonNull
  public final ConstraintLayout layoutText; // Layout for the text section

  @NonNull
  public final LottieAnimationView lottieReferrals; // Animation view for referral graphics

  @NonNull
  public final MaterialTextView txtAmount; // Text view for the amount

  @NonNull
  public final MaterialTextView txtAwesome; // Text view for additional information

  @NonNull
  public final MaterialTextView txtInYourWallet; // Text view for wallet information

  @NonNull
  public final MaterialTextView txtYouEarn; // Text view for earning details

  /**
   * Private constructor; every argument has already passed the null check in bind.
   */
  private CustomReferralDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull ConstraintLayout layoutAmount,
      @NonNull ConstraintLayout layoutText, @NonNull LottieAnimationView lottieReferrals,
      @NonNull MaterialTextView txtAmount, @NonNull MaterialTextView txtAwesome,
      @NonNull MaterialTextView txtInYourWallet, @NonNull MaterialTextView txtYouEarn) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutAmount = layoutAmount;
    this.layoutText = layoutText;
    this.lottieReferrals = lottieReferrals;
    this.txtAmount = txtAmount;
    this.txtAwesome = txtAwesome;
    this.txtInYourWallet = txtInYourWallet;
    this.txtYouEarn = txtYouEarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout given to bind, not layoutAmount or layoutText.
    return rootView;
  }

  @NonNull
  public static CustomReferralDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomReferralDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply the root's layout
    // params, while the method still gets the root view to bind.
    View root = inflater.inflate(R.layout.custom_referral_dialog, parent, false);
    // parent must be non-null here, because addView on a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomReferralDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Of the eight lookups, a layout lacking both txt_amount and txt_you_earn reports only
    // txt_amount, since the break happens at the first null.
    missingId: {
      // R.id.btn_close also appears in other layouts; the search covers only the views under this
      // root, so it finds this layout's image view.
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_amount;
      ConstraintLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.layout_text;
      ConstraintLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.lottie_referrals;
      LottieAnimationView lottieReferrals = ViewBindings.findChildViewById(rootView, id);
      if (lottieReferrals == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      MaterialTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_awesome;
      MaterialTextView txtAwesome = ViewBindings.findChildViewById(rootView, id);
      if (txtAwesome == null) {
        break missingId;
      }

      id = R.id.txt_in_your_wallet;
      MaterialTextView txtInYourWallet = ViewBindings.findChildViewById(rootView, id);
      if (txtInYourWallet == null) {
        break missingId;
      }

      id = R.id.txt_you_earn;
      MaterialTextView txtYouEarn = ViewBindings.findChildViewById(rootView, id);
      if (txtYouEarn == null) {
        break missingId;
      }

      // The cast of rootView happens last, after the eight children are known to exist.
      return new CustomReferralDialogBinding((ConstraintLayout) rootView, btnClose, layoutAmount,
          layoutText, lottieReferrals, txtAmount, txtAwesome, txtInYourWallet, txtYouEarn);
    }
    // Resolves the stored id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
