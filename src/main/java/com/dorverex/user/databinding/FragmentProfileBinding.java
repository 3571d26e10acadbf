/*
 * Holds a direct reference to each view of the profile screen layout, so callers read fields
 * instead of searching the view tree. Control enters through either inflate method, which builds
 * the layout and passes its root to bind, or through bind alone for a view tree that already
 * exists. bind looks up each child by id in a fixed order and calls the private constructor only
 * after every lookup has succeeded. If any lookup fails, no binding is made and a
 * NullPointerException names the missing id. All fields are final and set once, so a binding never
 * changes after it is created.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;
import com.dorverex.user.ui.atoms.TCToolbar;

/**
 * The constructor is private, so bind is the only way to get an instance, and each instance wraps
 * exactly one root view together with the views found below it.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The root of the bound layout, kept private and exposed through getRoot. bind casts the root to
   * ConstraintLayout, so it always has that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field types must match the classes declared in the layout. Each lookup's result is cast to the
   * type of the variable it is assigned to, so a view of another class under this id makes bind
   * throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TCButton btnEdit;

  @NonNull
  public final Button btnLoginSignup;

  /**
   * Image fields come in two sets that share suffixes, such as imgWallet and imgEnterWallet. Eight
   * suffixes, from Addresses through Wallet, appear in both sets.
   */
  @NonNull
  public final AppCompatImageView imgAddresses;

  @NonNull
  public final AppCompatImageView imgDocuments;

  @NonNull
  public final AppCompatImageView imgEnterAddresses;

  @NonNull
  public final AppCompatImageView imgEnterDocuments;

  @NonNull
  public final AppCompatImageView imgEnterFavorite;

  @NonNull
  public final AppCompatImageView imgEnterLogout;

  @NonNull
  public final AppCompatImageView imgEnterOrders;

  @NonNull
  public final AppCompatImageView imgEnterReferral;

  @NonNull
  public final AppCompatImageView imgEnterSetting;

  @NonNull
  public final AppCompatImageView imgEnterWallet;

  @NonNull
  public final AppCompatImageView imgFavorite;

  /**
   * imgLogin has no imgEnter counterpart, unlike the eight paired images.
   */
  @NonNull
  public final AppCompatImageView imgLogin;

  @NonNull
  public final AppCompatImageView imgLogout;

  @NonNull
  public final AppCompatImageView imgOrders;

  @NonNull
  public final AppCompatImageView imgReferral;

  @NonNull
  public final AppCompatImageView imgSetting;

  @NonNull
  public final AppCompatImageView imgWallet;

  /**
   * Each layout field is a ConstraintLayout found by id below the root. None of them is the root
   * itself, which is held only in rootView.
   */
  @NonNull
  public final ConstraintLayout layoutAddresses;

  @NonNull
  public final ConstraintLayout layoutDocuments;

  @NonNull
  public final ConstraintLayout layoutFavorite;

  @NonNull
  public final ConstraintLayout layoutLoginSignup;

  @NonNull
  public final ConstraintLayout layoutLogout;

  @NonNull
  public final ConstraintLayout layoutOrders;

  @NonNull
  public final ConstraintLayout layoutReferral;

  @NonNull
  public final ConstraintLayout layoutSetting;

  @NonNull
  public final ConstraintLayout layoutWallet;

  /**
   * Found by its own id below the root. findChildViewById searches only the root's descendants, so
   * this is never the same object as rootView, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * A Compose host view: its content is set through Compose, and the binding only holds the
   * container.
   */
  @NonNull
  public final ComposeView profilePic;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final AppCompatTextView txtAddresses;

  @NonNull
  public final AppCompatTextView txtDocuments;

  @NonNull
  public final AppCompatTextView txtEmail;

  @NonNull
  public final AppCompatTextView txtFavorite;

  /**
   * txtLogin and txtLoginDesc are MaterialTextView, while the other text fields are
   * AppCompatTextView. If the layout changes one of these classes without a matching change here,
   * bind throws ClassCastException.
   */
  @NonNull
  public final MaterialTextView txtLogin;

  @NonNull
  public final MaterialTextView txtLoginDesc;

  @NonNull
  public final AppCompatTextView txtLogout;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtOrders;

  @NonNull
  public final AppCompatTextView txtReferral;

  @NonNull
  public final AppCompatTextView txtSetting;

  @NonNull
  public final AppCompatTextView txtWallet;

  /**
   * Only stores references and does no lookups or checks, so the non-null contract depends on bind
   * having found every view first. The arguments are positional and many share a type, so
   * reordering them in bind would swap views without any compile error.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TCButton btnEdit,
      @NonNull Button btnLoginSignup, @NonNull AppCompatImageView imgAddresses,
      @NonNull AppCompatImageView imgDocuments, @NonNull AppCompatImageView imgEnterAddresses,
      @NonNull AppCompatImageView imgEnterDocuments, @NonNull AppCompatImageView imgEnterFavorite,
      @NonNull AppCompatImageView imgEnterLogout, @NonNull AppCompatImageView imgEnterOrders,
      @NonNull AppCompatImageView imgEnterReferral, @NonNull AppCompatImageView imgEnterSetting,
      @NonNull AppCompatImageView imgEnterWallet, @NonNull AppCompatImageView imgFavorite,
      @NonNull AppCompatImageView imgLogin, @NonNull AppCompatImageView imgLogout,
      @NonNull AppCompatImageView imgOrders, @NonNull AppCompatImageView imgReferral,
      @NonNull AppCompatImageView imgSetting, @NonNull AppCompatImageView imgWallet,
      @NonNull ConstraintLayout layoutAddresses, @NonNull ConstraintLayout layoutDocuments,
      @NonNull ConstraintLayout layoutFavorite, @NonNull ConstraintLayout layoutLoginSignup,
      @NonNull ConstraintLayout layoutLogout, @NonNull ConstraintLayout layoutOrders,
      @NonNull ConstraintLayout layoutReferral, @NonNull ConstraintLayout layoutSetting,
      @NonNull ConstraintLayout layoutWallet, @NonNull ConstraintLayout mainLayout,
      @NonNull ComposeView profilePic, @NonNull TCToolbar toolbar,
      @NonNull AppCompatTextView txtAddresses, @NonNull AppCompatTextView txtDocuments,
      @NonNull AppCompatTextView txtEmail, @NonNull AppCompatTextView txtFavorite,
      @NonNull MaterialTextView txtLogin, @NonNull MaterialTextView txtLoginDesc,
      @NonNull AppCompatTextView txtLogout, @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtOrders, @NonNull AppCompatTextView txtReferral,
      @NonNull AppCompatTextView txtSetting, @NonNull AppCompatTextView txtWallet) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnLoginSignup = btnLoginSignup;
    this.imgAddresses = imgAddresses;
    this.imgDocuments = imgDocuments;
    this.imgEnterAddresses = imgEnterAddresses;
    this.imgEnterDocuments = imgEnterDocuments;
    this.imgEnterFavorite = imgEnterFavorite;
    this.imgEnterLogout = imgEnterLogout;
    this.imgEnterOrders = imgEnterOrders;
    this.imgEnterReferral = imgEnterReferral;
    this.imgEnterSetting = imgEnterSetting;
    this.imgEnterWallet = imgEnterWallet;
    this.imgFavorite = imgFavorite;
    this.imgLogin = imgLogin;
    this.imgLogout = imgLogout;
    this.imgOrders = imgOrders;
    this.imgReferral = imgReferral;
    this.imgSetting = imgSetting;
    this.imgWallet = imgWallet;
    this.layoutAddresses = layoutAddresses;
    this.layoutDocuments = layoutDocuments;
    this.layoutFavorite = layoutFavorite;
    this.layoutLoginSignup = layoutLoginSignup;
    this.layoutLogout = layoutLogout;
    this.layoutOrders = layoutOrders;
    this.layoutReferral = layoutReferral;
    this.layoutSetting = layoutSetting;
    this.layoutWallet = layoutWallet;
    this.mainLayout = mainLayout;
    this.profilePic = profilePic;
    this.toolbar = toolbar;
    this.txtAddresses = txtAddresses;
    this.txtDocuments = txtDocuments;
    this.txtEmail = txtEmail;
    this.txtFavorite = txtFavorite;
    this.txtLogin = txtLogin;
    this.txtLoginDesc = txtLoginDesc;
    this.txtLogout = txtLogout;
    this.txtName = txtName;
    this.txtOrders = txtOrders;
    this.txtReferral = txtReferral;
    this.txtSetting = txtSetting;
    this.txtWallet = txtWallet;
  }

  /**
   * Returns the same view that was passed to bind, which is the view inflate created when the
   * binding comes from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and the caller must
   * attach it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the inflater can build LayoutParams that fit it. attachToRoot is
    // false so that attaching happens only in the step below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching happens before bind. If bind then throws, the root has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is a ConstraintLayout and has all 43 ids below it. For example, if only
   * txt_email is absent, the first 35 lookups succeed, id is left as R.id.txt_email, and the
   * exception message names that resource.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with id still set to
    // that view's id. Its only normal exit is the return at its end, so reaching the code after
    // the block always means a view was missing.
    missingId: {
      // id is reassigned before every lookup, so it always holds the id being searched at the
      // moment of a break.
      id = R.id.btn_edit;
      TCButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        // When several views are missing, only the first one in this order is reported, and the
        // later ones are never searched. The order follows the field names alphabetically.
        break missingId;
      }

      id = R.id.btn_login_signup;
      Button btnLoginSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSignup == null) {
        break missingId;
      }

      id = R.id.img_addresses;
      AppCompatImageView imgAddresses = ViewBindings.findChildViewById(rootView, id);
      if (imgAddresses == null) {
        break missingId;
      }

      id = R.id.img_documents;
      AppCompatImageView imgDocuments = ViewBindings.findChildViewById(rootView, id);
      if (imgDocuments == null) {
        break missingId;
      }

      id = R.id.img_enter_addresses;
      AppCompatImageView imgEnterAddresses = ViewBindings.findChildViewById(rootView, id);
      if (imgEnterAddresses == null) {
        break missingId;
      }

      id = R.id.img_enter_documents;
      AppCompatImageView imgEnterDocuments = ViewBindings.findChildViewById(rootView, id);
      if (imgEnterDocuments == null) {
        break missingId;
      }

      id = R.id.img_enter_favorite;
      AppCompatImageView imgEnterFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgEnterFavorite == null) {
        break missingId;
      }

      id = R.id.img_enter_logout;
      AppCompatImageView imgEnterLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgEnterLogout == null) {
        break missingId;
      }

      id = R.id.img_enter_orders;
      AppCompatImageView imgEnterOrders = ViewBindings.findChildViewById(rootView, id);
      if (imgEnterOrders == null) {
        break missingId;
      }

      id = R.id.img_enter_referral;
      AppCompatImageView imgEnterReferral = ViewBindings.findChildViewById(rootView, id);
      if (imgEnterReferral == null) {
        break missingId;
      }

      id = R.id.img_enter_setting;
      AppCompatImageView imgEnterSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgEnterSetting == null) {
        break missingId;
      }

      id = R.id.img_enter_wallet;
      AppCompatImageView imgEnterWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgEnterWallet == null) {
        break missingId;
      }

      id = R.id.img_favorite;
      AppCompatImageView imgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavorite == null) {
        break missingId;
      }

      id = R.id.img_login;
      AppCompatImageView imgLogin = ViewBindings.findChildViewById(rootView, id);
      if (imgLogin == null) {
        break missingId;
      }

      id = R.id.img_logout;
      AppCompatImageView imgLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout == null) {
        break missingId;
      }

      id = R.id.img_orders;
      AppCompatImageView imgOrders = ViewBindings.findChildViewById(rootView, id);
      if (imgOrders == null) {
        break missingId;
      }

      id = R.id.img_referral;
      AppCompatImageView imgReferral = ViewBindings.findChildViewById(rootView, id);
      if (imgReferral == null) {
        break missingId;
      }

      id = R.id.img_setting;
      AppCompatImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.img_wallet;
      AppCompatImageView imgWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgWallet == null) {
        break missingId;
      }

      id = R.id.layout_addresses;
      ConstraintLayout layoutAddresses = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddresses == null) {
        break missingId;
      }

      id = R.id.layout_documents;
      ConstraintLayout layoutDocuments = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocuments == null) {
        break missingId;
      }

      id = R.id.layout_favorite;
      ConstraintLayout layoutFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavorite == null) {
        break missingId;
      }

      id = R.id.layout_login_signup;
      ConstraintLayout layoutLoginSignup = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginSignup == null) {
        break missingId;
      }

      id = R.id.layout_logout;
      ConstraintLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layout_orders;
      ConstraintLayout layoutOrders = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrders == null) {
        break missingId;
      }

      id = R.id.layout_referral;
      ConstraintLayout layoutReferral = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferral == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      ConstraintLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_wallet;
      ConstraintLayout layoutWallet = ViewBindings.findChildViewById(rootView, id);
      if (layoutWallet == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      ComposeView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_addresses;
      AppCompatTextView txtAddresses = ViewBindings.findChildViewById(rootView, id);
      if (txtAddresses == null) {
        break missingId;
      }

      id = R.id.txt_documents;
      AppCompatTextView txtDocuments = ViewBindings.findChildViewById(rootView, id);
      if (txtDocuments == null) {
        break missingId;
      }

      id = R.id.txt_email;
      AppCompatTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_favorite;
      AppCompatTextView txtFavorite = ViewBindings.findChildViewById(rootView, id);
      if (txtFavorite == null) {
        break missingId;
      }

      id = R.id.txt_login;
      MaterialTextView txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txt_login_desc;
      MaterialTextView txtLoginDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginDesc == null) {
        break missingId;
      }

      id = R.id.txt_logout;
      AppCompatTextView txtLogout = ViewBindings.findChildViewById(rootView, id);
      if (txtLogout == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_orders;
      AppCompatTextView txtOrders = ViewBindings.findChildViewById(rootView, id);
      if (txtOrders == null) {
        break missingId;
      }

      id = R.id.txt_referral;
      AppCompatTextView txtReferral = ViewBindings.findChildViewById(rootView, id);
      if (txtReferral == null) {
        break missingId;
      }

      id = R.id.txt_setting;
      AppCompatTextView txtSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtSetting == null) {
        break missingId;
      }

      id = R.id.txt_wallet;
      AppCompatTextView txtWallet = ViewBindings.findChildViewById(rootView, id);
      if (txtWallet == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type fails here with
      // ClassCastException, but only after all 43 lookups have passed.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnEdit, btnLoginSignup,
          imgAddresses, imgDocuments, imgEnterAddresses, imgEnterDocuments, imgEnterFavorite,
          imgEnterLogout, imgEnterOrders, imgEnterReferral, imgEnterSetting, imgEnterWallet,
          imgFavorite, imgLogin, imgLogout, imgOrders, imgReferral, imgSetting, imgWallet,
          layoutAddresses, layoutDocuments, layoutFavorite, layoutLoginSignup, layoutLogout,
          layoutOrders, layoutReferral, layoutSetting, layoutWallet, mainLayout, profilePic, toolbar,
          txtAddresses, txtDocuments, txtEmail, txtFavorite, txtLogin, txtLoginDesc, txtLogout,
          txtName, txtOrders, txtReferral, txtSetting, txtWallet);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it. The message
    // carries the resource name worked out above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
