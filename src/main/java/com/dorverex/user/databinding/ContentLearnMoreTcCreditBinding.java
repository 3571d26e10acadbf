/*
 * Holds typed references to the fifteen child views of content_learn_more_tc_credit, resolved once
 * when the binding is created. Both inflate overloads end in bind, which checks each id in turn
 * and either returns a fully populated instance or throws naming the first child it could not
 * find. Fields are final and set only in the private constructor, so a binding never changes which
 * views it points to.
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
import com.dorverex.user.ui.atoms.TCButton;

public final class ContentLearnMoreTcCreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnGotIt;

  /**
   * Typed as plain View, so the layout may use any view class under this id, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View dashedLine;

  @NonNull
  public final AppCompatImageView imgEmptyPackagesList;

  @NonNull
  public final AppCompatImageView imgInfo;

  /**
   * Plain View like dashedLine. numOne, numTwo and numThree are separate views from the text views
   * txtNumOne, txtNumTwo and txtNumThree.
   */
  @NonNull
  public final View numOne;

  @NonNull
  public final View numThree;

  @NonNull
  public final View numTwo;

  @NonNull
  public final MaterialTextView txtHowToGetTcCredit;

  @NonNull
  public final MaterialTextView txtNumOne;

  @NonNull
  public final MaterialTextView txtNumThree;

  @NonNull
  public final MaterialTextView txtNumTwo;

  @NonNull
  public final MaterialTextView txtOne;

  @NonNull
  public final MaterialTextView txtThree;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final MaterialTextView txtTwo;

  /**
   * Private so that only bind, after its null checks, can supply the fifteen views.
   */
  private ContentLearnMoreTcCreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TCButton btnGotIt, @NonNull View dashedLine,
      @NonNull AppCompatImageView imgEmptyPackagesList, @NonNull AppCompatImageView imgInfo,
      @NonNull View numOne, @NonNull View numThree, @NonNull View numTwo,
      @NonNull MaterialTextView txtHowToGetTcCredit, @NonNull MaterialTextView txtNumOne,
      @NonNull MaterialTextView txtNumThree, @NonNull MaterialTextView txtNumTwo,
      @NonNull MaterialTextView txtOne, @NonNull MaterialTextView txtThree,
      @NonNull MaterialTextView txtTitle, @NonNull MaterialTextView txtTwo) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.dashedLine = dashedLine;
    this.imgEmptyPackagesList = imgEmptyPackagesList;
    this.imgInfo = imgInfo;
    this.numOne = numOne;
    this.numThree = numThree;
    this.numTwo = numTwo;
    this.txtHowToGetTcCredit = txtHowToGetTcCredit;
    this.txtNumOne = txtNumOne;
    this.txtNumThree = txtNumThree;
    this.txtNumTwo = txtNumTwo;
    this.txtOne = txtOne;
    this.txtThree = txtThree;
    this.txtTitle = txtTitle;
    this.txtTwo = txtTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container-derived layout params.
   */
  @NonNull
  public static ContentLearnMoreTcCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLearnMoreTcCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and any attach happens in the following step.
    View root = inflater.inflate(R.layout.content_learn_more_tc_credit, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming a missing child, or ClassCastException if the root is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ContentLearnMoreTcCreditBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, not numeric word order: num_three is checked before
      // num_two. If both are missing, num_three is the one named.
      id = R.id.btn_got_it;
      TCButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.dashed_line;
      View dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.img_empty_packages_list;
      AppCompatImageView imgEmptyPackagesList = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyPackagesList == null) {
        break missingId;
      }

      id = R.id.img_info;
      AppCompatImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      // For the View-typed children, no class check applies, so the only failure here is a missing
      // id.
      id = R.id.num_one;
      View numOne = ViewBindings.findChildViewById(rootView, id);
      if (numOne == null) {
        break missingId;
      }

      id = R.id.num_three;
      View numThree = ViewBindings.findChildViewById(rootView, id);
      if (numThree == null) {
        break missingId;
      }

      id = R.id.num_two;
      View numTwo = ViewBindings.findChildViewById(rootView, id);
      if (numTwo == null) {
        break missingId;
      }

      id = R.id.txt_how_to_get_tc_credit;
      MaterialTextView txtHowToGetTcCredit = ViewBindings.findChildViewById(rootView, id);
      if (txtHowToGetTcCredit == null) {
        break missingId;
      }

      id = R.id.txt_num_one;
      MaterialTextView txtNumOne = ViewBindings.findChildViewById(rootView, id);
      if (txtNumOne == null) {
        break missingId;
      }

      id = R.id.txt_num_three;
      MaterialTextView txtNumThree = ViewBindings.findChildViewById(rootView, id);
      if (txtNumThree == null) {
        break missingId;
      }

      id = R.id.txt_num_two;
      MaterialTextView txtNumTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtNumTwo == null) {
        break missingId;
      }

      id = R.id.txt_one;
      MaterialTextView txtOne = ViewBindings.findChildViewById(rootView, id);
      if (txtOne == null) {
        break missingId;
      }

      id = R.id.txt_three;
      MaterialTextView txtThree = ViewBindings.findChildViewById(rootView, id);
      if (txtThree == null) {
        break missingId;
      }

      // R.id.txt_title also appears in other bindings, but the search is limited to this
      // rootView's tree, so a txt_title in another layout cannot be picked up.
      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_two;
      MaterialTextView txtTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtTwo == null) {
        break missingId;
      }

      // The root cast comes only after all fifteen children are found, so a missing-child error
      // takes precedence over a wrong root type.
      return new ContentLearnMoreTcCreditBinding((ConstraintLayout) rootView, btnGotIt, dashedLine,
          imgEmptyPackagesList, imgInfo, numOne, numThree, numTwo, txtHowToGetTcCredit, txtNumOne,
          txtNumThree, txtNumTwo, txtOne, txtThree, txtTitle, txtTwo);
    }
    // The message carries the full resource name, e.g. "com.dorverex.user:id/btn_got_it" when the
    // first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still holding the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
