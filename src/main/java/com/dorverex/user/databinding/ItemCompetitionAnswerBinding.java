/*
 * Binds the item_competition_answer layout, a card root containing a ConstraintLayout and a
 * RadioButton. inflate builds the tree and hands the root to bind. bind reuses the root as
 * cardAnswer and looks up layout_parent and then radio_answer. A missing child stops binding with
 * a NullPointerException that includes its resource name.
 */
package com.dorverex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dorverex.user.R;

public final class ItemCompetitionAnswerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, obtained by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final MaterialCardView cardAnswer;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final RadioButton radioAnswer;

  private ItemCompetitionAnswerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardAnswer, @NonNull ConstraintLayout layoutParent,
      @NonNull RadioButton radioAnswer) {
    this.rootView = rootView;
    this.cardAnswer = cardAnswer;
    this.layoutParent = layoutParent;
    this.radioAnswer = radioAnswer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompetitionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompetitionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent guides the root's layout parameters, but the add is done separately below. That
    // add needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_competition_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompetitionAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a MaterialCardView throws ClassCastException
      // first.
      MaterialCardView cardAnswer = (MaterialCardView) rootView;

      id = R.id.layout_parent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.radio_answer;
      RadioButton radioAnswer = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer == null) {
        break missingId;
      }

      // Reached only when both layout_parent and radio_answer were found. The root is passed as
      // both rootView and cardAnswer.
      return new ItemCompetitionAnswerBinding((MaterialCardView) rootView, cardAnswer, layoutParent,
          radioAnswer);
    }
    // id was last set to the failing lookup's id. For example, a missing radio_answer leaves
    // R.id.radio_answer here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
