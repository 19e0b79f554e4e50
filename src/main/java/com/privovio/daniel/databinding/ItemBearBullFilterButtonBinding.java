/*
 * Holds typed references to the views of the item_bear_bull_filter_button layout: a
 * ConstraintLayout root with three guidelines, two image views and a text view. Callers get an
 * instance either from inflate, which builds the view tree and passes it to bind, or from bind on
 * a tree that is already inflated. bind resolves each child by id and throws as soon as one is
 * absent. Every reference is final, so an instance stays tied to one view tree for its whole life.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ItemBearBullFilterButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline filterBottomLineLeftGuideline;

  @NonNull
  public final Guideline filterBottomLineRightGuideline;

  @NonNull
  public final ConstraintLayout filterButtonLayout;

  @NonNull
  public final ImageView filterConditionSwitch;

  @NonNull
  public final TextView filterConditionTextView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView lockSwitchImageView;

  private ItemBearBullFilterButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline filterBottomLineLeftGuideline,
      @NonNull Guideline filterBottomLineRightGuideline,
      @NonNull ConstraintLayout filterButtonLayout, @NonNull ImageView filterConditionSwitch,
      @NonNull TextView filterConditionTextView, @NonNull Guideline guideline,
      @NonNull ImageView lockSwitchImageView) {
    this.rootView = rootView;
    this.filterBottomLineLeftGuideline = filterBottomLineLeftGuideline;
    this.filterBottomLineRightGuideline = filterBottomLineRightGuideline;
    this.filterButtonLayout = filterButtonLayout;
    this.filterConditionSwitch = filterConditionSwitch;
    this.filterConditionTextView = filterConditionTextView;
    this.guideline = guideline;
    this.lockSwitchImageView = lockSwitchImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBearBullFilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBearBullFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it while the add is left to the next step. attachToParent true with a null parent reaches
    // parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.item_bear_bull_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBearBullFilterButtonBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found. Lookups run in field order and stop at the first miss.
    int id;
    missingId: {
      id = R.id.filter_bottom_line_left_guideline;
      Guideline filterBottomLineLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filterBottomLineLeftGuideline == null) {
        break missingId;
      }

      id = R.id.filter_bottom_line_right_guideline;
      Guideline filterBottomLineRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filterBottomLineRightGuideline == null) {
        break missingId;
      }

      // The root itself serves as filterButtonLayout, with no child lookup, so both fields point
      // at one object. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout filterButtonLayout = (ConstraintLayout) rootView;

      id = R.id.filter_condition_switch;
      ImageView filterConditionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterConditionSwitch == null) {
        break missingId;
      }

      id = R.id.filter_condition_textView;
      TextView filterConditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterConditionTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lock_switch_imageView;
      ImageView lockSwitchImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockSwitchImageView == null) {
        break missingId;
      }

      return new ItemBearBullFilterButtonBinding((ConstraintLayout) rootView,
          filterBottomLineLeftGuideline, filterBottomLineRightGuideline, filterButtonLayout,
          filterConditionSwitch, filterConditionTextView, guideline, lockSwitchImageView);
    }
    // Reached only through a break. If the first five lookups succeed and lock_switch_imageView is
    // absent, id still holds that id, and getResourceName turns it into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
