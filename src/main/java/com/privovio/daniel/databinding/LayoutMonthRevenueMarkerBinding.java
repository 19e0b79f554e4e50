/*
 * Gives typed access to the month revenue marker layout: its ConstraintLayout root and four text
 * views. The inflate overloads create the view tree and hand its root to bind. bind looks up the
 * four ids in order and builds the instance through the private constructor. A missing id stops
 * bind with a NullPointerException naming that id, so a returned binding has all four text views
 * set.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutMonthRevenueMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView monthRevenueValueInfoTextView;

  @NonNull
  public final TextView monthRevenueValueTextView;

  @NonNull
  public final TextView monthRevenueYearIncreaseRateValueInfoTextView;

  @NonNull
  public final TextView monthRevenueYearIncreaseRateValueTextView;

  /**
   * Called only from bind, after all four lookups have returned non-null views.
   */
  private LayoutMonthRevenueMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView monthRevenueValueInfoTextView, @NonNull TextView monthRevenueValueTextView,
      @NonNull TextView monthRevenueYearIncreaseRateValueInfoTextView,
      @NonNull TextView monthRevenueYearIncreaseRateValueTextView) {
    this.rootView = rootView;
    this.monthRevenueValueInfoTextView = monthRevenueValueInfoTextView;
    this.monthRevenueValueTextView = monthRevenueValueTextView;
    this.monthRevenueYearIncreaseRateValueInfoTextView = monthRevenueYearIncreaseRateValueInfoTextView;
    this.monthRevenueYearIncreaseRateValueTextView = monthRevenueYearIncreaseRateValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view that bind cast to ConstraintLayout; callers add it to a container
    // themselves when it was inflated unattached.
    return rootView;
  }

  @NonNull
  public static LayoutMonthRevenueMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonthRevenueMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects;
    // attaching happens by hand on the next step.
    View root = inflater.inflate(R.layout.layout_month_revenue_marker, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so parent must be non-null whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonthRevenueMarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block to the throw below, so the last id assigned is
    // the one that was missing.
    missingId: {
      id = R.id.month_revenue_value_info_textView;
      TextView monthRevenueValueInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueValueInfoTextView == null) {
        break missingId;
      }

      id = R.id.month_revenue_value_textView;
      TextView monthRevenueValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueValueTextView == null) {
        break missingId;
      }

      id = R.id.month_revenue_year_increase_rate_value_info_textView;
      TextView monthRevenueYearIncreaseRateValueInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueYearIncreaseRateValueInfoTextView == null) {
        break missingId;
      }

      id = R.id.month_revenue_year_increase_rate_value_textView;
      TextView monthRevenueYearIncreaseRateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthRevenueYearIncreaseRateValueTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new LayoutMonthRevenueMarkerBinding((ConstraintLayout) rootView,
          monthRevenueValueInfoTextView, monthRevenueValueTextView,
          monthRevenueYearIncreaseRateValueInfoTextView, monthRevenueYearIncreaseRateValueTextView);
    }
    // The thrown message carries the id's full resource name, e.g.
    // "com.privovio.daniel:id/month_revenue_value_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
