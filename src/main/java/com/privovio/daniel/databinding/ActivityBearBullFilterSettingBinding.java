/*
 * Holds typed references to the views of the activity_bear_bull_filter_setting layout so callers
 * reach them without repeated id lookups. Both inflate overloads end in bind, which can also be
 * called on a view tree inflated elsewhere. bind looks up each required child by id in a fixed
 * order, wraps the included top bar in its own LayoutTopBarBinding, and only then calls the
 * private constructor, so each looked-up view in a returned instance is non-null. If a child is
 * absent, bind throws NullPointerException naming the missing id instead of returning a partial
 * binding.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

/**
 * Every field is final and set once by the constructor, so an instance points at exactly one
 * inflated tree; inflating the layout again needs a new binding.
 */
public final class ActivityBearBullFilterSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root to ConstraintLayout only
   * after all children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included top bar rather than a plain View; the top bar's own children
   * are reached through it.
   */
  @NonNull
  public final LayoutTopBarBinding bearBullFilterTopLayout;

  @NonNull
  public final Guideline bottomConditionGuideline;

  @NonNull
  public final Button buttonHint;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final Guideline filterLeftGuideline;

  @NonNull
  public final Guideline filterRightGuideline;

  @NonNull
  public final Guideline monitorBottomGuideline;

  @NonNull
  public final RecyclerView monitorConditionRecyclerView;

  @NonNull
  public final Spinner monitorConditionSpinner;

  @NonNull
  public final TextView monitorConditionTextView;

  @NonNull
  public final Spinner monitorSpinner;

  @NonNull
  public final TextView monitorTextView;

  @NonNull
  public final Guideline monitorTopGuideline;

  @NonNull
  public final TextView nowTotalCountTextView;

  @NonNull
  public final Guideline triangleEndGuide;

  /**
   * Private so instances come only from bind, which passes the arguments in this order after
   * checking each lookup; the constructor itself checks nothing.
   */
  private ActivityBearBullFilterSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBarBinding bearBullFilterTopLayout,
      @NonNull Guideline bottomConditionGuideline, @NonNull Button buttonHint,
      @NonNull ConstraintLayout constraintLayout6, @NonNull Guideline filterLeftGuideline,
      @NonNull Guideline filterRightGuideline, @NonNull Guideline monitorBottomGuideline,
      @NonNull RecyclerView monitorConditionRecyclerView, @NonNull Spinner monitorConditionSpinner,
      @NonNull TextView monitorConditionTextView, @NonNull Spinner monitorSpinner,
      @NonNull TextView monitorTextView, @NonNull Guideline monitorTopGuideline,
      @NonNull TextView nowTotalCountTextView, @NonNull Guideline triangleEndGuide) {
    this.rootView = rootView;
    this.bearBullFilterTopLayout = bearBullFilterTopLayout;
    this.bottomConditionGuideline = bottomConditionGuideline;
    this.buttonHint = buttonHint;
    this.constraintLayout6 = constraintLayout6;
    this.filterLeftGuideline = filterLeftGuideline;
    this.filterRightGuideline = filterRightGuideline;
    this.monitorBottomGuideline = monitorBottomGuideline;
    this.monitorConditionRecyclerView = monitorConditionRecyclerView;
    this.monitorConditionSpinner = monitorConditionSpinner;
    this.monitorConditionTextView = monitorConditionTextView;
    this.monitorSpinner = monitorSpinner;
    this.monitorTextView = monitorTextView;
    this.monitorTopGuideline = monitorTopGuideline;
    this.nowTotalCountTextView = nowTotalCountTextView;
    this.triangleEndGuide = triangleEndGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBearBullFilterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBearBullFilterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here and handled below; parent is still passed so the inflater
    // can build the root's layout parameters from it.
    View root = inflater.inflate(R.layout.activity_bear_bull_filter_setting, parent, false);
    // addView places the root as the last child of parent; with attachToParent true a null parent
    // throws NullPointerException here, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws for a missing child the root stays attached
    // to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose descendants carry the required ids; the root itself must be a
   * ConstraintLayout or the cast before the return throws ClassCastException.
   */
  @NonNull
  public static ActivityBearBullFilterSettingBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so at a break it holds the id of the first missing view
    // in this order; reordering the lookups changes which id is reported when several are missing.
    missingId: {
      id = R.id.bear_bull_filter_top_layout;
      View bearBullFilterTopLayout = ViewBindings.findChildViewById(rootView, id);
      // This check is inverted: a null top layout skips the whole if body and falls out of the
      // block with id still naming bear_bull_filter_top_layout, reaching the same throw as a
      // break.
      if (bearBullFilterTopLayout != null) {
        // Runs before the remaining lookups, so anything it throws escapes before the later ids
        // are checked.
        LayoutTopBarBinding binding_bearBullFilterTopLayout = LayoutTopBarBinding.bind(bearBullFilterTopLayout);
        id = R.id.bottom_condition_guideline;
        Guideline bottomConditionGuideline = ViewBindings.findChildViewById(rootView, id);
        if (bottomConditionGuideline == null) {
          break missingId;
        }

        id = R.id.buttonHint;
        Button buttonHint = ViewBindings.findChildViewById(rootView, id);
        if (buttonHint == null) {
          break missingId;
        }

        id = R.id.constraintLayout6;
        ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout6 == null) {
          break missingId;
        }

        id = R.id.filter_left_guideline;
        Guideline filterLeftGuideline = ViewBindings.findChildViewById(rootView, id);
        if (filterLeftGuideline == null) {
          break missingId;
        }

        id = R.id.filter_right_guideline;
        Guideline filterRightGuideline = ViewBindings.findChildViewById(rootView, id);
        if (filterRightGuideline == null) {
          break missingId;
        }

        id = R.id.monitor_bottom_guideline;
        Guideline monitorBottomGuideline = ViewBindings.findChildViewById(rootView, id);
        if (monitorBottomGuideline == null) {
          break missingId;
        }

        id = R.id.monitor_condition_recyclerView;
        RecyclerView monitorConditionRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (monitorConditionRecyclerView == null) {
          break missingId;
        }

        id = R.id.monitor_condition_spinner;
        Spinner monitorConditionSpinner = ViewBindings.findChildViewById(rootView, id);
        if (monitorConditionSpinner == null) {
          break missingId;
        }

        id = R.id.monitor_condition_textView;
        TextView monitorConditionTextView = ViewBindings.findChildViewById(rootView, id);
        if (monitorConditionTextView == null) {
          break missingId;
        }

        id = R.id.monitor_spinner;
        Spinner monitorSpinner = ViewBindings.findChildViewById(rootView, id);
        if (monitorSpinner == null) {
          break missingId;
        }

        id = R.id.monitor_textView;
        TextView monitorTextView = ViewBindings.findChildViewById(rootView, id);
        if (monitorTextView == null) {
          break missingId;
        }

        id = R.id.monitor_top_guideline;
        Guideline monitorTopGuideline = ViewBindings.findChildViewById(rootView, id);
        if (monitorTopGuideline == null) {
          break missingId;
        }

        id = R.id.nowTotalCountTextView;
        TextView nowTotalCountTextView = ViewBindings.findChildViewById(rootView, id);
        if (nowTotalCountTextView == null) {
          break missingId;
        }

        id = R.id.triangle_endGuide;
        Guideline triangleEndGuide = ViewBindings.findChildViewById(rootView, id);
        if (triangleEndGuide == null) {
          break missingId;
        }

        // Reached only when every lookup succeeded; the root cast here is the first point where
        // the root's type is checked.
        return new ActivityBearBullFilterSettingBinding((ConstraintLayout) rootView,
            binding_bearBullFilterTopLayout, bottomConditionGuideline, buttonHint,
            constraintLayout6, filterLeftGuideline, filterRightGuideline, monitorBottomGuideline,
            monitorConditionRecyclerView, monitorConditionSpinner, monitorConditionTextView,
            monitorSpinner, monitorTextView, monitorTopGuideline, nowTotalCountTextView,
            triangleEndGuide);
      }
    }
    // Reached only through a break or the skipped top-layout branch; getResourceName turns the
    // numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
