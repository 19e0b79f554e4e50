/*
 * Binds the trend fragment layout to 22 typed views: inflate builds the tree from
 * R.layout.fragment_trend and hands its root to bind. bind looks up each child by id in a fixed
 * order and builds the binding only if every lookup succeeds. The first id that cannot be found is
 * turned into its resource name and reported in a NullPointerException, so bind never returns a
 * partial binding. The root must be a ConstraintLayout, and it is stored both privately as
 * rootView and publicly as trendLayout.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.moduleview.TrendChartView;

public final class FragmentTrendBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is exposed publicly as trendLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amplitudeTextView;

  @NonNull
  public final ConstraintLayout bottomTextTableConstraintLayout;

  @NonNull
  public final TextView cdpAhTextView;

  @NonNull
  public final TextView cdpAlTextView;

  @NonNull
  public final Button cdpButton;

  @NonNull
  public final ImageView cdpImageView;

  @NonNull
  public final LinearLayout cdpLinearLayout;

  @NonNull
  public final TextView cdpNhTextView;

  @NonNull
  public final TextView cdpNlTextView;

  @NonNull
  public final TextView cdpTextView;

  @NonNull
  public final TextView ceilingPriceTextView;

  @NonNull
  public final TextView firstBuyPriceTextView;

  @NonNull
  public final TextView firstSellPriceTextView;

  @NonNull
  public final TextView lowestPriceTextView;

  @NonNull
  public final TextView openPriceTextView;

  /**
   * Typed as the project's TrendChartView, so a view of another class under super_chartView makes
   * bind fail with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TrendChartView superChartView;

  @NonNull
  public final Guideline tableLayoutLeftGuideline;

  @NonNull
  public final Guideline tableLayoutRightGuideline;

  @NonNull
  public final TextView tickQtyTextView;

  @NonNull
  public final TextView totalQtyTextView;

  @NonNull
  public final TextView trendFilterTextView;

  /**
   * Always the same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout trendLayout;

  private FragmentTrendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amplitudeTextView,
      @NonNull ConstraintLayout bottomTextTableConstraintLayout, @NonNull TextView cdpAhTextView,
      @NonNull TextView cdpAlTextView, @NonNull Button cdpButton, @NonNull ImageView cdpImageView,
      @NonNull LinearLayout cdpLinearLayout, @NonNull TextView cdpNhTextView,
      @NonNull TextView cdpNlTextView, @NonNull TextView cdpTextView,
      @NonNull TextView ceilingPriceTextView, @NonNull TextView firstBuyPriceTextView,
      @NonNull TextView firstSellPriceTextView, @NonNull TextView lowestPriceTextView,
      @NonNull TextView openPriceTextView, @NonNull TrendChartView superChartView,
      @NonNull Guideline tableLayoutLeftGuideline, @NonNull Guideline tableLayoutRightGuideline,
      @NonNull TextView tickQtyTextView, @NonNull TextView totalQtyTextView,
      @NonNull TextView trendFilterTextView, @NonNull ConstraintLayout trendLayout) {
    this.rootView = rootView;
    this.amplitudeTextView = amplitudeTextView;
    this.bottomTextTableConstraintLayout = bottomTextTableConstraintLayout;
    this.cdpAhTextView = cdpAhTextView;
    this.cdpAlTextView = cdpAlTextView;
    this.cdpButton = cdpButton;
    this.cdpImageView = cdpImageView;
    this.cdpLinearLayout = cdpLinearLayout;
    this.cdpNhTextView = cdpNhTextView;
    this.cdpNlTextView = cdpNlTextView;
    this.cdpTextView = cdpTextView;
    this.ceilingPriceTextView = ceilingPriceTextView;
    this.firstBuyPriceTextView = firstBuyPriceTextView;
    this.firstSellPriceTextView = firstSellPriceTextView;
    this.lowestPriceTextView = lowestPriceTextView;
    this.openPriceTextView = openPriceTextView;
    this.superChartView = superChartView;
    this.tableLayoutLeftGuideline = tableLayoutLeftGuideline;
    this.tableLayoutRightGuideline = tableLayoutRightGuideline;
    this.tickQtyTextView = tickQtyTextView;
    this.totalQtyTextView = totalQtyTextView;
    this.trendFilterTextView = trendFilterTextView;
    this.trendLayout = trendLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root and not parent;
    // when attaching is requested, addView does it afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below; the block can only be left
    // by return or break.
    missingId: {
      // findChildViewById searches the descendants of rootView but not rootView itself, and it
      // returns null when rootView is not a ViewGroup, in which case this first lookup is the one
      // reported.
      id = R.id.amplitude_textView;
      TextView amplitudeTextView = ViewBindings.findChildViewById(rootView, id);
      if (amplitudeTextView == null) {
        break missingId;
      }

      id = R.id.bottom_text_table_constraintLayout;
      // Container views are checked the same way as leaves; their own children are also found
      // directly from rootView, since the search covers every descendant.
      ConstraintLayout bottomTextTableConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextTableConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cdp_ah_textView;
      TextView cdpAhTextView = ViewBindings.findChildViewById(rootView, id);
      if (cdpAhTextView == null) {
        break missingId;
      }

      id = R.id.cdp_al_textView;
      TextView cdpAlTextView = ViewBindings.findChildViewById(rootView, id);
      if (cdpAlTextView == null) {
        break missingId;
      }

      id = R.id.cdp_button;
      // The result type is inferred from the variable, so an id that sits on a view of another
      // class, say a TextView, passes the null check and then fails on this assignment with
      // ClassCastException.
      Button cdpButton = ViewBindings.findChildViewById(rootView, id);
      if (cdpButton == null) {
        break missingId;
      }

      id = R.id.cdp_imageView;
      ImageView cdpImageView = ViewBindings.findChildViewById(rootView, id);
      if (cdpImageView == null) {
        break missingId;
      }

      id = R.id.cdp_linearLayout;
      LinearLayout cdpLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cdpLinearLayout == null) {
        break missingId;
      }

      id = R.id.cdp_nh_textView;
      TextView cdpNhTextView = ViewBindings.findChildViewById(rootView, id);
      if (cdpNhTextView == null) {
        break missingId;
      }

      id = R.id.cdp_nl_textView;
      TextView cdpNlTextView = ViewBindings.findChildViewById(rootView, id);
      if (cdpNlTextView == null) {
        break missingId;
      }

      id = R.id.cdp_textView;
      TextView cdpTextView = ViewBindings.findChildViewById(rootView, id);
      if (cdpTextView == null) {
        break missingId;
      }

      id = R.id.ceiling_price_textView;
      TextView ceilingPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPriceTextView == null) {
        break missingId;
      }

      id = R.id.first_buy_price_textView;
      TextView firstBuyPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstBuyPriceTextView == null) {
        break missingId;
      }

      id = R.id.first_sell_price_textView;
      TextView firstSellPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstSellPriceTextView == null) {
        break missingId;
      }

      id = R.id.lowest_price_textView;
      TextView lowestPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (lowestPriceTextView == null) {
        break missingId;
      }

      id = R.id.open_price_textView;
      TextView openPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (openPriceTextView == null) {
        break missingId;
      }

      id = R.id.super_chartView;
      TrendChartView superChartView = ViewBindings.findChildViewById(rootView, id);
      if (superChartView == null) {
        break missingId;
      }

      id = R.id.tableLayout_left_guideline;
      // Guidelines are views in the tree too, so they are found and checked like any other child
      // even though they draw nothing.
      Guideline tableLayoutLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutLeftGuideline == null) {
        break missingId;
      }

      id = R.id.tableLayout_right_guideline;
      Guideline tableLayoutRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutRightGuideline == null) {
        break missingId;
      }

      id = R.id.tick_qty_textView;
      TextView tickQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (tickQtyTextView == null) {
        break missingId;
      }

      id = R.id.total_qty_textView;
      TextView totalQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalQtyTextView == null) {
        break missingId;
      }

      id = R.id.trend_filter_textView;
      TextView trendFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (trendFilterTextView == null) {
        break missingId;
      }

      // Not looked up by id, because the lookups never match the root; it is the root itself, cast
      // once more.
      ConstraintLayout trendLayout = (ConstraintLayout) rootView;

      // Passes rootView twice, as rootView and as trendLayout, so both fields reference the same
      // layout.
      return new FragmentTrendBinding((ConstraintLayout) rootView, amplitudeTextView,
          bottomTextTableConstraintLayout, cdpAhTextView, cdpAlTextView, cdpButton, cdpImageView,
          cdpLinearLayout, cdpNhTextView, cdpNlTextView, cdpTextView, ceilingPriceTextView,
          firstBuyPriceTextView, firstSellPriceTextView, lowestPriceTextView, openPriceTextView,
          superChartView, tableLayoutLeftGuideline, tableLayoutRightGuideline, tickQtyTextView,
          totalQtyTextView, trendFilterTextView, trendLayout);
    }
    // Reached only through a break, while id still holds the failed lookup. For example, when the
    // button is absent, id is R.id.cdp_button, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
