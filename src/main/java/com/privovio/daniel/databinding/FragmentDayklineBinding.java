/*
 * Holds typed references to the views of the fragment_daykline layout so callers can reach them
 * without repeated lookups. Callers get an instance through one of the inflate methods, which
 * inflate the layout and pass the new root to bind, or they call bind directly on a root that is
 * already inflated. bind finds every required child by id, throws if any is absent, and hands all
 * references to the private constructor, which stores them in final fields. The root
 * ConstraintLayout is kept privately and returned by getRoot, and lineRootLayout refers to that
 * same root object.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.module.segment.SelectableSegment;
import com.privovio.daniel.stockpicking.StockPageHighLightLineView;
import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Implements ViewBinding so code that knows only the interface can still get the root through
 * getRoot; every view field is public and final and is fixed at construction.
 */
public final class FragmentDayklineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast to ConstraintLayout in bind; it is private, so callers reach
   * it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomDivideLine;

  @NonNull
  public final TextView candleValueTextView1;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A StockPageHighLightLineView from this program, found the same way as the standard widgets;
   * bind fails if no view exists under its id.
   */
  @NonNull
  public final StockPageHighLightLineView highLightView;

  @NonNull
  public final TextView kLineDateTextView;

  /**
   * The two guidelines are required like the visible widgets, so removing either from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline kLineLeftGuideline;

  @NonNull
  public final Guideline kLineRightGuideline;

  @NonNull
  public final TextView kSpaceTopZone;

  @NonNull
  public final ConstraintLayout lineConstraintLayout;

  /**
   * lineDataSearchSwitch and switchReduceK are framework Switch widgets, so the layout must
   * declare views of that type for the assignments in bind to hold.
   */
  @NonNull
  public final Switch lineDataSearchSwitch;

  @NonNull
  public final ConstraintLayout lineInfoLayout;

  /**
   * Not looked up by id: bind sets this to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout lineRootLayout;

  @NonNull
  public final Button longAvgButton;

  @NonNull
  public final ImageView longAvgImageView;

  @NonNull
  public final TextView longAvgTextView;

  @NonNull
  public final TextView longMa120TextView;

  @NonNull
  public final TextView longMa240TextView;

  @NonNull
  public final TextView ma10TextView;

  @NonNull
  public final TextView ma20TextView;

  @NonNull
  public final TextView ma5TextView;

  @NonNull
  public final TextView ma60TextView;

  @NonNull
  public final TextView maLineInfoTextView;

  /**
   * mainChart and subChart are CombinedChart views from the charting library; both are required,
   * so a layout missing either makes bind throw.
   */
  @NonNull
  public final CombinedChart mainChart;

  @NonNull
  public final Button reverseSwitchButton;

  @NonNull
  public final Button shortAvgButton;

  @NonNull
  public final ImageView shortAvgImageView;

  @NonNull
  public final TextView shortAvgTextView;

  @NonNull
  public final CombinedChart subChart;

  /**
   * Declared as SelectableSegment even though its name ends in ConstraintLayout; bind finds it
   * through a numeric literal id rather than an R.id constant.
   */
  @NonNull
  public final SelectableSegment subChartChangeZoneConstraintLayout;

  @NonNull
  public final TextView subChartQueryTextView0;

  @NonNull
  public final TextView subChartQueryTextView1;

  @NonNull
  public final TextView subChartQueryTextView2;

  @NonNull
  public final Switch switchReduceK;

  @NonNull
  public final TextView textViewReduceK;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the call at the end of bind exactly, since many parameters
   * share a type and a swapped pair would still compile.
   */
  private FragmentDayklineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDivideLine, @NonNull TextView candleValueTextView1,
      @NonNull ConstraintLayout constraintLayout, @NonNull StockPageHighLightLineView highLightView,
      @NonNull TextView kLineDateTextView, @NonNull Guideline kLineLeftGuideline,
      @NonNull Guideline kLineRightGuideline, @NonNull TextView kSpaceTopZone,
      @NonNull ConstraintLayout lineConstraintLayout, @NonNull Switch lineDataSearchSwitch,
      @NonNull ConstraintLayout lineInfoLayout, @NonNull ConstraintLayout lineRootLayout,
      @NonNull Button longAvgButton, @NonNull ImageView longAvgImageView,
      @NonNull TextView longAvgTextView, @NonNull TextView longMa120TextView,
      @NonNull TextView longMa240TextView, @NonNull TextView ma10TextView,
      @NonNull TextView ma20TextView, @NonNull TextView ma5TextView, @NonNull TextView ma60TextView,
      @NonNull TextView maLineInfoTextView, @NonNull CombinedChart mainChart,
      @NonNull Button reverseSwitchButton, @NonNull Button shortAvgButton,
      @NonNull ImageView shortAvgImageView, @NonNull TextView shortAvgTextView,
      @NonNull CombinedChart subChart,
      @NonNull SelectableSegment subChartChangeZoneConstraintLayout,
      @NonNull TextView subChartQueryTextView0, @NonNull TextView subChartQueryTextView1,
      @NonNull TextView subChartQueryTextView2, @NonNull Switch switchReduceK,
      @NonNull TextView textViewReduceK) {
    // Each assignment only stores a reference; no view is changed or configured here.
    this.rootView = rootView;
    this.bottomDivideLine = bottomDivideLine;
    this.candleValueTextView1 = candleValueTextView1;
    this.constraintLayout = constraintLayout;
    this.highLightView = highLightView;
    this.kLineDateTextView = kLineDateTextView;
    this.kLineLeftGuideline = kLineLeftGuideline;
    this.kLineRightGuideline = kLineRightGuideline;
    this.kSpaceTopZone = kSpaceTopZone;
    this.lineConstraintLayout = lineConstraintLayout;
    this.lineDataSearchSwitch = lineDataSearchSwitch;
    this.lineInfoLayout = lineInfoLayout;
    this.lineRootLayout = lineRootLayout;
    this.longAvgButton = longAvgButton;
    this.longAvgImageView = longAvgImageView;
    this.longAvgTextView = longAvgTextView;
    this.longMa120TextView = longMa120TextView;
    this.longMa240TextView = longMa240TextView;
    this.ma10TextView = ma10TextView;
    this.ma20TextView = ma20TextView;
    this.ma5TextView = ma5TextView;
    this.ma60TextView = ma60TextView;
    this.maLineInfoTextView = maLineInfoTextView;
    this.mainChart = mainChart;
    this.reverseSwitchButton = reverseSwitchButton;
    this.shortAvgButton = shortAvgButton;
    this.shortAvgImageView = shortAvgImageView;
    this.shortAvgTextView = shortAvgTextView;
    this.subChart = subChart;
    this.subChartChangeZoneConstraintLayout = subChartChangeZoneConstraintLayout;
    this.subChartQueryTextView0 = subChartQueryTextView0;
    this.subChartQueryTextView1 = subChartQueryTextView1;
    this.subChartQueryTextView2 = subChartQueryTextView2;
    this.switchReduceK = switchReduceK;
    this.textViewReduceK = textViewReduceK;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which lineRootLayout also holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the layout is inflated without parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentDayklineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true it is dereferenced
   * directly.
   */
  @NonNull
  public static FragmentDayklineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that the inflated root is returned rather than the
    // parent, while a non-null parent still supplies layout params for the root; any attaching is
    // done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_daykline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of this layout and a ConstraintLayout, or the casts below
   * throw ClassCastException. Each lookup searches the views under rootView, and the declared type
   * of each local is the type the found view must have.
   */
  @NonNull
  public static FragmentDayklineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the id of the
    // lookup that failed.
    int id;
    // Each lookup assigns id before searching, and a null result breaks out of this block. The
    // lookups run in a fixed order, so when several views are missing only the first is reported.
    // Example: if only the second lookup misses, id still holds R.id.candle_value_textView1 and
    // the error names that resource.
    missingId: {
      id = R.id.bottom_divide_line;
      ConstraintLayout bottomDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivideLine == null) {
        break missingId;
      }

      id = R.id.candle_value_textView1;
      TextView candleValueTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (candleValueTextView1 == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.high_light_view;
      StockPageHighLightLineView highLightView = ViewBindings.findChildViewById(rootView, id);
      if (highLightView == null) {
        break missingId;
      }

      id = R.id.kLineDateTextView;
      TextView kLineDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (kLineDateTextView == null) {
        break missingId;
      }

      id = R.id.k_line_left_guideline;
      Guideline kLineLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (kLineLeftGuideline == null) {
        break missingId;
      }

      id = R.id.k_line_right_guideline;
      Guideline kLineRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (kLineRightGuideline == null) {
        break missingId;
      }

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

      id = R.id.lineData_search_switch;
      Switch lineDataSearchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lineDataSearchSwitch == null) {
        break missingId;
      }

      id = R.id.line_info_Layout;
      ConstraintLayout lineInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoLayout == null) {
        break missingId;
      }

      // Casts the root itself instead of searching for it, so this line throws ClassCastException
      // if the root is not a ConstraintLayout; id is left as it was, since no lookup happens here.
      ConstraintLayout lineRootLayout = (ConstraintLayout) rootView;

      id = R.id.long_avg_Button;
      Button longAvgButton = ViewBindings.findChildViewById(rootView, id);
      if (longAvgButton == null) {
        break missingId;
      }

      id = R.id.long_avg_imageView;
      ImageView longAvgImageView = ViewBindings.findChildViewById(rootView, id);
      if (longAvgImageView == null) {
        break missingId;
      }

      id = R.id.long_avg_textView;
      TextView longAvgTextView = ViewBindings.findChildViewById(rootView, id);
      if (longAvgTextView == null) {
        break missingId;
      }

      id = R.id.long_ma_120_textView;
      TextView longMa120TextView = ViewBindings.findChildViewById(rootView, id);
      if (longMa120TextView == null) {
        break missingId;
      }

      id = R.id.long_ma_240_textView;
      TextView longMa240TextView = ViewBindings.findChildViewById(rootView, id);
      if (longMa240TextView == null) {
        break missingId;
      }

      id = R.id.ma_10_textView;
      TextView ma10TextView = ViewBindings.findChildViewById(rootView, id);
      if (ma10TextView == null) {
        break missingId;
      }

      id = R.id.ma_20_textView;
      TextView ma20TextView = ViewBindings.findChildViewById(rootView, id);
      if (ma20TextView == null) {
        break missingId;
      }

      id = R.id.ma_5_textView;
      TextView ma5TextView = ViewBindings.findChildViewById(rootView, id);
      if (ma5TextView == null) {
        break missingId;
      }

      id = R.id.ma_60_textView;
      TextView ma60TextView = ViewBindings.findChildViewById(rootView, id);
      if (ma60TextView == null) {
        break missingId;
      }

      id = R.id.maLine_info_textView;
      TextView maLineInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (maLineInfoTextView == null) {
        break missingId;
      }

      id = R.id.mainChart;
      CombinedChart mainChart = ViewBindings.findChildViewById(rootView, id);
      if (mainChart == null) {
        break missingId;
      }

      id = R.id.reverse_switch_Button;
      Button reverseSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (reverseSwitchButton == null) {
        break missingId;
      }

      id = R.id.short_avg_Button;
      Button shortAvgButton = ViewBindings.findChildViewById(rootView, id);
      if (shortAvgButton == null) {
        break missingId;
      }

      id = R.id.short_avg_imageView;
      ImageView shortAvgImageView = ViewBindings.findChildViewById(rootView, id);
      if (shortAvgImageView == null) {
        break missingId;
      }

      id = R.id.short_avg_textView;
      TextView shortAvgTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortAvgTextView == null) {
        break missingId;
      }

      id = R.id.subChart;
      CombinedChart subChart = ViewBindings.findChildViewById(rootView, id);
      if (subChart == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is a numeric literal; it goes through the same null
      // check and failure path.
      id = 2131363364;
      SelectableSegment subChartChangeZoneConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (subChartChangeZoneConstraintLayout == null) {
        break missingId;
      }

      id = R.id.subChartQueryTextView0;
      TextView subChartQueryTextView0 = ViewBindings.findChildViewById(rootView, id);
      if (subChartQueryTextView0 == null) {
        break missingId;
      }

      id = R.id.subChartQueryTextView1;
      TextView subChartQueryTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (subChartQueryTextView1 == null) {
        break missingId;
      }

      id = R.id.subChartQueryTextView2;
      TextView subChartQueryTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (subChartQueryTextView2 == null) {
        break missingId;
      }

      id = R.id.switch_reduce_k;
      Switch switchReduceK = ViewBindings.findChildViewById(rootView, id);
      if (switchReduceK == null) {
        break missingId;
      }

      id = R.id.text_view_reduce_k;
      TextView textViewReduceK = ViewBindings.findChildViewById(rootView, id);
      if (textViewReduceK == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again here to fill the private
      // rootView field.
      return new FragmentDayklineBinding((ConstraintLayout) rootView, bottomDivideLine,
          candleValueTextView1, constraintLayout, highLightView, kLineDateTextView,
          kLineLeftGuideline, kLineRightGuideline, kSpaceTopZone, lineConstraintLayout,
          lineDataSearchSwitch, lineInfoLayout, lineRootLayout, longAvgButton, longAvgImageView,
          longAvgTextView, longMa120TextView, longMa240TextView, ma10TextView, ma20TextView,
          ma5TextView, ma60TextView, maLineInfoTextView, mainChart, reverseSwitchButton,
          shortAvgButton, shortAvgImageView, shortAvgTextView, subChart,
          subChartChangeZoneConstraintLayout, subChartQueryTextView0, subChartQueryTextView1,
          subChartQueryTextView2, switchReduceK, textViewReduceK);
    }
    // Converts the id of the failed lookup into its resource name for the message; getResourceName
    // throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view; bind returns nothing in this case, so callers
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
