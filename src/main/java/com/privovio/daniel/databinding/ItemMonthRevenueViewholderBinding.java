/*
 * Holds the six views of the item_month_revenue_viewholder layout in final fields: three TextViews
 * and three Guidelines. Either inflate overload builds the tree from that layout and hands its
 * root to bind. bind checks each ID in turn and constructs the holder only once all are present.
 * Otherwise it throws an exception that names the first absent ID, so a holder that exists always
 * has every field non-null.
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

public final class ItemMonthRevenueViewholderBinding implements ViewBinding {
  /**
   * The layout's outer ConstraintLayout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline dataDateCenterGuideline;

  @NonNull
  public final TextView dataMonthDateTextView;

  @NonNull
  public final Guideline dataMonthRevenueEndGuideline;

  @NonNull
  public final Guideline dataMonthRevenueYearIncreaseRateEndGuideline;

  @NonNull
  public final TextView monthRevenueTextView;

  @NonNull
  public final TextView monthRevenueYearIncreaseRateTextView;

  /**
   * Only bind calls this, and only after each argument has been found non-null.
   */
  private ItemMonthRevenueViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline dataDateCenterGuideline, @NonNull TextView dataMonthDateTextView,
      @NonNull Guideline dataMonthRevenueEndGuideline,
      @NonNull Guideline dataMonthRevenueYearIncreaseRateEndGuideline,
      @NonNull TextView monthRevenueTextView,
      @NonNull TextView monthRevenueYearIncreaseRateTextView) {
    this.rootView = rootView;
    this.dataDateCenterGuideline = dataDateCenterGuideline;
    this.dataMonthDateTextView = dataMonthDateTextView;
    this.dataMonthRevenueEndGuideline = dataMonthRevenueEndGuideline;
    this.dataMonthRevenueYearIncreaseRateEndGuideline = dataMonthRevenueYearIncreaseRateEndGuideline;
    this.monthRevenueTextView = monthRevenueTextView;
    this.monthRevenueYearIncreaseRateTextView = monthRevenueYearIncreaseRateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthRevenueViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthRevenueViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for the root. Attaching is never left
    // to the inflater and happens through addView below.
    View root = inflater.inflate(R.layout.item_month_revenue_viewholder, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthRevenueViewholderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Each break leaves this block and falls through to the exception. A successful run returns
    // before the block ends.
    missingId: {
      // IDs are checked in alphabetical field order. With both data_month_date_textView and
      // month_revenue_textView missing, the error names data_month_date_textView.
      id = R.id.data_date_center_guideline;
      Guideline dataDateCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dataDateCenterGuideline == null) {
        break missingId;
      }

      id = R.id.data_month_date_textView;
      TextView dataMonthDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataMonthDateTextView == null) {
        break missingId;
      }

      id = R.id.data_month_revenue_end_guideline;
      Guideline dataMonthRevenueEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dataMonthRevenueEndGuideline == null) {
        break missingId;
      }

      id = R.id.data_month_revenue_year_increase_rate_end_guideline;
      Guideline dataMonthRevenueYearIncreaseRateEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dataMonthRevenueYearIncreaseRateEndGuideline == null) {
        break missingId;
      }

      id = R.id.month_revenue_textView;
      TextView monthRevenueTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueTextView == null) {
        break missingId;
      }

      id = R.id.month_revenue_year_increase_rate_textView;
      TextView monthRevenueYearIncreaseRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueYearIncreaseRateTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Another root type throws
      // ClassCastException here.
      return new ItemMonthRevenueViewholderBinding((ConstraintLayout) rootView,
          dataDateCenterGuideline, dataMonthDateTextView, dataMonthRevenueEndGuideline,
          dataMonthRevenueYearIncreaseRateEndGuideline, monthRevenueTextView,
          monthRevenueYearIncreaseRateTextView);
    }
    // Converts the int ID to its package:id/entry name, so the message is readable rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
