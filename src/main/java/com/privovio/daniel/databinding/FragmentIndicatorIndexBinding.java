/*
 * Gathers typed references to the views of the fragment_indicator_index layout into one object, so
 * fragment code can reach its charts, text views and switch without repeated lookups. Either
 * inflate method inflates that layout and passes the new root to bind, and bind can also be called
 * on a root inflated elsewhere. bind resolves eleven child ids in a fixed order. It either builds
 * the object with every reference filled or throws an exception naming the first id it could not
 * find. All fields are final and no other state is kept.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.moduleview.HighLightLineView;
import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Instances come only from bind, because the constructor is private, so every public field of a
 * returned binding points at a view that was actually found.
 */
public final class FragmentIndicatorIndexBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView candleValueTextView;

  @NonNull
  public final CombinedChart indexKChart;

  @NonNull
  public final CombinedChart indicatorBottomSubChart;

  @NonNull
  public final TextView indicatorBottomSubChartValueTextView;

  @NonNull
  public final HighLightLineView indicatorHighlightView;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout indicatorRootConstraintLayout;

  @NonNull
  public final CombinedChart indicatorTopSubChart;

  @NonNull
  public final TextView indicatorTopSubChartValueTextView;

  @NonNull
  public final TextView kLineDateTextView;

  @NonNull
  public final Switch lineDataSearchSwitch;

  @NonNull
  public final ConstraintLayout lineInfoConstraintLayout;

  @NonNull
  public final TextView longMaValueTextView;

  private FragmentIndicatorIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView candleValueTextView, @NonNull CombinedChart indexKChart,
      @NonNull CombinedChart indicatorBottomSubChart,
      @NonNull TextView indicatorBottomSubChartValueTextView,
      @NonNull HighLightLineView indicatorHighlightView,
      @NonNull ConstraintLayout indicatorRootConstraintLayout,
      @NonNull CombinedChart indicatorTopSubChart,
      @NonNull TextView indicatorTopSubChartValueTextView, @NonNull TextView kLineDateTextView,
      @NonNull Switch lineDataSearchSwitch, @NonNull ConstraintLayout lineInfoConstraintLayout,
      @NonNull TextView longMaValueTextView) {
    this.rootView = rootView;
    this.candleValueTextView = candleValueTextView;
    this.indexKChart = indexKChart;
    this.indicatorBottomSubChart = indicatorBottomSubChart;
    this.indicatorBottomSubChartValueTextView = indicatorBottomSubChartValueTextView;
    this.indicatorHighlightView = indicatorHighlightView;
    this.indicatorRootConstraintLayout = indicatorRootConstraintLayout;
    this.indicatorTopSubChart = indicatorTopSubChart;
    this.indicatorTopSubChartValueTextView = indicatorTopSubChartValueTextView;
    this.kLineDateTextView = kLineDateTextView;
    this.lineDataSearchSwitch = lineDataSearchSwitch;
    this.lineInfoConstraintLayout = lineInfoConstraintLayout;
    this.longMaValueTextView = longMaValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and does not attach, so the caller must place getRoot() into a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentIndicatorIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndicatorIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent then only supplies layout
    // params, and inflate returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_indicator_index, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is written to the local id before its lookup, so the first null lookup breaks out with
   * id still naming that view. For example, if candle_value_textView is found but index_k_chart is
   * not, id ends as R.id.index_k_chart and the nine later ids are never looked up.
   */
  @NonNull
  public static FragmentIndicatorIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends only in the return at its bottom, so the statements after it run only after a
    // break.
    missingId: {
      id = R.id.candle_value_textView;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException at this assignment rather than being reported as missing.
      TextView candleValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (candleValueTextView == null) {
        break missingId;
      }

      id = R.id.index_k_chart;
      CombinedChart indexKChart = ViewBindings.findChildViewById(rootView, id);
      if (indexKChart == null) {
        break missingId;
      }

      id = R.id.indicator_bottomSub_chart;
      CombinedChart indicatorBottomSubChart = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBottomSubChart == null) {
        break missingId;
      }

      id = R.id.indicator_bottomSub_chart_value_textView;
      TextView indicatorBottomSubChartValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBottomSubChartValueTextView == null) {
        break missingId;
      }

      id = R.id.indicator_highlight_view;
      HighLightLineView indicatorHighlightView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorHighlightView == null) {
        break missingId;
      }

      // The root is cast instead of looked up, since findChildViewById searches beneath the root;
      // a root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups.
      ConstraintLayout indicatorRootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.indicator_topSub_chart;
      CombinedChart indicatorTopSubChart = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTopSubChart == null) {
        break missingId;
      }

      id = R.id.indicator_topSub_chart_value_textView;
      TextView indicatorTopSubChartValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTopSubChartValueTextView == null) {
        break missingId;
      }

      id = R.id.k_line_date_textView;
      TextView kLineDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (kLineDateTextView == null) {
        break missingId;
      }

      id = R.id.line_data_search_switch;
      Switch lineDataSearchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lineDataSearchSwitch == null) {
        break missingId;
      }

      id = R.id.line_info_constraintLayout;
      ConstraintLayout lineInfoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.long_ma_value_textView;
      TextView longMaValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (longMaValueTextView == null) {
        break missingId;
      }

      return new FragmentIndicatorIndexBinding((ConstraintLayout) rootView, candleValueTextView,
          indexKChart, indicatorBottomSubChart, indicatorBottomSubChartValueTextView,
          indicatorHighlightView, indicatorRootConstraintLayout, indicatorTopSubChart,
          indicatorTopSubChartValueTextView, kLineDateTextView, lineDataSearchSwitch,
          lineInfoConstraintLayout, longMaValueTextView);
    }
    // Converts the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind never returns null and callers see the failure at the
    // point of binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
