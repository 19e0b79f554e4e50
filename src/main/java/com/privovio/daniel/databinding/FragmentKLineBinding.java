/*
 * Collects typed references to the views of the fragment_k_line layout: two CombinedChart
 * instances, a highlight line view, several value and date text views, a switch, nested
 * ConstraintLayouts and two guidelines. Callers obtain it through inflate, which inflates the
 * layout and hands the root to bind, or through bind on an existing root. bind checks sixteen
 * child ids one after another. It either returns a binding with all of them resolved or throws on
 * the first one absent. The object holds only final references and no mutable state.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.moduleview.HighLightLineView;
import com.github.mikephil.charting.charts.CombinedChart;

/**
 * A returned instance always has every field resolved, because the private constructor is reached
 * only from bind after all lookups succeed.
 */
public final class FragmentKLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CombinedChart barChart;

  @NonNull
  public final CombinedChart candleChart;

  @NonNull
  public final TextView candleValueTextView;

  @NonNull
  public final TextView checkLineTextview;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final HighLightLineView highLightLineView;

  @NonNull
  public final TextView kLineDateTextView;

  /**
   * Guidelines are required like any other view here, so removing one from fragment_k_line makes
   * bind throw even though a guideline is only a layout helper.
   */
  @NonNull
  public final Guideline kLineLeftGuideline;

  @NonNull
  public final Guideline kLineRightGuideline;

  /**
   * Same object as the root view and getRoot(); bind assigns it without an id lookup.
   */
  @NonNull
  public final ConstraintLayout kLineRootLayout;

  @NonNull
  public final TextView kSpaceTopZone;

  @NonNull
  public final ConstraintLayout lineConstraintLayout;

  @NonNull
  public final Switch lineDataSearchSwitch;

  @NonNull
  public final ConstraintLayout lineInfoLayout;

  @NonNull
  public final TextView longMaValueTextView;

  @NonNull
  public final TextView shortMaValueTextView;

  @NonNull
  public final TextView subChartQueryTextView;

  private FragmentKLineBinding(@NonNull ConstraintLayout rootView, @NonNull CombinedChart barChart,
      @NonNull CombinedChart candleChart, @NonNull TextView candleValueTextView,
      @NonNull TextView checkLineTextview, @NonNull ConstraintLayout constraintLayout5,
      @NonNull HighLightLineView highLightLineView, @NonNull TextView kLineDateTextView,
      @NonNull Guideline kLineLeftGuideline, @NonNull Guideline kLineRightGuideline,
      @NonNull ConstraintLayout kLineRootLayout, @NonNull TextView kSpaceTopZone,
      @NonNull ConstraintLayout lineConstraintLayout, @NonNull Switch lineDataSearchSwitch,
      @NonNull ConstraintLayout lineInfoLayout, @NonNull TextView longMaValueTextView,
      @NonNull TextView shortMaValueTextView, @NonNull TextView subChartQueryTextView) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.candleChart = candleChart;
    this.candleValueTextView = candleValueTextView;
    this.checkLineTextview = checkLineTextview;
    this.constraintLayout5 = constraintLayout5;
    this.highLightLineView = highLightLineView;
    this.kLineDateTextView = kLineDateTextView;
    this.kLineLeftGuideline = kLineLeftGuideline;
    this.kLineRightGuideline = kLineRightGuideline;
    this.kLineRootLayout = kLineRootLayout;
    this.kSpaceTopZone = kSpaceTopZone;
    this.lineConstraintLayout = lineConstraintLayout;
    this.lineDataSearchSwitch = lineDataSearchSwitch;
    this.lineInfoLayout = lineInfoLayout;
    this.longMaValueTextView = longMaValueTextView;
    this.shortMaValueTextView = shortMaValueTextView;
    this.subChartQueryTextView = subChartQueryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached view tree: the caller must add getRoot() to a parent, and with no container
   * the inflater cannot turn the root's layout attributes into layout params.
   */
  @NonNull
  public static FragmentKLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root proper layout params yet
    // makes inflate return the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_k_line, parent, false);
    // Requires a non-null parent in this case; the view is added only after inflation and before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below. If, say, the first three are found but check_line_textview is
   * missing, the break leaves id equal to R.id.check_line_textview and the exception names that
   * resource, while the twelve later ids stay unchecked.
   */
  @NonNull
  public static FragmentKLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving the labeled block by break skips the return, so reaching the error code below means
    // some lookup returned null.
    missingId: {
      // id is updated before every lookup; without that, the error message would name an earlier
      // view that was found.
      id = R.id.barChart;
      CombinedChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.candleChart;
      CombinedChart candleChart = ViewBindings.findChildViewById(rootView, id);
      if (candleChart == null) {
        break missingId;
      }

      id = R.id.candle_value_textView;
      TextView candleValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (candleValueTextView == null) {
        break missingId;
      }

      id = R.id.check_line_textview;
      TextView checkLineTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkLineTextview == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.highLightLineView;
      HighLightLineView highLightLineView = ViewBindings.findChildViewById(rootView, id);
      if (highLightLineView == null) {
        break missingId;
      }

      id = R.id.k_line_date_textView;
      TextView kLineDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (kLineDateTextView == null) {
        break missingId;
      }

      id = R.id.k_line_left_guideline;
      // The result type is inferred from the variable, so a view with this id that is not a
      // Guideline fails here with ClassCastException instead of being reported as missing.
      Guideline kLineLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (kLineLeftGuideline == null) {
        break missingId;
      }

      id = R.id.k_line_right_guideline;
      Guideline kLineRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (kLineRightGuideline == null) {
        break missingId;
      }

      // The root is taken directly, since findChildViewById only searches below it; a root that is
      // not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout kLineRootLayout = (ConstraintLayout) rootView;

      id = R.id.k_space_top_zone;
      TextView kSpaceTopZone = ViewBindings.findChildViewById(rootView, id);
      if (kSpaceTopZone == null) {
        break missingId;
      }

      id = R.id.line_constraintLayout;
      ConstraintLayout lineConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineConstraintLayout == null) {
        break missingId;
      }

      id = R.id.line_data_search_switch;
      Switch lineDataSearchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lineDataSearchSwitch == null) {
        break missingId;
      }

      id = R.id.line_info_Layout;
      ConstraintLayout lineInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoLayout == null) {
        break missingId;
      }

      id = R.id.long_ma_value_textView;
      TextView longMaValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (longMaValueTextView == null) {
        break missingId;
      }

      id = R.id.short_ma_value_textView;
      TextView shortMaValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortMaValueTextView == null) {
        break missingId;
      }

      id = R.id.subChartQueryTextView;
      TextView subChartQueryTextView = ViewBindings.findChildViewById(rootView, id);
      if (subChartQueryTextView == null) {
        break missingId;
      }

      // Reached only once all sixteen lookups have returned non-null views.
      return new FragmentKLineBinding((ConstraintLayout) rootView, barChart, candleChart,
          candleValueTextView, checkLineTextview, constraintLayout5, highLightLineView,
          kLineDateTextView, kLineLeftGuideline, kLineRightGuideline, kLineRootLayout,
          kSpaceTopZone, lineConstraintLayout, lineDataSearchSwitch, lineInfoLayout,
          longMaValueTextView, shortMaValueTextView, subChartQueryTextView);
    }
    // The resource name, not the bare integer, goes into the message, so the missing view is
    // readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
