/*
 * Binds the profit rate marker view layout: three pairs of TextViews, an info label and a value
 * for each figure, plus a Barrier, all under a ConstraintLayout root. Both inflate overloads
 * funnel into bind. bind resolves each child by ID in field order and passes the private
 * constructor only views it found, so callers can set text on any field without null checks. If an
 * ID is absent from the layout, bind throws instead of returning.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutProfitRateMarkerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView afterTaxNetProfitValueInfoTextView;

  @NonNull
  public final TextView afterTaxNetProfitValueTextView;

  @NonNull
  public final TextView businessProfitValueInfoTextView;

  @NonNull
  public final TextView businessProfitValueTextView;

  @NonNull
  public final TextView grossProfitMarginValueInfoTextView;

  @NonNull
  public final TextView grossProfitMarginValueTextView;

  /**
   * A ConstraintLayout Barrier, a helper that places itself at the outer edge of the views it
   * references; the view with R.id.info_end_barrier must be a Barrier or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final Barrier infoEndBarrier;

  private LayoutProfitRateMarkerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView afterTaxNetProfitValueInfoTextView,
      @NonNull TextView afterTaxNetProfitValueTextView,
      @NonNull TextView businessProfitValueInfoTextView,
      @NonNull TextView businessProfitValueTextView,
      @NonNull TextView grossProfitMarginValueInfoTextView,
      @NonNull TextView grossProfitMarginValueTextView, @NonNull Barrier infoEndBarrier) {
    this.rootView = rootView;
    this.afterTaxNetProfitValueInfoTextView = afterTaxNetProfitValueInfoTextView;
    this.afterTaxNetProfitValueTextView = afterTaxNetProfitValueTextView;
    this.businessProfitValueInfoTextView = businessProfitValueInfoTextView;
    this.businessProfitValueTextView = businessProfitValueTextView;
    this.grossProfitMarginValueInfoTextView = grossProfitMarginValueInfoTextView;
    this.grossProfitMarginValueTextView = grossProfitMarginValueTextView;
    this.infoEndBarrier = infoEndBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfitRateMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the returned root belongs to no hierarchy
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfitRateMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the root itself; attaching is done afterwards by hand, so bind
    // always receives this root and never the parent.
    View root = inflater.inflate(R.layout.layout_profit_rate_marker_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs seven lookups in field order; the first one that returns null ends the search and sends
   * control to the error at the end.
   */
  @NonNull
  public static LayoutProfitRateMarkerViewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.after_tax_netProfit_value_info_textView;
      TextView afterTaxNetProfitValueInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterTaxNetProfitValueInfoTextView == null) {
        break missingId;
      }

      id = R.id.after_tax_netProfit_value_textView;
      TextView afterTaxNetProfitValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterTaxNetProfitValueTextView == null) {
        break missingId;
      }

      id = R.id.business_profit_value_info_textView;
      TextView businessProfitValueInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (businessProfitValueInfoTextView == null) {
        break missingId;
      }

      id = R.id.business_profit_value_textView;
      TextView businessProfitValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (businessProfitValueTextView == null) {
        break missingId;
      }

      id = R.id.gross_profit_margin_value_info_textView;
      TextView grossProfitMarginValueInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (grossProfitMarginValueInfoTextView == null) {
        break missingId;
      }

      id = R.id.gross_profit_margin_value_textView;
      TextView grossProfitMarginValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (grossProfitMarginValueTextView == null) {
        break missingId;
      }

      // Last lookup: if only the barrier is missing, all six TextViews were found, none of them is
      // kept, and the error names info_end_barrier.
      id = R.id.info_end_barrier;
      Barrier infoEndBarrier = ViewBindings.findChildViewById(rootView, id);
      if (infoEndBarrier == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new LayoutProfitRateMarkerViewBinding((ConstraintLayout) rootView,
          afterTaxNetProfitValueInfoTextView, afterTaxNetProfitValueTextView,
          businessProfitValueInfoTextView, businessProfitValueTextView,
          grossProfitMarginValueInfoTextView, grossProfitMarginValueTextView, infoEndBarrier);
    }
    // id is left at the failing lookup's ID; for example, a break from the first lookup reports
    // after_tax_netProfit_value_info_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
