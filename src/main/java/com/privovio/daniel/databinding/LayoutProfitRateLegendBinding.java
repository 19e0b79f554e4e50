/*
 * Holds typed references to the views of the profit rate legend layout: three legend rows, each a
 * colour block View, a Guideline and a TextView, under a ConstraintLayout root. Callers either
 * inflate the layout through an inflate overload or hand an already inflated root to bind, and
 * both paths end in bind. bind looks up each child by ID in a fixed order and calls the private
 * constructor only after all nine are found, so every public field is non-null once an instance
 * exists. The binding keeps no other state.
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

public final class LayoutProfitRateLegendBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given root to ConstraintLayout, so a
   * layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View afterTaxNetProfitLegendColorBlockView;

  /**
   * Typed as Guideline; bind looks it up with R.id.after_tax_netProfit_legend_info_start_textView
   * and assigns the result to this type, so the view at that ID must be a Guideline or a
   * ClassCastException is raised.
   */
  @NonNull
  public final Guideline afterTaxNetProfitLegendInfoStartTextView;

  @NonNull
  public final TextView afterTaxNetProfitLegendInfoTextView;

  @NonNull
  public final View businessProfitLegendInfoColorBlockView;

  @NonNull
  public final Guideline businessProfitLegendInfoStartGuideline;

  @NonNull
  public final TextView businessProfitLegendInfoTextView;

  @NonNull
  public final View grossProfitMarginLegendColorBlockView;

  @NonNull
  public final Guideline grossProfitMarginLegendInfoStartGuideline;

  @NonNull
  public final TextView grossProfitMarginLegendInfoTextView;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is a view that was
   * really found.
   */
  private LayoutProfitRateLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull View afterTaxNetProfitLegendColorBlockView,
      @NonNull Guideline afterTaxNetProfitLegendInfoStartTextView,
      @NonNull TextView afterTaxNetProfitLegendInfoTextView,
      @NonNull View businessProfitLegendInfoColorBlockView,
      @NonNull Guideline businessProfitLegendInfoStartGuideline,
      @NonNull TextView businessProfitLegendInfoTextView,
      @NonNull View grossProfitMarginLegendColorBlockView,
      @NonNull Guideline grossProfitMarginLegendInfoStartGuideline,
      @NonNull TextView grossProfitMarginLegendInfoTextView) {
    this.rootView = rootView;
    this.afterTaxNetProfitLegendColorBlockView = afterTaxNetProfitLegendColorBlockView;
    this.afterTaxNetProfitLegendInfoStartTextView = afterTaxNetProfitLegendInfoStartTextView;
    this.afterTaxNetProfitLegendInfoTextView = afterTaxNetProfitLegendInfoTextView;
    this.businessProfitLegendInfoColorBlockView = businessProfitLegendInfoColorBlockView;
    this.businessProfitLegendInfoStartGuideline = businessProfitLegendInfoStartGuideline;
    this.businessProfitLegendInfoTextView = businessProfitLegendInfoTextView;
    this.grossProfitMarginLegendColorBlockView = grossProfitMarginLegendColorBlockView;
    this.grossProfitMarginLegendInfoStartGuideline = grossProfitMarginLegendInfoStartGuideline;
    this.grossProfitMarginLegendInfoTextView = grossProfitMarginLegendInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same view bind received, not a copy; it is in a parent only if the caller put it there
    // or inflate attached it.
    return rootView;
  }

  @NonNull
  public static LayoutProfitRateLegendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater has none to build layout params from, and nothing is attached,
    // so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfitRateLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that inflate returns the layout root rather than the
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.layout_profit_rate_legend, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null lookup ends the search, so a layout missing several views reports only the
   * earliest one in this order.
   */
  @NonNull
  public static LayoutProfitRateLegendBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error below;
    // the return at its end is the only normal exit.
    missingId: {
      id = R.id.after_tax_netProfit_legend_color_block_view;
      View afterTaxNetProfitLegendColorBlockView = ViewBindings.findChildViewById(rootView, id);
      if (afterTaxNetProfitLegendColorBlockView == null) {
        break missingId;
      }

      id = R.id.after_tax_netProfit_legend_info_start_textView;
      Guideline afterTaxNetProfitLegendInfoStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterTaxNetProfitLegendInfoStartTextView == null) {
        break missingId;
      }

      // Example: if the first two lookups succeed and this one returns null, the break leaves id
      // holding R.id.after_tax_netProfit_legend_info_textView, and that is the name in the error.
      id = R.id.after_tax_netProfit_legend_info_textView;
      TextView afterTaxNetProfitLegendInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (afterTaxNetProfitLegendInfoTextView == null) {
        break missingId;
      }

      id = R.id.business_profit_legend_info_color_block_view;
      View businessProfitLegendInfoColorBlockView = ViewBindings.findChildViewById(rootView, id);
      if (businessProfitLegendInfoColorBlockView == null) {
        break missingId;
      }

      id = R.id.business_profit_legend_info_start_guideline;
      Guideline businessProfitLegendInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (businessProfitLegendInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.business_profit_legend_info_textView;
      TextView businessProfitLegendInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (businessProfitLegendInfoTextView == null) {
        break missingId;
      }

      id = R.id.gross_profit_margin_legend_color_block_view;
      View grossProfitMarginLegendColorBlockView = ViewBindings.findChildViewById(rootView, id);
      if (grossProfitMarginLegendColorBlockView == null) {
        break missingId;
      }

      id = R.id.gross_profit_margin_legend_info_start_guideline;
      Guideline grossProfitMarginLegendInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (grossProfitMarginLegendInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.gross_profit_margin_legend_info_textView;
      TextView grossProfitMarginLegendInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (grossProfitMarginLegendInfoTextView == null) {
        break missingId;
      }

      // The cast runs only after all children were found, so a wrong root type surfaces here
      // rather than as a missing-view error.
      return new LayoutProfitRateLegendBinding((ConstraintLayout) rootView,
          afterTaxNetProfitLegendColorBlockView, afterTaxNetProfitLegendInfoStartTextView,
          afterTaxNetProfitLegendInfoTextView, businessProfitLegendInfoColorBlockView,
          businessProfitLegendInfoStartGuideline, businessProfitLegendInfoTextView,
          grossProfitMarginLegendColorBlockView, grossProfitMarginLegendInfoStartGuideline,
          grossProfitMarginLegendInfoTextView);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return contract: bind either returns a full binding or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
