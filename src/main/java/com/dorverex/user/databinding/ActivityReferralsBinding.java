/*
 * Binds the activity_referrals layout to thirty typed child fields plus the root ConstraintLayout.
 * inflate builds the tree and passes its root to bind. bind looks up each child by id in a fixed
 * order, stops at the first one absent and reports it. Otherwise it hands every found view to the
 * private constructor, whose argument order must match its parameter list. The binding keeps only
 * view references and no other state.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;
import com.dorverex.user.ui.atoms.TCToolbar;

public final class ActivityReferralsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ConstraintLayout, so the element with id bg_share must be that type or a subclass,
   * or bind fails with a ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final ConstraintLayout bgShare;

  @NonNull
  public final TCButton btnCopy;

  @NonNull
  public final TCButton btnShare;

  /**
   * Held as a plain View, so only View methods are available on it without a cast; numOne, numTwo
   * and numThree are typed the same way.
   */
  @NonNull
  public final View dashedLine;

  @NonNull
  public final AppCompatImageView icShare;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final ConstraintLayout layoutLink;

  /**
   * The three numbered layouts are declared One, Three, Two, in alphabetical rather than numeric
   * order, and the constructor and bind follow that same order.
   */
  @NonNull
  public final ConstraintLayout layoutNumOne;

  @NonNull
  public final ConstraintLayout layoutNumThree;

  @NonNull
  public final ConstraintLayout layoutNumTwo;

  /**
   * Typed as the Lottie library's LottieAnimationView, so that library must be on the classpath
   * for this class to load.
   */
  @NonNull
  public final LottieAnimationView lottieReferrals;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View numOne;

  @NonNull
  public final View numThree;

  @NonNull
  public final View numTwo;

  @NonNull
  public final ScrollView scroll;

  /**
   * Found by the id toolbar, the same id name the payment web view layout uses for its TCToolbar;
   * each binding searches only under its own root.
   */
  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final MaterialTextView txtDescOne;

  @NonNull
  public final MaterialTextView txtDescThree;

  @NonNull
  public final MaterialTextView txtDescTwo;

  @NonNull
  public final MaterialTextView txtHowItWorks;

  @NonNull
  public final MaterialTextView txtLink;

  @NonNull
  public final MaterialTextView txtNumOne;

  @NonNull
  public final MaterialTextView txtNumThree;

  @NonNull
  public final MaterialTextView txtNumTwo;

  @NonNull
  public final MaterialTextView txtReferralAFriend;

  @NonNull
  public final MaterialTextView txtTitleOne;

  @NonNull
  public final MaterialTextView txtTitleThree;

  @NonNull
  public final MaterialTextView txtTitleTwo;

  @NonNull
  public final MaterialTextView txtWinPoints;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null,
   * so every field holds a real view. Fields are assigned once and never change.
   */
  private ActivityReferralsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgShare, @NonNull TCButton btnCopy, @NonNull TCButton btnShare,
      @NonNull View dashedLine, @NonNull AppCompatImageView icShare,
      @NonNull AppCompatImageView imgInfo, @NonNull ConstraintLayout layoutLink,
      @NonNull ConstraintLayout layoutNumOne, @NonNull ConstraintLayout layoutNumThree,
      @NonNull ConstraintLayout layoutNumTwo, @NonNull LottieAnimationView lottieReferrals,
      @NonNull ConstraintLayout mainLayout, @NonNull View numOne, @NonNull View numThree,
      @NonNull View numTwo, @NonNull ScrollView scroll, @NonNull TCToolbar toolbar,
      @NonNull MaterialTextView txtDescOne, @NonNull MaterialTextView txtDescThree,
      @NonNull MaterialTextView txtDescTwo, @NonNull MaterialTextView txtHowItWorks,
      @NonNull MaterialTextView txtLink, @NonNull MaterialTextView txtNumOne,
      @NonNull MaterialTextView txtNumThree, @NonNull MaterialTextView txtNumTwo,
      @NonNull MaterialTextView txtReferralAFriend, @NonNull MaterialTextView txtTitleOne,
      @NonNull MaterialTextView txtTitleThree, @NonNull MaterialTextView txtTitleTwo,
      @NonNull MaterialTextView txtWinPoints) {
    this.rootView = rootView;
    this.bgShare = bgShare;
    this.btnCopy = btnCopy;
    this.btnShare = btnShare;
    this.dashedLine = dashedLine;
    this.icShare = icShare;
    this.imgInfo = imgInfo;
    this.layoutLink = layoutLink;
    this.layoutNumOne = layoutNumOne;
    this.layoutNumThree = layoutNumThree;
    this.layoutNumTwo = layoutNumTwo;
    this.lottieReferrals = lottieReferrals;
    this.mainLayout = mainLayout;
    this.numOne = numOne;
    this.numThree = numThree;
    this.numTwo = numTwo;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.txtDescOne = txtDescOne;
    this.txtDescThree = txtDescThree;
    this.txtDescTwo = txtDescTwo;
    this.txtHowItWorks = txtHowItWorks;
    this.txtLink = txtLink;
    this.txtNumOne = txtNumOne;
    this.txtNumThree = txtNumThree;
    this.txtNumTwo = txtNumTwo;
    this.txtReferralAFriend = txtReferralAFriend;
    this.txtTitleOne = txtTitleOne;
    this.txtTitleThree = txtTitleThree;
    this.txtTitleTwo = txtTitleTwo;
    this.txtWinPoints = txtWinPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root element are not applied.
   */
  @NonNull
  public static ActivityReferralsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so it returns the layout root rather
    // than the parent. Attachment, when asked for, happens on the next lines, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_referrals, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress. Breaking out of this labelled block skips
    // the return and lands on the error path with that id.
    missingId: {
      // Lookups follow the field order, which is alphabetical by field name. For example, with
      // btn_copy and scroll both absent, btn_copy is hit first and is the one named; later views
      // are never searched.
      id = R.id.bg_share;
      // The generic lookup returns the found view cast to the local's type. An element with this
      // id but of another class therefore raises ClassCastException here, not the missing-id
      // error.
      ConstraintLayout bgShare = ViewBindings.findChildViewById(rootView, id);
      if (bgShare == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      TCButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TCButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.dashed_line;
      // dashed_line is accepted as any View, so its lookup can fail only because the view is
      // absent, never because of its type.
      View dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.ic_share;
      AppCompatImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.img_info;
      AppCompatImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.layout_link;
      ConstraintLayout layoutLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutLink == null) {
        break missingId;
      }

      id = R.id.layout_num_one;
      ConstraintLayout layoutNumOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumOne == null) {
        break missingId;
      }

      id = R.id.layout_num_three;
      ConstraintLayout layoutNumThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumThree == null) {
        break missingId;
      }

      id = R.id.layout_num_two;
      ConstraintLayout layoutNumTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumTwo == null) {
        break missingId;
      }

      id = R.id.lottie_referrals;
      LottieAnimationView lottieReferrals = ViewBindings.findChildViewById(rootView, id);
      if (lottieReferrals == null) {
        break missingId;
      }

      // mainLayout is found by id like the other children rather than taken from rootView, so some
      // view below the root must carry the id mainLayout.
      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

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

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_desc_one;
      MaterialTextView txtDescOne = ViewBindings.findChildViewById(rootView, id);
      if (txtDescOne == null) {
        break missingId;
      }

      id = R.id.txt_desc_three;
      MaterialTextView txtDescThree = ViewBindings.findChildViewById(rootView, id);
      if (txtDescThree == null) {
        break missingId;
      }

      id = R.id.txt_desc_two;
      MaterialTextView txtDescTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtDescTwo == null) {
        break missingId;
      }

      id = R.id.txt_how_it_works;
      MaterialTextView txtHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (txtHowItWorks == null) {
        break missingId;
      }

      id = R.id.txt_link;
      MaterialTextView txtLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLink == null) {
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

      id = R.id.txt_referral_a_friend;
      MaterialTextView txtReferralAFriend = ViewBindings.findChildViewById(rootView, id);
      if (txtReferralAFriend == null) {
        break missingId;
      }

      id = R.id.txt_title_one;
      MaterialTextView txtTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleOne == null) {
        break missingId;
      }

      id = R.id.txt_title_three;
      MaterialTextView txtTitleThree = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleThree == null) {
        break missingId;
      }

      id = R.id.txt_title_two;
      MaterialTextView txtTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTwo == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all thirty children were found.
      id = R.id.txt_win_points;
      MaterialTextView txtWinPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtWinPoints == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup. The children are
      // passed in the constructor's parameter order. Swapping two arguments of the same type, such
      // as txtNumOne and txtNumTwo, would still compile but bind the wrong views.
      return new ActivityReferralsBinding((ConstraintLayout) rootView, bgShare, btnCopy, btnShare,
          dashedLine, icShare, imgInfo, layoutLink, layoutNumOne, layoutNumThree, layoutNumTwo,
          lottieReferrals, mainLayout, numOne, numThree, numTwo, scroll, toolbar, txtDescOne,
          txtDescThree, txtDescTwo, txtHowItWorks, txtLink, txtNumOne, txtNumThree, txtNumTwo,
          txtReferralAFriend, txtTitleOne, txtTitleThree, txtTitleTwo, txtWinPoints);
    }
    // Reached only through a break. id names the first child not found, and getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is a NullPointerException, not a checked exception, so callers of bind and inflate are
    // not forced to handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
