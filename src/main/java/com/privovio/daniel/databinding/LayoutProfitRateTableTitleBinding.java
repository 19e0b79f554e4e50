/*
 * Binds the profit rate table title row: four title TextViews, for time, gross profit margin,
 * business profit and after-tax net profit, each paired with a Guideline, under a ConstraintLayout
 * root. The inflate overloads produce the root and hand it to bind. bind finds each child by ID in
 * a fixed order and builds the binding only when all eight exist; otherwise it throws, naming the
 * first missing ID. Fields are final and set once, so a binding always reflects the root it was
 * built from.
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

public final class LayoutProfitRateTableTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are invisible ConstraintLayout helpers used as anchors; these four fields let code
   * read or move the column boundaries, with each expected at its ID as a Guideline.
   */
  @NonNull
  public final Guideline afterTaxNetProfitTitleEndGuideline;

  @NonNull
  public final TextView afterTaxNetProfitTitleTextView;

  @NonNull
  public final Guideline businessProfitTitleEndGuideline;

  @NonNull
  public final TextView businessProfitTitleTextView;

  @NonNull
  public final Guideline grossProfitMarginTitleStartGuideline;

  @NonNull
  public final TextView grossProfitMarginTitleTextView;

  @NonNull
  public final TextView timeTitleTextView;

  @NonNull
  public final Guideline timeTitleWidthEndGuideline;

  /**
   * Private, so bind is the only way to get an instance and every instance has passed all eight
   * lookups.
   */
  private LayoutProfitRateTableTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline afterTaxNetProfitTitleEndGuideline,
      @NonNull TextView afterTaxNetProfitTitleTextView,
      @NonNull Guideline businessProfitTitleEndGuideline,
      @NonNull TextView businessProfitTitleTextView,
      @NonNull Guideline grossProfitMarginTitleStartGuideline,
      @NonNull TextView grossProfitMarginTitleTextView, @NonNull TextView timeTitleTextView,
      @NonNull Guideline timeTitleWidthEndGuideline) {
    this.rootView = rootView;
    this.afterTaxNetProfitTitleEndGuideline = afterTaxNetProfitTitleEndGuideline;
    this.afterTaxNetProfitTitleTextView = afterTaxNetProfitTitleTextView;
    this.businessProfitTitleEndGuideline = businessProfitTitleEndGuideline;
    this.businessProfitTitleTextView = businessProfitTitleTextView;
    this.grossProfitMarginTitleStartGuideline = grossProfitMarginTitleStartGuideline;
    this.grossProfitMarginTitleTextView = grossProfitMarginTitleTextView;
    this.timeTitleTextView = timeTitleTextView;
    this.timeTitleWidthEndGuideline = timeTitleWidthEndGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout bind was given; it is the view to add to a screen when inflate
    // did not attach it.
    return rootView;
  }

  @NonNull
  public static LayoutProfitRateTableTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach: no parent layout params, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfitRateTableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root rather than the parent, which is what bind
    // needs; the parent, if any, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_profit_rate_table_title, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight children in field order; the search stops at the first null, so fixing one
   * missing ID can reveal the next on a later call.
   */
  @NonNull
  public static LayoutProfitRateTableTitleBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Every break out of this block goes to the error code after it; falling off the block's end
    // cannot happen because it ends in a return.
    missingId: {
      id = R.id.after_tax_netProfit_title_end_guideline;
      Guideline afterTaxNetProfitTitleEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (afterTaxNetProfitTitleEndGuideline == null) {
        break missingId;
      }

      id = R.id.after_tax_netProfit_title_textView;
      TextView afterTaxNetProfitTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterTaxNetProfitTitleTextView == null) {
        break missingId;
      }

      id = R.id.business_profit_title_end_guideline;
      Guideline businessProfitTitleEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (businessProfitTitleEndGuideline == null) {
        break missingId;
      }

      id = R.id.business_profit_title_textView;
      TextView businessProfitTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (businessProfitTitleTextView == null) {
        break missingId;
      }

      id = R.id.gross_profit_margin_title_start_guideline;
      Guideline grossProfitMarginTitleStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (grossProfitMarginTitleStartGuideline == null) {
        break missingId;
      }

      id = R.id.gross_profit_margin_title_textView;
      TextView grossProfitMarginTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (grossProfitMarginTitleTextView == null) {
        break missingId;
      }

      id = R.id.time_title_textView;
      TextView timeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextView == null) {
        break missingId;
      }

      // Example: a layout that has every view except this Guideline passes seven checks and then
      // breaks, so the error names time_title_width_end_guideline.
      id = R.id.time_title_width_end_guideline;
      Guideline timeTitleWidthEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleWidthEndGuideline == null) {
        break missingId;
      }

      // All eight views are non-null here; only the root cast can still fail, with
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutProfitRateTableTitleBinding((ConstraintLayout) rootView,
          afterTaxNetProfitTitleEndGuideline, afterTaxNetProfitTitleTextView,
          businessProfitTitleEndGuideline, businessProfitTitleTextView,
          grossProfitMarginTitleStartGuideline, grossProfitMarginTitleTextView, timeTitleTextView,
          timeTitleWidthEndGuideline);
    }
    // id holds the last ID tried, which is the one that failed, and getResourceName turns it into
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
