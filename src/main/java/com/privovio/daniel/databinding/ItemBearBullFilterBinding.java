/*
 * Binds the views of R.layout.item_bear_bull_filter to typed, non-null fields. inflate creates the
 * layout and passes its root to bind. bind looks up seven children by id in a fixed order and
 * either builds the binding or throws with the resource name of the first missing id. No field
 * other than rootView refers to the root, which is reachable only through getRoot.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ItemBearBullFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView conditionArriveTextView;

  /**
   * The three Guidelines are stored like the visible views, so bind requires each of them to be
   * present too.
   */
  @NonNull
  public final Guideline filterBottomLineLeftGuideline;

  @NonNull
  public final Guideline filterBottomLineRightGuideline;

  /**
   * This is android.widget.Switch. A view of another class at its id fails inside bind with
   * ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final Switch filterConditionSwitch;

  @NonNull
  public final TextView filterConditionTextView;

  @NonNull
  public final Guideline filterConditionTitleLeftGuideline;

  @NonNull
  public final ImageView lockSwitchImageView;

  /**
   * Private, and called only by bind after every argument has been found non-null.
   */
  private ItemBearBullFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conditionArriveTextView, @NonNull Guideline filterBottomLineLeftGuideline,
      @NonNull Guideline filterBottomLineRightGuideline, @NonNull Switch filterConditionSwitch,
      @NonNull TextView filterConditionTextView,
      @NonNull Guideline filterConditionTitleLeftGuideline, @NonNull ImageView lockSwitchImageView) {
    this.rootView = rootView;
    this.conditionArriveTextView = conditionArriveTextView;
    this.filterBottomLineLeftGuideline = filterBottomLineLeftGuideline;
    this.filterBottomLineRightGuideline = filterBottomLineRightGuideline;
    this.filterConditionSwitch = filterConditionSwitch;
    this.filterConditionTextView = filterConditionTextView;
    this.filterConditionTitleLeftGuideline = filterConditionTitleLeftGuideline;
    this.lockSwitchImageView = lockSwitchImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBearBullFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBearBullFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root rather than parent. addView
    // below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bear_bull_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBearBullFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks out with id holding the failed lookup. The return at the end is
    // reached only when all seven children are found.
    missingId: {
      id = R.id.condition_arrive_textView;
      TextView conditionArriveTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionArriveTextView == null) {
        break missingId;
      }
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
      // Plain integer ids are looked up like the R.id constants, and the error message still shows
      // their resource name.
      id = 2131362450;
      Switch filterConditionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterConditionSwitch == null) {
        break missingId;
      }
      id = 2131362451;
      TextView filterConditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterConditionTextView == null) {
        break missingId;
      }
      id = R.id.filter_condition_title_left_guideline;
      Guideline filterConditionTitleLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filterConditionTitleLeftGuideline == null) {
        break missingId;
      }
      id = 2131362733;
      ImageView lockSwitchImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockSwitchImageView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that holds all seven children but is
      // not a ConstraintLayout therefore fails with ClassCastException.
      return new ItemBearBullFilterBinding((ConstraintLayout) rootView, conditionArriveTextView,
          filterBottomLineLeftGuideline, filterBottomLineRightGuideline, filterConditionSwitch,
          filterConditionTextView, filterConditionTitleLeftGuideline, lockSwitchImageView);
    }
    // Example: if filter_condition_title_left_guideline is missing, the five lookups before it
    // pass and id keeps its R.id value, so the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
