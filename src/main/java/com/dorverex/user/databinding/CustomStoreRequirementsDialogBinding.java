/*
 * Binds the custom_store_requirements_dialog layout. It exposes the close image, proceed button,
 * agency logo, store section, requirements list, title, message and a plain view as typed fields.
 * inflate produces the root, and bind resolves the eleven children by id in declaration order. All
 * lookups must succeed before the private constructor runs; the first absent id ends the chain and
 * is raised as a NullPointerException with its resource name.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

/**
 * A view binding class for the layout R.layout.custom_store_requirements_dialog.
 * This class holds references to the UI elements in the layout.
 */
public final class CustomStoreRequirementsDialogBinding implements ViewBinding {
  /**
   * Root passed to bind; the cast there requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose; // Button to close the dialog

  @NonNull
  public final TCButton btnProceed; // Button to proceed with the dialog action

  @NonNull
  public final AppCompatImageView imgAgencyLogo; // ImageView for the agency logo

  @NonNull
  public final LottieAnimationView imgStoreRequirements; // Lottie animation for store requirements

  @NonNull
  public final ConstraintLayout layoutAgencyLogo; // Layout for the agency logo section

  @NonNull
  public final ConstraintLayout layoutStore; // Layout for the store section

  /**
   * Typed as CardView, so the view with id layout_store_logo must be a CardView or the assignment
   * in bind fails.
   */
  @NonNull
  public final CardView layoutStoreLogo; // Cardview for the store logo

  @NonNull
  public final RecyclerView recyclerRequirements; // RecyclerView for listing requirements

  @NonNull
  public final MaterialTextView txtMessage; // Text view for the dialog message

  @NonNull
  public final MaterialTextView txtTitle; // Text view for the dialog title

  /**
   * Typed as plain View, so any view class with id view1 satisfies the lookup.
   */
  @NonNull
  public final View view1; // View element from the layout

  /**
   * Private; bind passes the eleven views only after checking each one, which keeps every field
   * non-null.
   */
  private CustomStoreRequirementsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull TCButton btnProceed,
      @NonNull AppCompatImageView imgAgencyLogo,
      @NonNull LottieAnimationView imgStoreRequirements,
      @NonNull ConstraintLayout layoutAgencyLogo, @NonNull ConstraintLayout layoutStore,
      @NonNull CardView layoutStoreLogo, @NonNull RecyclerView recyclerRequirements,
      @NonNull MaterialTextView txtMessage, @NonNull MaterialTextView txtTitle,
      @NonNull View view1) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnProceed = btnProceed;
    this.imgAgencyLogo = imgAgencyLogo;
    this.imgStoreRequirements = imgStoreRequirements;
    this.layoutAgencyLogo = layoutAgencyLogo;
    this.layoutStore = layoutStore;
    this.layoutStoreLogo = layoutStoreLogo;
    this.recyclerRequirements = recyclerRequirements;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomStoreRequirementsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStoreRequirementsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params but returns
    // the root itself for bind.
    View root = inflater.inflate(R.layout.custom_store_requirements_dialog, parent, false);
    // Attaching needs a non-null parent because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomStoreRequirementsDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Eleven lookups run in declaration order; if only recycler_requirements and view1 are absent,
    // the break at recycler_requirements leaves that id for the message and view1 is never
    // searched.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      // findChildViewById is generic, so each assignment casts its result; a view with this id but
      // another class throws ClassCastException instead of the missing-view error.
      TCButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.img_agency_logo;
      AppCompatImageView imgAgencyLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAgencyLogo == null) {
        break missingId;
      }

      id = R.id.img_store_requirements;
      LottieAnimationView imgStoreRequirements = ViewBindings.findChildViewById(rootView, id);
      if (imgStoreRequirements == null) {
        break missingId;
      }

      id = R.id.layout_agency_logo;
      ConstraintLayout layoutAgencyLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgencyLogo == null) {
        break missingId;
      }

      id = R.id.layout_store;
      ConstraintLayout layoutStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.layout_store_logo;
      CardView layoutStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutStoreLogo == null) {
        break missingId;
      }

      id = R.id.recycler_requirements;
      RecyclerView recyclerRequirements = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRequirements == null) {
        break missingId;
      }

      id = R.id.txt_message;
      MaterialTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root cast is the final check and throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new CustomStoreRequirementsDialogBinding((ConstraintLayout) rootView, btnClose,
          btnProceed, imgAgencyLogo, imgStoreRequirements, layoutAgencyLogo, layoutStore,
          layoutStoreLogo, recyclerRequirements, txtMessage, txtTitle, view1);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
