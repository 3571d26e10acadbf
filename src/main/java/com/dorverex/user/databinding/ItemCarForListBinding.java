/*
 * Binds the item_car_for_list layout, a card root with several image, text and ConstraintLayout
 * children, to typed fields. inflate turns the layout into views and passes the root to bind. bind
 * fills thirteen public view fields: twelve are found by id and one, cardCar, is the root itself.
 * All of them go to the private constructor. Binding either sets every field or throws, so no
 * instance exists with only some fields set.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class ItemCarForListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout bgFavoriteButton;

  @NonNull
  public final AppCompatImageView btnFavorite;

  /**
   * Filled by casting the root view rather than by a lookup, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final MaterialCardView cardCar;

  @NonNull
  public final AppCompatImageView imgCar;

  @NonNull
  public final AppCompatImageView imgLocation;

  @NonNull
  public final ConstraintLayout layoutOffers;

  /**
   * Looked up by R.id.mainLayout, the only camelCase id in this class. The layout must keep that
   * exact id or bind fails for it.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MaterialTextView txtAddress;

  @NonNull
  public final MaterialTextView txtCarName;

  @NonNull
  public final MaterialTextView txtOfferAvailable;

  @NonNull
  public final MaterialTextView txtPerDay;

  @NonNull
  public final MaterialTextView txtPricePerDay;

  @NonNull
  public final MaterialTextView txtYear;

  /**
   * Parameters follow field order. bind passes the root twice, once as rootView and once as
   * cardCar.
   */
  private ItemCarForListBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout bgFavoriteButton, @NonNull AppCompatImageView btnFavorite,
      @NonNull MaterialCardView cardCar, @NonNull AppCompatImageView imgCar,
      @NonNull AppCompatImageView imgLocation, @NonNull ConstraintLayout layoutOffers,
      @NonNull ConstraintLayout mainLayout, @NonNull MaterialTextView txtAddress,
      @NonNull MaterialTextView txtCarName, @NonNull MaterialTextView txtOfferAvailable,
      @NonNull MaterialTextView txtPerDay, @NonNull MaterialTextView txtPricePerDay,
      @NonNull MaterialTextView txtYear) {
    this.rootView = rootView;
    this.bgFavoriteButton = bgFavoriteButton;
    this.btnFavorite = btnFavorite;
    this.cardCar = cardCar;
    this.imgCar = imgCar;
    this.imgLocation = imgLocation;
    this.layoutOffers = layoutOffers;
    this.mainLayout = mainLayout;
    this.txtAddress = txtAddress;
    this.txtCarName = txtCarName;
    this.txtOfferAvailable = txtOfferAvailable;
    this.txtPerDay = txtPerDay;
    this.txtPricePerDay = txtPricePerDay;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarForListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must place getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarForListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. The optional add happens on
    // the next line, and it throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_car_for_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarForListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: the favorite background and the favorite button first, then the
    // root cast, then the remaining ten children. Whichever id is first found missing is the one
    // reported.
    missingId: {
      id = R.id.bg_favorite_button;
      ConstraintLayout bgFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (bgFavoriteButton == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      AppCompatImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      // This cast comes after two lookups. With bg_favorite_button missing, the
      // NullPointerException is raised before a root of the wrong type could cause a
      // ClassCastException.
      MaterialCardView cardCar = (MaterialCardView) rootView;

      id = R.id.img_car;
      AppCompatImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
        break missingId;
      }

      id = R.id.img_location;
      AppCompatImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.layout_offers;
      ConstraintLayout layoutOffers = ViewBindings.findChildViewById(rootView, id);
      if (layoutOffers == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.txt_address;
      MaterialTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_car_name;
      MaterialTextView txtCarName = ViewBindings.findChildViewById(rootView, id);
      if (txtCarName == null) {
        break missingId;
      }

      id = R.id.txt_offer_available;
      MaterialTextView txtOfferAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferAvailable == null) {
        break missingId;
      }

      id = R.id.txt_per_day;
      MaterialTextView txtPerDay = ViewBindings.findChildViewById(rootView, id);
      if (txtPerDay == null) {
        break missingId;
      }

      id = R.id.txt_price_per_day;
      MaterialTextView txtPricePerDay = ViewBindings.findChildViewById(rootView, id);
      if (txtPricePerDay == null) {
        break missingId;
      }

      id = R.id.txt_year;
      MaterialTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ItemCarForListBinding((MaterialCardView) rootView, bgFavoriteButton, btnFavorite,
          cardCar, imgCar, imgLocation, layoutOffers, mainLayout, txtAddress, txtCarName,
          txtOfferAvailable, txtPerDay, txtPricePerDay, txtYear);
    }
    // id still holds the value set just before the failed lookup. For example, if only txt_year is
    // absent, every earlier check passes and the message names txt_year's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
