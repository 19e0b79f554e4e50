/*
 * Gives typed, final access to the ten named views of the recycler_view_tech layout. inflate
 * builds the tree and hands it to bind. bind finds each id beneath the root in field order, throws
 * on the first one that is absent, and otherwise calls the private constructor.
 * holderConstraintLayout is the root itself, so the root must be a ConstraintLayout. One binding
 * refers to one inflated tree, and its fields never change.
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

public final class RecyclerViewTechBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigSupportImageView;

  @NonNull
  public final ConstraintLayout flashView;

  @NonNull
  public final ConstraintLayout holderConstraintLayout;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView lockTextView;

  @NonNull
  public final ConstraintLayout lockViewLayout;

  @NonNull
  public final ImageView reverseGreenKImageView;

  @NonNull
  public final ImageView reverseRedKImageView;

  @NonNull
  public final LinearLayout techContentLinearLayout;

  @NonNull
  public final TextView yearLineUpDownTextView;

  /**
   * Private, so only bind builds instances, and only after all nine id lookups have returned
   * non-null views.
   */
  private RecyclerViewTechBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigSupportImageView, @NonNull ConstraintLayout flashView,
      @NonNull ConstraintLayout holderConstraintLayout, @NonNull ImageView lockImageView,
      @NonNull TextView lockTextView, @NonNull ConstraintLayout lockViewLayout,
      @NonNull ImageView reverseGreenKImageView, @NonNull ImageView reverseRedKImageView,
      @NonNull LinearLayout techContentLinearLayout, @NonNull TextView yearLineUpDownTextView) {
    this.rootView = rootView;
    this.bigSupportImageView = bigSupportImageView;
    this.flashView = flashView;
    this.holderConstraintLayout = holderConstraintLayout;
    this.lockImageView = lockImageView;
    this.lockTextView = lockTextView;
    this.lockViewLayout = lockViewLayout;
    this.reverseGreenKImageView = reverseGreenKImageView;
    this.reverseRedKImageView = reverseRedKImageView;
    this.techContentLinearLayout = techContentLinearLayout;
    this.yearLineUpDownTextView = yearLineUpDownTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewTechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewTechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation build LayoutParams for the root without adding it. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.recycler_view_tech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if big_support_imageView and flash_view are found but lock_imageView is not, the
   * root cast still runs first. Then id becomes R.id.lock_imageView, the block breaks, and the
   * message names lock_imageView; the remaining ids are never looked up.
   */
  @NonNull
  public static RecyclerViewTechBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.big_support_imageView;
      ImageView bigSupportImageView = ViewBindings.findChildViewById(rootView, id);
      if (bigSupportImageView == null) {
        break missingId;
      }

      id = R.id.flash_view;
      ConstraintLayout flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      // This step does not assign id and does no lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view exception.
      ConstraintLayout holderConstraintLayout = (ConstraintLayout) rootView;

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

      id = R.id.reverse_green_k_imageView;
      ImageView reverseGreenKImageView = ViewBindings.findChildViewById(rootView, id);
      if (reverseGreenKImageView == null) {
        break missingId;
      }

      id = R.id.reverse_red_k_imageView;
      ImageView reverseRedKImageView = ViewBindings.findChildViewById(rootView, id);
      if (reverseRedKImageView == null) {
        break missingId;
      }

      id = R.id.tech_content_linearLayout;
      LinearLayout techContentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (techContentLinearLayout == null) {
        break missingId;
      }

      id = R.id.year_line_up_down_textView;
      TextView yearLineUpDownTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearLineUpDownTextView == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The root is cast again, so rootView and
      // holderConstraintLayout hold the same reference.
      return new RecyclerViewTechBinding((ConstraintLayout) rootView, bigSupportImageView, flashView,
          holderConstraintLayout, lockImageView, lockTextView, lockViewLayout,
          reverseGreenKImageView, reverseRedKImageView, techContentLinearLayout, yearLineUpDownTextView);
    }
    // The id is turned into its package:type/entry resource name, so the message shows which
    // layout id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
