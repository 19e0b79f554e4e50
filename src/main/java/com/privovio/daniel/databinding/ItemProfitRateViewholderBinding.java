/*
 * Holds the eight views of the item_profit_rate_viewholder layout in final fields. There are four
 * TextViews, each paired by name with a Guideline for its column edge. inflate builds the tree
 * from that layout and gives its root to bind. bind looks up every ID and constructs the holder
 * only when all are found. Otherwise it throws with the name of the first absent ID, so a returned
 * holder never has a null view.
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

public final class ItemProfitRateViewholderBinding implements ViewBinding {
  /**
   * The layout's top ConstraintLayout, available only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline afterTaxNetProfitEndGuideline;

  @NonNull
  public final TextView afterTaxNetProfitTextView;

  @NonNull
  public final Guideline businessProfitEndGuideline;

  @NonNull
  public final TextView businessProfitTextView;

  @NonNull
  public final Guideline grossProfitMarginEndGuideline;

  @NonNull
  public final TextView grossProfitMarginTextView;

  @NonNull
  public final Guideline timeStartGuideline;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, so the only way in is through bind, which has checked every argument for null.
   */
  private ItemProfitRateViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline afterTaxNetProfitEndGuideline,
      @NonNull TextView afterTaxNetProfitTextView,
      @NonNull Guideline businessProfitEndGuideline, @NonNull TextView businessProfitTextView,
      @NonNull Guideline grossProfitMarginEndGuideline,
      @NonNull TextView grossProfitMarginTextView, @NonNull Guideline timeStartGuideline,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.afterTaxNetProfitEndGuideline = afterTaxNetProfitEndGuideline;
    this.afterTaxNetProfitTextView = afterTaxNetProfitTextView;
    this.businessProfitEndGuideline = businessProfitEndGuideline;
    this.businessProfitTextView = businessProfitTextView;
    this.grossProfitMarginEndGuideline = grossProfitMarginEndGuideline;
    this.grossProfitMarginTextView = grossProfitMarginTextView;
    this.timeStartGuideline = timeStartGuideline;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfitRateViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfitRateViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and never lets the inflater attach. Attaching happens
    // through addView below.
    View root = inflater.inflate(R.layout.item_profit_rate_viewholder, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemProfitRateViewholderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Each break jumps past the constructor to the exception after the block. The success path
    // returns from within.
    missingId: {
      // IDs are tried in alphabetical field order. With both gross_profit_margin_textView and
      // time_textView missing, the message names gross_profit_margin_textView.
      id = R.id.after_tax_netProfit_end_guideline;
      Guideline afterTaxNetProfitEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (afterTaxNetProfitEndGuideline == null) {
        break missingId;
      }

      id = R.id.after_tax_netProfit_textView;
      TextView afterTaxNetProfitTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterTaxNetProfitTextView == null) {
        break missingId;
      }

      id = R.id.business_profit_end_guideline;
      Guideline businessProfitEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (businessProfitEndGuideline == null) {
        break missingId;
      }

      id = R.id.business_profit_textView;
      TextView businessProfitTextView = ViewBindings.findChildViewById(rootView, id);
      if (businessProfitTextView == null) {
        break missingId;
      }

      id = R.id.gross_profit_margin_end_guideline;
      Guideline grossProfitMarginEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (grossProfitMarginEndGuideline == null) {
        break missingId;
      }

      id = R.id.gross_profit_margin_textView;
      TextView grossProfitMarginTextView = ViewBindings.findChildViewById(rootView, id);
      if (grossProfitMarginTextView == null) {
        break missingId;
      }

      id = R.id.time_start_guideline;
      // A Guideline is needed here on assignment. Any other view class under time_start_guideline
      // throws ClassCastException rather than the missing-view error.
      Guideline timeStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timeStartGuideline == null) {
        break missingId;
      }

      id = R.id.time_textView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires a ConstraintLayout root.
      return new ItemProfitRateViewholderBinding((ConstraintLayout) rootView,
          afterTaxNetProfitEndGuideline, afterTaxNetProfitTextView, businessProfitEndGuideline,
          businessProfitTextView, grossProfitMarginEndGuideline, grossProfitMarginTextView,
          timeStartGuideline, timeTextView);
    }
    // Turns the int ID into its package:id/entry name so the message shows which layout ID was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so no throws clause is needed, and a bad layout fails at bind rather than at a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
