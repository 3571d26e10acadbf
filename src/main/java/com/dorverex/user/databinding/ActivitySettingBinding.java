/*
 * Gives typed access to the views of the activity_setting layout, so callers do not have to look
 * each one up. The two inflate methods build the view tree and pass it to bind. bind finds each
 * required child by ID and either builds the binding or throws, naming the first child it could
 * not find. The constructor is private, so instances come only from bind, and every field is fixed
 * once set. The root must be a ConstraintLayout, and getRoot returns that same view so an activity
 * can use it as its content.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeRoot;

  @NonNull
  public final LinearLayout containerSocialMediaAccounts;

  @NonNull
  public final AppCompatImageView imgFacebook;

  @NonNull
  public final AppCompatImageView imgInstagram;

  @NonNull
  public final AppCompatImageView imgLinkedin;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final AppCompatImageView imgTwitter;

  @NonNull
  public final MaterialTextView txtVersionNumber;

  /**
   * Bound under the ID view3 as a plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View view3;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeRoot, @NonNull LinearLayout containerSocialMediaAccounts,
      @NonNull AppCompatImageView imgFacebook, @NonNull AppCompatImageView imgInstagram,
      @NonNull AppCompatImageView imgLinkedin, @NonNull AppCompatImageView imgLogo,
      @NonNull AppCompatImageView imgTwitter, @NonNull MaterialTextView txtVersionNumber,
      @NonNull View view3) {
    this.rootView = rootView;
    this.composeRoot = composeRoot;
    this.containerSocialMediaAccounts = containerSocialMediaAccounts;
    this.imgFacebook = imgFacebook;
    this.imgInstagram = imgInstagram;
    this.imgLinkedin = imgLinkedin;
    this.imgLogo = imgLogo;
    this.imgTwitter = imgTwitter;
    this.txtVersionNumber = txtVersionNumber;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit that container.
    // Attaching is always done by the explicit addView below, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup leaves this labelled block and reaches the shared error path below, with
    // id still holding the ID that failed. Reaching the return means all nine children were found.
    missingId: {
      id = R.id.compose_root;
      ComposeView composeRoot = ViewBindings.findChildViewById(rootView, id);
      if (composeRoot == null) {
        break missingId;
      }

      id = R.id.container_social_media_accounts;
      LinearLayout containerSocialMediaAccounts = ViewBindings.findChildViewById(rootView, id);
      if (containerSocialMediaAccounts == null) {
        break missingId;
      }

      id = R.id.img_facebook;
      AppCompatImageView imgFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imgFacebook == null) {
        break missingId;
      }

      id = R.id.img_instagram;
      AppCompatImageView imgInstagram = ViewBindings.findChildViewById(rootView, id);
      if (imgInstagram == null) {
        break missingId;
      }

      id = R.id.img_linkedin;
      AppCompatImageView imgLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (imgLinkedin == null) {
        break missingId;
      }

      id = R.id.img_logo;
      AppCompatImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_twitter;
      AppCompatImageView imgTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imgTwitter == null) {
        break missingId;
      }

      id = R.id.txt_version_number;
      MaterialTextView txtVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionNumber == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child was found.
      return new ActivitySettingBinding((ConstraintLayout) rootView, composeRoot,
          containerSocialMediaAccounts, imgFacebook, imgInstagram, imgLinkedin, imgLogo, imgTwitter,
          txtVersionNumber, view3);
    }
    // Turns the failed ID into its full resource name, of the form package:id/entry. For example,
    // if img_twitter was the first lookup to fail, the name ends in id/img_twitter, so the
    // exception message points at the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
