/*
 * Gives callers typed, non-null references to the views of R.layout.fragment_week_k_line, so they
 * need no id lookups of their own. Either inflate overload creates the layout and hands its root
 * to bind. A caller that already has an inflated root can call bind directly. bind looks up each
 * required child by id in a fixed order, stops at the first one that is absent, and throws with
 * that id's resource name. Only when every lookup succeeds does it call the private constructor,
 * whose final fields are set once and never reassigned.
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

public final class FragmentWeekKLineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot. bind casts the View it is given
   * into this type, so that View must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomDivideLine;

  @NonNull
  public final TextView candleValueTextView1Weekly;

  @NonNull
  public final ConstraintLayout constraintLayoutWeekK;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root here instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout dayKLineRootLayout;

  @NonNull
  public final StockPageHighLightLineView highLightViewWeekly;

  @NonNull
  public final TextView kLineDateTextViewWeekly;

  /**
   * Guidelines are looked up and stored like any visible child, so a layout missing either one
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

  @NonNull
  public final Switch lineDataSearchSwitchWeekK;

  @NonNull
  public final ConstraintLayout lineInfoLayout;

  @NonNull
  public final Button longAvgButtonWeekK;

  @NonNull
  public final ImageView longAvgImageViewWeekK;

  @NonNull
  public final TextView longAvgTextView;

  @NonNull
  public final TextView longMa48TextViewWeekK;

  @NonNull
  public final TextView ma24TextViewWeekK;

  @NonNull
  public final TextView maLineInfoTextView;

  /**
   * CombinedChart is the MPAndroidChart chart type. bind finds it by a plain integer id, through
   * the same lookup used for the R.id constants.
   */
  @NonNull
  public final CombinedChart mainChart;

  @NonNull
  public final Button reverseSwitchButtonWeekly;

  @NonNull
  public final Button shortAvgButtonWeekK;

  @NonNull
  public final ImageView shortAvgImageViewWeekK;

  @NonNull
  public final TextView shortAvgTextViewWeekK;

  @NonNull
  public final CombinedChart subChart;

  /**
   * findChildViewById returns its result typed by the variable it is assigned to. A view of some
   * other class at this id therefore fails inside bind with ClassCastException, not with the
   * missing-view exception.
   */
  @NonNull
  public final SelectableSegment subChartChangeZoneConstraintLayoutWeekly;

  @NonNull
  public final TextView subChartQueryTextView0Weekly;

  @NonNull
  public final TextView subChartQueryTextView1Weekly;

  @NonNull
  public final TextView subChartQueryTextView2Weekly;

  /**
   * This is android.widget.Switch, so the view at this id must be assignable to that class for
   * bind to succeed.
   */
  @NonNull
  public final Switch switchReduceKWeekly;

  @NonNull
  public final TextView textViewReduceK;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It stores the references and does no checks of its own.
   */
  private FragmentWeekKLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDivideLine, @NonNull TextView candleValueTextView1Weekly,
      @NonNull ConstraintLayout constraintLayoutWeekK, @NonNull ConstraintLayout dayKLineRootLayout,
      @NonNull StockPageHighLightLineView highLightViewWeekly,
      @NonNull TextView kLineDateTextViewWeekly, @NonNull Guideline kLineLeftGuideline,
      @NonNull Guideline kLineRightGuideline, @NonNull TextView kSpaceTopZone,
      @NonNull ConstraintLayout lineConstraintLayout, @NonNull Switch lineDataSearchSwitchWeekK,
      @NonNull ConstraintLayout lineInfoLayout, @NonNull Button longAvgButtonWeekK,
      @NonNull ImageView longAvgImageViewWeekK, @NonNull TextView longAvgTextView,
      @NonNull TextView longMa48TextViewWeekK, @NonNull TextView ma24TextViewWeekK,
      @NonNull TextView maLineInfoTextView, @NonNull CombinedChart mainChart,
      @NonNull Button reverseSwitchButtonWeekly, @NonNull Button shortAvgButtonWeekK,
      @NonNull ImageView shortAvgImageViewWeekK, @NonNull TextView shortAvgTextViewWeekK,
      @NonNull CombinedChart subChart,
      @NonNull SelectableSegment subChartChangeZoneConstraintLayoutWeekly,
      @NonNull TextView subChartQueryTextView0Weekly, @NonNull TextView subChartQueryTextView1Weekly,
      @NonNull TextView subChartQueryTextView2Weekly, @NonNull Switch switchReduceKWeekly,
      @NonNull TextView textViewReduceK) {
    // Each parameter maps to the field of the same name. Arguments are positional, so adding a
    // view means changing the parameter list, these assignments and the call in bind together.
    this.rootView = rootView;
    this.bottomDivideLine = bottomDivideLine;
    this.candleValueTextView1Weekly = candleValueTextView1Weekly;
    this.constraintLayoutWeekK = constraintLayoutWeekK;
    this.dayKLineRootLayout = dayKLineRootLayout;
    this.highLightViewWeekly = highLightViewWeekly;
    this.kLineDateTextViewWeekly = kLineDateTextViewWeekly;
    this.kLineLeftGuideline = kLineLeftGuideline;
    this.kLineRightGuideline = kLineRightGuideline;
    this.kSpaceTopZone = kSpaceTopZone;
    this.lineConstraintLayout = lineConstraintLayout;
    this.lineDataSearchSwitchWeekK = lineDataSearchSwitchWeekK;
    this.lineInfoLayout = lineInfoLayout;
    this.longAvgButtonWeekK = longAvgButtonWeekK;
    this.longAvgImageViewWeekK = longAvgImageViewWeekK;
    this.longAvgTextView = longAvgTextView;
    this.longMa48TextViewWeekK = longMa48TextViewWeekK;
    this.ma24TextViewWeekK = ma24TextViewWeekK;
    this.maLineInfoTextView = maLineInfoTextView;
    this.mainChart = mainChart;
    this.reverseSwitchButtonWeekly = reverseSwitchButtonWeekly;
    this.shortAvgButtonWeekK = shortAvgButtonWeekK;
    this.shortAvgImageViewWeekK = shortAvgImageViewWeekK;
    this.shortAvgTextViewWeekK = shortAvgTextViewWeekK;
    this.subChart = subChart;
    this.subChartChangeZoneConstraintLayoutWeekly = subChartChangeZoneConstraintLayoutWeekly;
    this.subChartQueryTextView0Weekly = subChartQueryTextView0Weekly;
    this.subChartQueryTextView1Weekly = subChartQueryTextView1Weekly;
    this.subChartQueryTextView2Weekly = subChartQueryTextView2Weekly;
    this.switchReduceKWeekly = switchReduceKWeekly;
    this.textViewReduceK = textViewReduceK;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container turns the root's layout_ attributes into
   * LayoutParams at this point.
   */
  @NonNull
  public static FragmentWeekKLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets LayoutParams suited to it, but always with
   * attachToRoot false. Attaching is done afterwards by addView, so this method can return the
   * layout's own root. LayoutInflater would return parent instead if it did the attaching itself.
   */
  @NonNull
  public static FragmentWeekKLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_week_k_line, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it. With
    // a null parent only false is usable.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Checks each required child in declaration order. The first null lookup breaks out of the
   * labelled block, leaving id at that child's value. The code after the block turns that id into
   * a resource name for the exception.
   */
  @NonNull
  public static FragmentWeekKLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only way to reach the throw, because the block's last
    // statement returns.
    missingId: {
      id = R.id.bottom_divide_line;
      // Example: if bottom_divide_line is absent, id still equals R.id.bottom_divide_line when the
      // break happens. The message names that id, and none of the later lookups run.
      ConstraintLayout bottomDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivideLine == null) {
        break missingId;
      }
      // A plain integer id goes through the same lookup. If it is missing, it is reported by the
      // resource name getResourceName finds for it.
      id = 2131362010;
      TextView candleValueTextView1Weekly = ViewBindings.findChildViewById(rootView, id);
      if (candleValueTextView1Weekly == null) {
        break missingId;
      }
      id = R.id.constraintLayout_week_k;
      ConstraintLayout constraintLayoutWeekK = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutWeekK == null) {
        break missingId;
      }
      // No lookup happens here and id is not updated. A root of another class fails this cast with
      // ClassCastException rather than with the missing-view exception.
      ConstraintLayout dayKLineRootLayout = (ConstraintLayout) rootView;

      id = 2131362577;
      StockPageHighLightLineView highLightViewWeekly = ViewBindings.findChildViewById(rootView, id);
      if (highLightViewWeekly == null) {
        break missingId;
      }
      id = 2131362663;
      TextView kLineDateTextViewWeekly = ViewBindings.findChildViewById(rootView, id);
      if (kLineDateTextViewWeekly == null) {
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
      id = 2131362718;
      Switch lineDataSearchSwitchWeekK = ViewBindings.findChildViewById(rootView, id);
      if (lineDataSearchSwitchWeekK == null) {
        break missingId;
      }
      id = R.id.line_info_Layout;
      ConstraintLayout lineInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoLayout == null) {
        break missingId;
      }
      id = 2131362761;
      Button longAvgButtonWeekK = ViewBindings.findChildViewById(rootView, id);
      if (longAvgButtonWeekK == null) {
        break missingId;
      }
      id = 2131362763;
      ImageView longAvgImageViewWeekK = ViewBindings.findChildViewById(rootView, id);
      if (longAvgImageViewWeekK == null) {
        break missingId;
      }
      id = R.id.long_avg_textView;
      TextView longAvgTextView = ViewBindings.findChildViewById(rootView, id);
      if (longAvgTextView == null) {
        break missingId;
      }
      id = 2131362759;
      TextView longMa48TextViewWeekK = ViewBindings.findChildViewById(rootView, id);
      if (longMa48TextViewWeekK == null) {
        break missingId;
      }
      id = 2131362772;
      TextView ma24TextViewWeekK = ViewBindings.findChildViewById(rootView, id);
      if (ma24TextViewWeekK == null) {
        break missingId;
      }
      id = R.id.maLine_info_textView;
      TextView maLineInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (maLineInfoTextView == null) {
        break missingId;
      }
      id = 2131362776;
      CombinedChart mainChart = ViewBindings.findChildViewById(rootView, id);
      if (mainChart == null) {
        break missingId;
      }
      id = 2131363138;
      Button reverseSwitchButtonWeekly = ViewBindings.findChildViewById(rootView, id);
      if (reverseSwitchButtonWeekly == null) {
        break missingId;
      }
      id = 2131363257;
      Button shortAvgButtonWeekK = ViewBindings.findChildViewById(rootView, id);
      if (shortAvgButtonWeekK == null) {
        break missingId;
      }
      id = 2131363259;
      ImageView shortAvgImageViewWeekK = ViewBindings.findChildViewById(rootView, id);
      if (shortAvgImageViewWeekK == null) {
        break missingId;
      }
      id = R.id.short_avg_textView_week_k;
      TextView shortAvgTextViewWeekK = ViewBindings.findChildViewById(rootView, id);
      if (shortAvgTextViewWeekK == null) {
        break missingId;
      }
      id = 2131363356;
      CombinedChart subChart = ViewBindings.findChildViewById(rootView, id);
      if (subChart == null) {
        break missingId;
      }
      id = 2131363365;
      SelectableSegment subChartChangeZoneConstraintLayoutWeekly = ViewBindings.findChildViewById(rootView, id);
      if (subChartChangeZoneConstraintLayoutWeekly == null) {
        break missingId;
      }
      id = 2131363359;
      TextView subChartQueryTextView0Weekly = ViewBindings.findChildViewById(rootView, id);
      if (subChartQueryTextView0Weekly == null) {
        break missingId;
      }
      id = 2131363361;
      TextView subChartQueryTextView1Weekly = ViewBindings.findChildViewById(rootView, id);
      if (subChartQueryTextView1Weekly == null) {
        break missingId;
      }
      id = 2131363363;
      TextView subChartQueryTextView2Weekly = ViewBindings.findChildViewById(rootView, id);
      if (subChartQueryTextView2Weekly == null) {
        break missingId;
      }
      id = 2131363381;
      Switch switchReduceKWeekly = ViewBindings.findChildViewById(rootView, id);
      if (switchReduceKWeekly == null) {
        break missingId;
      }
      id = R.id.text_view_reduce_k;
      TextView textViewReduceK = ViewBindings.findChildViewById(rootView, id);
      if (textViewReduceK == null) {
        break missingId;
      }

      // rootView is cast again here. The same cast already succeeded for dayKLineRootLayout, so it
      // cannot fail at this point.
      return new FragmentWeekKLineBinding((ConstraintLayout) rootView, bottomDivideLine,
          candleValueTextView1Weekly, constraintLayoutWeekK, dayKLineRootLayout, highLightViewWeekly,
          kLineDateTextViewWeekly, kLineLeftGuideline, kLineRightGuideline, kSpaceTopZone,
          lineConstraintLayout, lineDataSearchSwitchWeekK, lineInfoLayout, longAvgButtonWeekK,
          longAvgImageViewWeekK, longAvgTextView, longMa48TextViewWeekK, ma24TextViewWeekK,
          maLineInfoTextView, mainChart, reverseSwitchButtonWeekly, shortAvgButtonWeekK,
          shortAvgImageViewWeekK, shortAvgTextViewWeekK, subChart,
          subChartChangeZoneConstraintLayoutWeekly, subChartQueryTextView0Weekly,
          subChartQueryTextView1Weekly, subChartQueryTextView2Weekly, switchReduceKWeekly,
          textViewReduceK);
    }
    // getResourceName gives the package:type/entry form of the id. An id with no resource entry
    // makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, a layout lacking any one of these views never produces a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
