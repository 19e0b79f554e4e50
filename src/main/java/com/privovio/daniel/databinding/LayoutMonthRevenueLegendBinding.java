/*
 * Gives typed access to the month revenue legend layout: its root ConstraintLayout, four text
 * views and two guidelines. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves each child by id in a fixed order and passes the results to the private
 * constructor, so every instance comes from bind and no field is null. If any child is absent,
 * bind throws rather than return a partial object, and it names the first id it could not find.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutMonthRevenueLegendBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the view it is given to ConstraintLayout, so a root of
   * another type fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView monthRevenueLegendColorBlockTextView;

  /**
   * A Guideline is a ConstraintLayout helper that other views are constrained to; it draws
   * nothing, yet bind still requires it to be present.
   */
  @NonNull
  public final Guideline monthRevenueLegendInfoStartGuideline;

  @NonNull
  public final TextView monthRevenueLegendInfoTextView;

  @NonNull
  public final TextView monthRevenueYearIncreaseLegendColorBlockTextView;

  @NonNull
  public final Guideline monthRevenueYearIncreaseLegendInfoStartGuideline;

  @NonNull
  public final TextView monthRevenueYearIncreaseLegendInfoTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument for null.
   */
  private LayoutMonthRevenueLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView monthRevenueLegendColorBlockTextView,
      @NonNull Guideline monthRevenueLegendInfoStartGuideline,
      @NonNull TextView monthRevenueLegendInfoTextView,
      @NonNull TextView monthRevenueYearIncreaseLegendColorBlockTextView,
      @NonNull Guideline monthRevenueYearIncreaseLegendInfoStartGuideline,
      @NonNull TextView monthRevenueYearIncreaseLegendInfoTextView) {
    this.rootView = rootView;
    this.monthRevenueLegendColorBlockTextView = monthRevenueLegendColorBlockTextView;
    this.monthRevenueLegendInfoStartGuideline = monthRevenueLegendInfoStartGuideline;
    this.monthRevenueLegendInfoTextView = monthRevenueLegendInfoTextView;
    this.monthRevenueYearIncreaseLegendColorBlockTextView = monthRevenueYearIncreaseLegendColorBlockTextView;
    this.monthRevenueYearIncreaseLegendInfoStartGuideline = monthRevenueYearIncreaseLegendInfoStartGuideline;
    this.monthRevenueYearIncreaseLegendInfoTextView = monthRevenueYearIncreaseLegendInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, so a caller who inflated without attaching must add
    // this view to a container itself.
    return rootView;
  }

  @NonNull
  public static LayoutMonthRevenueLegendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root takes no layout parameters from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonthRevenueLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the parent only supplies layout
    // parameters and inflate returns the layout's own root rather than the parent; that root is
    // what bind needs.
    View root = inflater.inflate(R.layout.layout_month_revenue_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonthRevenueLegendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On any failed lookup the break jumps to the error path after the block, while success
    // returns from inside it, so the id left in the variable is the one that failed.
    missingId: {
      // Lookups run in field order: if this view and a later one are both missing, only this one
      // is reported, because the break skips the rest.
      id = R.id.month_revenue_legend_color_block_textView;
      TextView monthRevenueLegendColorBlockTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueLegendColorBlockTextView == null) {
        break missingId;
      }

      id = R.id.month_revenue_legend_info_start_guideline;
      Guideline monthRevenueLegendInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueLegendInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.month_revenue_legend_info_textView;
      TextView monthRevenueLegendInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueLegendInfoTextView == null) {
        break missingId;
      }

      id = R.id.month_revenue_year_increase_legend_color_block_textView;
      TextView monthRevenueYearIncreaseLegendColorBlockTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueYearIncreaseLegendColorBlockTextView == null) {
        break missingId;
      }

      id = R.id.month_revenue_year_increase_legend_info_start_guideline;
      Guideline monthRevenueYearIncreaseLegendInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueYearIncreaseLegendInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.month_revenue_year_increase_legend_info_textView;
      TextView monthRevenueYearIncreaseLegendInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueYearIncreaseLegendInfoTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new LayoutMonthRevenueLegendBinding((ConstraintLayout) rootView,
          monthRevenueLegendColorBlockTextView, monthRevenueLegendInfoStartGuideline,
          monthRevenueLegendInfoTextView, monthRevenueYearIncreaseLegendColorBlockTextView,
          monthRevenueYearIncreaseLegendInfoStartGuideline,
          monthRevenueYearIncreaseLegendInfoTextView);
    }
    // This gives the full resource name, e.g.
    // "com.privovio.daniel:id/month_revenue_legend_info_textView", so the exception names the exact
    // id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
