/*
 * Gives typed access to the three CombinedChart views from the MPAndroidChart library and to the
 * text view of the layout_super_chart_view layout. The inflate overloads build the tree and
 * delegate to bind, which resolves each id in turn and constructs the binding only when all four
 * views exist.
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
import com.github.mikephil.charting.charts.CombinedChart;

public final class LayoutSuperChartViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CombinedChart barCombinedChart;

  @NonNull
  public final CombinedChart downLineCombinedChart;

  @NonNull
  public final TextView refpriceTextView;

  @NonNull
  public final CombinedChart upLineCombinedChart;

  private LayoutSuperChartViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CombinedChart barCombinedChart, @NonNull CombinedChart downLineCombinedChart,
      @NonNull TextView refpriceTextView, @NonNull CombinedChart upLineCombinedChart) {
    this.rootView = rootView;
    this.barCombinedChart = barCombinedChart;
    this.downLineCombinedChart = downLineCombinedChart;
    this.refpriceTextView = refpriceTextView;
    this.upLineCombinedChart = upLineCombinedChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the result is detached, and its root has no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so root is always the layout's own root, which
    // bind then searches.
    View root = inflater.inflate(R.layout.layout_super_chart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperChartViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the exception, with id left
    // at the view that was not found.
    missingId: {
      id = R.id.bar_combinedChart;
      CombinedChart barCombinedChart = ViewBindings.findChildViewById(rootView, id);
      if (barCombinedChart == null) {
        break missingId;
      }

      id = R.id.down_line_combinedChart;
      CombinedChart downLineCombinedChart = ViewBindings.findChildViewById(rootView, id);
      if (downLineCombinedChart == null) {
        break missingId;
      }

      id = R.id.refprice_textView;
      TextView refpriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (refpriceTextView == null) {
        break missingId;
      }

      id = R.id.up_line_combinedChart;
      CombinedChart upLineCombinedChart = ViewBindings.findChildViewById(rootView, id);
      if (upLineCombinedChart == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; it runs only after all four lookups succeed.
      return new LayoutSuperChartViewBinding((ConstraintLayout) rootView, barCombinedChart,
          downLineCombinedChart, refpriceTextView, upLineCombinedChart);
    }
    // If refprice_textView is missing, for instance, the message reads Missing required view with
    // ID: followed by package:id/refprice_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
