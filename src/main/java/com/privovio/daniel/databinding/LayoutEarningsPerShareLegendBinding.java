/*
 * Binds the two named views of the layout_earnings_per_share_legend layout, a colour-block View
 * and a start Guideline, under a ConstraintLayout root. inflate creates the tree and hands it to
 * bind. bind looks the children up in order and throws on the first one it cannot find, naming its
 * ID.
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

public final class LayoutEarningsPerShareLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so no widget-specific method is available on it without a cast.
   */
  @NonNull
  public final View earningsPerShareChartLegendInfoColorBlockView;

  /**
   * A Guideline is a view inside the ConstraintLayout, so bind finds it by ID like any other
   * child.
   */
  @NonNull
  public final Guideline earningsPerShareChartLegendInfoStartGuideline;

  private LayoutEarningsPerShareLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull View earningsPerShareChartLegendInfoColorBlockView,
      @NonNull Guideline earningsPerShareChartLegendInfoStartGuideline) {
    this.rootView = rootView;
    this.earningsPerShareChartLegendInfoColorBlockView = earningsPerShareChartLegendInfoColorBlockView;
    this.earningsPerShareChartLegendInfoStartGuideline = earningsPerShareChartLegendInfoStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarningsPerShareLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarningsPerShareLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get layout parameters but never attaches here; attaching
    // below keeps the return value the inflated root.
    View root = inflater.inflate(R.layout.layout_earnings_per_share_legend, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarningsPerShareLegendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so it names whichever view was missing when control
    // leaves the block early.
    missingId: {
      id = R.id.earnings_per_share_chart_legend_info_color_block_view;
      View earningsPerShareChartLegendInfoColorBlockView = ViewBindings.findChildViewById(rootView, id);
      if (earningsPerShareChartLegendInfoColorBlockView == null) {
        break missingId;
      }

      id = R.id.earnings_per_share_chart_legend_info_start_guideline;
      Guideline earningsPerShareChartLegendInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (earningsPerShareChartLegendInfoStartGuideline == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutEarningsPerShareLegendBinding((ConstraintLayout) rootView,
          earningsPerShareChartLegendInfoColorBlockView,
          earningsPerShareChartLegendInfoStartGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
