/*
 * Gives typed, final access to the twelve named views of the recycler_view_rank layout, so callers
 * do not look them up again. Either inflate overload builds the view tree and passes it to bind.
 * bind finds each id beneath the root, stops at the first one that is absent, and only calls the
 * private constructor when all are present. The root must be a ConstraintLayout, and
 * holderConstraintLayout is that same root object rather than a child. The fields never change
 * after construction, so one binding stays tied to one inflated tree.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class RecyclerViewRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flashView;

  @NonNull
  public final TextView groupNameTextView;

  @NonNull
  public final TextView groupPowerRateTextView;

  @NonNull
  public final TextView groupRankTextView;

  /**
   * The same object as rootView: bind takes it from the cast root rather than from an id lookup,
   * so changes made through it apply to the whole row layout.
   */
  @NonNull
  public final ConstraintLayout holderConstraintLayout;

  @NonNull
  public final TextView legalPersonChipRankTextView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView lockTextView;

  @NonNull
  public final ConstraintLayout lockViewLayout;

  @NonNull
  public final LinearLayout rankContentConstrainLayout;

  @NonNull
  public final TextView rankInGroupTextView;

  @NonNull
  public final TextView valueRankInGroupTextView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private RecyclerViewRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flashView, @NonNull TextView groupNameTextView,
      @NonNull TextView groupPowerRateTextView, @NonNull TextView groupRankTextView,
      @NonNull ConstraintLayout holderConstraintLayout, @NonNull TextView legalPersonChipRankTextView,
      @NonNull ImageView lockImageView, @NonNull TextView lockTextView,
      @NonNull ConstraintLayout lockViewLayout, @NonNull LinearLayout rankContentConstrainLayout,
      @NonNull TextView rankInGroupTextView, @NonNull TextView valueRankInGroupTextView) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.groupNameTextView = groupNameTextView;
    this.groupPowerRateTextView = groupPowerRateTextView;
    this.groupRankTextView = groupRankTextView;
    this.holderConstraintLayout = holderConstraintLayout;
    this.legalPersonChipRankTextView = legalPersonChipRankTextView;
    this.lockImageView = lockImageView;
    this.lockTextView = lockTextView;
    this.lockViewLayout = lockViewLayout;
    this.rankContentConstrainLayout = rankContentConstrainLayout;
    this.rankInGroupTextView = rankInGroupTextView;
    this.valueRankInGroupTextView = valueRankInGroupTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that inflation can build fitting LayoutParams. Attaching
    // happens below, and only on request. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.recycler_view_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order. For example, if flash_view is found but group_name_textView
   * is not, id still holds R.id.group_name_textView when the block breaks, and the message ends
   * with a name of the form package:id/group_name_textView.
   */
  @NonNull
  public static RecyclerViewRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flash_view;
      // findChildViewById searches the root's descendants, so an id that sits on the root itself
      // is not matched here.
      ConstraintLayout flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.group_name_textView;
      TextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      id = R.id.group_power_rate_textView;
      TextView groupPowerRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupPowerRateTextView == null) {
        break missingId;
      }

      id = R.id.group_rank_textView;
      TextView groupRankTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupRankTextView == null) {
        break missingId;
      }

      // This step does no lookup and does not change id. The root serves as this field, and the
      // cast throws ClassCastException if the layout's root is of another type.
      ConstraintLayout holderConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.legal_person_chip_rank_textView;
      TextView legalPersonChipRankTextView = ViewBindings.findChildViewById(rootView, id);
      if (legalPersonChipRankTextView == null) {
        break missingId;
      }

      id = R.id.lock_imageView;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.lock_textView;
      TextView lockTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockTextView == null) {
        break missingId;
      }

      id = R.id.lock_view_layout;
      ConstraintLayout lockViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockViewLayout == null) {
        break missingId;
      }

      id = R.id.rank_content_constrainLayout;
      LinearLayout rankContentConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankContentConstrainLayout == null) {
        break missingId;
      }

      id = R.id.rank_in_group_textView;
      TextView rankInGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankInGroupTextView == null) {
        break missingId;
      }

      id = R.id.value_rank_in_group_textView;
      TextView valueRankInGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueRankInGroupTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root is cast again for rootView, so it
      // and holderConstraintLayout hold the same reference.
      return new RecyclerViewRankBinding((ConstraintLayout) rootView, flashView, groupNameTextView,
          groupPowerRateTextView, groupRankTextView, holderConstraintLayout,
          legalPersonChipRankTextView, lockImageView, lockTextView, lockViewLayout,
          rankContentConstrainLayout, rankInGroupTextView, valueRankInGroupTextView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
