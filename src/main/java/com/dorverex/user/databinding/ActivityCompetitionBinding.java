/*
 * Binds the competition screen's layout to typed fields, so a caller can reach the country-code
 * button, the name and phone inputs, the answer list, the progress bar and the submit button
 * without repeated lookups. A caller either inflates the layout through inflate, which always
 * hands the new root to bind, or passes an already inflated root straight to bind. bind resolves
 * every view in a fixed order and constructs the object only once all of them are found, so a
 * returned instance never holds a null field. The first absent view aborts bind with an exception
 * naming its resource id.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dorverex.user.R;
import com.dorverex.user.ui.atoms.TCButton;

/**
 * Every field is final and set once in the private constructor, so an instance can only be
 * obtained through bind or inflate and never changes afterwards.
 */
public final class ActivityCompetitionBinding implements ViewBinding {
  /**
   * This is the same object as layoutParent, because bind passes the cast root for both; it stays
   * private and is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCountryCode;

  @NonNull
  public final TCButton btnSubmit;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPhone;

  @NonNull
  public final Guideline guidelineLayoutCompetition;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgCompetition;

  @NonNull
  public final AppCompatImageView imgCountryFlag;

  @NonNull
  public final TextInputLayout inputName;

  @NonNull
  public final TextInputLayout inputPhone;

  @NonNull
  public final ConstraintLayout layoutImgCompetition;

  /**
   * This field is not looked up by id: bind fills it with the root view itself, so it refers to
   * the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final ConstraintLayout layoutSubmit;

  /**
   * Unlike layoutParent, this field is found through R.id.main, so bind fails if no view with that
   * id exists under the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerAnswers;

  @NonNull
  public final AppCompatTextView txtEnterData;

  @NonNull
  public final AppCompatTextView txtQuestion;

  /**
   * The constructor is private so no binding can be built with unchecked views; bind supplies
   * every argument only after its null checks pass.
   */
  private ActivityCompetitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCountryCode, @NonNull TCButton btnSubmit,
      @NonNull TextInputEditText edtName, @NonNull TextInputEditText edtPhone,
      @NonNull Guideline guidelineLayoutCompetition, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgCompetition, @NonNull AppCompatImageView imgCountryFlag,
      @NonNull TextInputLayout inputName, @NonNull TextInputLayout inputPhone,
      @NonNull ConstraintLayout layoutImgCompetition, @NonNull ConstraintLayout layoutParent,
      @NonNull LinearLayout layoutPhone, @NonNull ConstraintLayout layoutSubmit,
      @NonNull ConstraintLayout main, @NonNull CircularProgressBar progressBar,
      @NonNull RecyclerView recyclerAnswers, @NonNull AppCompatTextView txtEnterData,
      @NonNull AppCompatTextView txtQuestion) {
    this.rootView = rootView;
    this.btnCountryCode = btnCountryCode;
    this.btnSubmit = btnSubmit;
    this.edtName = edtName;
    this.edtPhone = edtPhone;
    this.guidelineLayoutCompetition = guidelineLayoutCompetition;
    this.imgBack = imgBack;
    this.imgCompetition = imgCompetition;
    this.imgCountryFlag = imgCountryFlag;
    this.inputName = inputName;
    this.inputPhone = inputPhone;
    this.layoutImgCompetition = layoutImgCompetition;
    this.layoutParent = layoutParent;
    this.layoutPhone = layoutPhone;
    this.layoutSubmit = layoutSubmit;
    this.main = main;
    this.progressBar = progressBar;
    this.recyclerAnswers = recyclerAnswers;
    this.txtEnterData = txtEnterData;
    this.txtQuestion = txtQuestion;
  }

  /**
   * Returns the layout's top view, which is the view a host attaches to display this screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes cannot be resolved against a container and the
   * root stays detached; the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call passes false even when attaching was requested, while the parent is still supplied
    // so the inflater can generate layout params for the root; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_competition, parent, false);
    if (attachToParent) {
      // Attaching here rather than inside inflate keeps the returned view as the layout's own
      // root; with attach set to true, inflate would return the parent instead.
      parent.addView(root);
    }
    // Every path ends in bind, so freshly inflated roots and pre-existing roots go through the
    // same checks.
    return bind(root);
  }

  @NonNull
  public static ActivityCompetitionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_country_code;
      AppCompatButton btnCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCountryCode == null) {
        break missingId;
      }

      // Example: if btn_country_code is present but btn_submit is absent, the break leaves id
      // equal to R.id.btn_submit, and the message names that resource rather than any later view
      // that might also be missing.
      id = R.id.btn_submit;
      TCButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_name;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      TextInputEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.guideline_layout_competition;
      Guideline guidelineLayoutCompetition = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLayoutCompetition == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_competition;
      AppCompatImageView imgCompetition = ViewBindings.findChildViewById(rootView, id);
      if (imgCompetition == null) {
        break missingId;
      }

      id = R.id.img_country_flag;
      AppCompatImageView imgCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgCountryFlag == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputLayout inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_phone;
      TextInputLayout inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.layout_img_competition;
      ConstraintLayout layoutImgCompetition = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgCompetition == null) {
        break missingId;
      }

      // The root itself is used here through a cast instead of a lookup, so no null check is
      // needed; a root that is not a ConstraintLayout throws ClassCastException at this point
      // instead of the missing-view error.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.layout_phone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_submit;
      ConstraintLayout layoutSubmit = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmit == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_answers;
      RecyclerView recyclerAnswers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAnswers == null) {
        break missingId;
      }

      id = R.id.txt_enter_data;
      AppCompatTextView txtEnterData = ViewBindings.findChildViewById(rootView, id);
      if (txtEnterData == null) {
        break missingId;
      }

      id = R.id.txt_question;
      AppCompatTextView txtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestion == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned non-null, so each field of the new
      // instance is set.
      return new ActivityCompetitionBinding((ConstraintLayout) rootView, btnCountryCode, btnSubmit,
          edtName, edtPhone, guidelineLayoutCompetition, imgBack, imgCompetition, imgCountryFlag,
          inputName, inputPhone, layoutImgCompetition, layoutParent, layoutPhone, layoutSubmit,
          main, progressBar, recyclerAnswers, txtEnterData, txtQuestion);
    }
    // id holds the last value assigned before the break, which is the first view found missing in
    // lookup order; getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return contract, since bind never hands back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
