/*
 * Wraps the dialog layout for a blocked user. It starts from a root ConstraintLayout, finds the
 * call and chat buttons, the cancel icon, the image and the message text, and holds them as final
 * fields for the caller to wire up. Both inflate overloads end in bind. bind is the only caller of
 * the private constructor, so a returned instance always has all five views.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorverex.user.R;

public final class CustomUserIsblockedDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCall;

  @NonNull
  public final AppCompatButton btnChat;

  @NonNull
  public final AppCompatImageView cancel;

  @NonNull
  public final AppCompatImageView imgCarUnavailable;

  @NonNull
  public final MaterialTextView txtMessage;

  private CustomUserIsblockedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCall, @NonNull AppCompatButton btnChat,
      @NonNull AppCompatImageView cancel, @NonNull AppCompatImageView imgCarUnavailable,
      @NonNull MaterialTextView txtMessage) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnChat = btnChat;
    this.cancel = cancel;
    this.imgCarUnavailable = imgCarUnavailable;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUserIsblockedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUserIsblockedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself. A non-null parent still
    // supplies layout params, and the add happens below. Calling with attachToParent true and a
    // null parent fails on addView with a NullPointerException.
    View root = inflater.inflate(R.layout.custom_user_isblocked_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUserIsblockedDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out to the throw with id still set to
    // that view. For example, if btn_call is found but btn_chat is missing, id is R.id.btn_chat,
    // the message names that view, and the later views are never searched.
    missingId: {
      id = R.id.btn_call;
      AppCompatButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      AppCompatButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.img_car_unavailable;
      AppCompatImageView imgCarUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (imgCarUnavailable == null) {
        break missingId;
      }

      id = R.id.txt_message;
      MaterialTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new CustomUserIsblockedDialogBinding((ConstraintLayout) rootView, btnCall, btnChat,
          cancel, imgCarUnavailable, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
