/*
 * Wraps an inflated bottom_sheet_gift tree and hands out typed references to its fourteen child
 * views, so callers never look them up by id. Either inflate overload builds the tree and passes
 * it to bind. bind resolves every child before any binding object exists. The result is
 * all-or-nothing: a complete set of non-null views, or a thrown exception. Beyond these final
 * references the class holds no state, so one instance stays tied to one view tree.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

public final class BottomSheetGiftBinding implements ViewBinding {
  /**
   * The layout's top view. It is not found by id but cast from whatever view bind receives, and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnRedeem;

  @NonNull
  public final TextInputEditText edtGiftCode;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgCloseDone;

  @NonNull
  public final AppCompatImageView imgGift;

  @NonNull
  public final TextInputLayout inputGiftCode;

  @NonNull
  public final ConstraintLayout layoutDone;

  @NonNull
  public final ConstraintLayout layoutImgGift;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final ConstraintLayout layoutRedeemGift;

  @NonNull
  public final LottieAnimationView lottieOrderConfirmation;

  @NonNull
  public final MaterialTextView txtContentDone;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final MaterialTextView txtTitleDone;

  /**
   * Private, so bind is the only way in. That guarantees every reference passed here has already
   * been found and checked for null.
   */
  private BottomSheetGiftBinding(@NonNull ConstraintLayout rootView, @NonNull TCButton btnRedeem,
      @NonNull TextInputEditText edtGiftCode, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgCloseDone, @NonNull AppCompatImageView imgGift,
      @NonNull TextInputLayout inputGiftCode, @NonNull ConstraintLayout layoutDone,
      @NonNull ConstraintLayout layoutImgGift, @NonNull LinearLayout layoutParent,
      @NonNull ConstraintLayout layoutRedeemGift,
      @NonNull LottieAnimationView lottieOrderConfirmation,
      @NonNull MaterialTextView txtContentDone, @NonNull MaterialTextView txtTitle,
      @NonNull MaterialTextView txtTitleDone) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.edtGiftCode = edtGiftCode;
    this.imgClose = imgClose;
    this.imgCloseDone = imgCloseDone;
    this.imgGift = imgGift;
    this.inputGiftCode = inputGiftCode;
    this.layoutDone = layoutDone;
    this.layoutImgGift = layoutImgGift;
    this.layoutParent = layoutParent;
    this.layoutRedeemGift = layoutRedeemGift;
    this.lottieOrderConfirmation = lottieOrderConfirmation;
    this.txtContentDone = txtContentDone;
    this.txtTitle = txtTitle;
    this.txtTitleDone = txtTitleDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static BottomSheetGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // while leaving the actual attach to the next step.
    View root = inflater.inflate(R.layout.bottom_sheet_gift, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional attach means that, in that case, the returned views are already
    // inside the parent's hierarchy.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming a missing child if any of the fourteen ids is absent under
   * rootView. Throws ClassCastException if the root itself is not a ConstraintLayout.
   */
  @NonNull
  public static BottomSheetGiftBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // Checks run in alphabetical order of id name, so with both img_gift and txt_title absent,
      // only img_gift is reported.
      id = R.id.btn_redeem;
      TCButton btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.edt_gift_code;
      TextInputEditText edtGiftCode = ViewBindings.findChildViewById(rootView, id);
      if (edtGiftCode == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_close_done;
      AppCompatImageView imgCloseDone = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDone == null) {
        break missingId;
      }

      id = R.id.img_gift;
      AppCompatImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.input_gift_code;
      TextInputLayout inputGiftCode = ViewBindings.findChildViewById(rootView, id);
      if (inputGiftCode == null) {
        break missingId;
      }

      id = R.id.layout_done;
      ConstraintLayout layoutDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutDone == null) {
        break missingId;
      }

      id = R.id.layout_img_gift;
      ConstraintLayout layoutImgGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgGift == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      LinearLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.layout_redeem_gift;
      ConstraintLayout layoutRedeemGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedeemGift == null) {
        break missingId;
      }

      id = R.id.lottie_order_confirmation;
      LottieAnimationView lottieOrderConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (lottieOrderConfirmation == null) {
        break missingId;
      }

      id = R.id.txt_content_done;
      MaterialTextView txtContentDone = ViewBindings.findChildViewById(rootView, id);
      if (txtContentDone == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_done;
      MaterialTextView txtTitleDone = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDone == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups succeed, so a missing child is reported
      // before the root type is ever checked.
      return new BottomSheetGiftBinding((ConstraintLayout) rootView, btnRedeem, edtGiftCode,
          imgClose, imgCloseDone, imgGift, inputGiftCode, layoutDone, layoutImgGift, layoutParent,
          layoutRedeemGift, lottieOrderConfirmation, txtContentDone, txtTitle, txtTitleDone);
    }
    // getResourceName gives "package:type/entry", e.g. "com.dorverex.user:id/btn_redeem" when the
    // first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because the block otherwise returns, so id names a child that
    // the lookup did not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
