/*
 * Gives typed access to the month revenue table title layout: a ConstraintLayout root and three
 * guidelines. The inflate overloads create the views and delegate to bind. bind finds the three
 * guidelines in order and throws on the first one that is absent, naming its id. An instance
 * therefore exists only when all three were found.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutMonthRevenueTableTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline positions constrained views without drawing anything; it is bound here like any
   * other required child.
   */
  @NonNull
  public final Guideline dataDateCenterGuideline;

  @NonNull
  public final Guideline dataMonthRevenueCenterGuideline;

  @NonNull
  public final Guideline dataMonthRevenueYearIncreaseRateCenterGuideline;

  /**
   * Only bind calls this, after checking each guideline for null.
   */
  private LayoutMonthRevenueTableTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline dataDateCenterGuideline,
      @NonNull Guideline dataMonthRevenueCenterGuideline,
      @NonNull Guideline dataMonthRevenueYearIncreaseRateCenterGuideline) {
    this.rootView = rootView;
    this.dataDateCenterGuideline = dataDateCenterGuideline;
    this.dataMonthRevenueCenterGuideline = dataMonthRevenueCenterGuideline;
    this.dataMonthRevenueYearIncreaseRateCenterGuideline = dataMonthRevenueYearIncreaseRateCenterGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonthRevenueTableTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonthRevenueTableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root instead of the parent.
    View root = inflater.inflate(R.layout.layout_month_revenue_table_title, parent, false);
    if (attachToParent) {
      // Called directly on parent, which therefore must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonthRevenueTableTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any check skips every later lookup, so only the first missing guideline in this
    // order is reported.
    missingId: {
      id = R.id.data_date_center_guideline;
      Guideline dataDateCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dataDateCenterGuideline == null) {
        break missingId;
      }

      id = R.id.data_month_revenue_center_guideline;
      Guideline dataMonthRevenueCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dataMonthRevenueCenterGuideline == null) {
        break missingId;
      }

      id = R.id.data_month_revenue_year_increase_rate_center_guideline;
      Guideline dataMonthRevenueYearIncreaseRateCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dataMonthRevenueYearIncreaseRateCenterGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutMonthRevenueTableTitleBinding((ConstraintLayout) rootView,
          dataDateCenterGuideline, dataMonthRevenueCenterGuideline,
          dataMonthRevenueYearIncreaseRateCenterGuideline);
    }
    // The exception is a NullPointerException whose message holds the full name, e.g.
    // "com.privovio.daniel:id/data_date_center_guideline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
