/*
 * Holds typed references to the saved-addresses screen's views, built the same way. inflate
 * inflates activity_address, then bind finds btn_add, layout_addresses, layout_no_addresses and
 * recycler_addresses in that order. The private constructor runs only when all four exist, and a
 * failed lookup throws a NullPointerException naming the resource.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

/**
 * Binds R.layout.activity_address: the saved-addresses list, its empty state and the add button.
 */
public final class ActivityAddressBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout, because bind casts it without a check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TCButton btnAdd;

  /**
   * The list and the empty state are separate containers; this class only exposes them and sets no
   * visibility.
   */
  @NonNull
  public final ConstraintLayout layoutAddresses;

  @NonNull
  public final ConstraintLayout layoutNoAddresses;

  @NonNull
  public final RecyclerView recyclerAddresses;

  private ActivityAddressBinding(@NonNull ConstraintLayout rootView, @NonNull TCButton btnAdd,
      @NonNull ConstraintLayout layoutAddresses, @NonNull ConstraintLayout layoutNoAddresses,
      @NonNull RecyclerView recyclerAddresses) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.layoutAddresses = layoutAddresses;
    this.layoutNoAddresses = layoutNoAddresses;
    this.recyclerAddresses = recyclerAddresses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root rather than the parent; addView
    // below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    // A null lookup breaks out with id still holding the missing view's id.
    int id;
    missingId: {
      id = R.id.btn_add;
      TCButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.layout_addresses;
      ConstraintLayout layoutAddresses = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddresses == null) {
        break missingId;
      }

      // If only layout_no_addresses is absent, the first two lookups pass, this one fails, and the
      // exception names layout_no_addresses.
      id = R.id.layout_no_addresses;
      ConstraintLayout layoutNoAddresses = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoAddresses == null) {
        break missingId;
      }

      id = R.id.recycler_addresses;
      RecyclerView recyclerAddresses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAddresses == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new ActivityAddressBinding((ConstraintLayout) rootView, btnAdd, layoutAddresses,
          layoutNoAddresses, recyclerAddresses);
    }
    // getResourceName gives package:type/entry form, so the message ends in id/ followed by the
    // view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
