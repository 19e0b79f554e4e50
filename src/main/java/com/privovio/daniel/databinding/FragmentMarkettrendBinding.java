/*
 * Binds the fragment_markettrend layout to typed view references. inflate builds the view tree
 * from R.layout.fragment_markettrend and hands its root to bind. bind looks up fourteen child
 * views by id and passes them, with the root, to the private constructor, so every instance is
 * made through bind. The fields are final and keep the views found at bind time; nothing is looked
 * up again later. A layout that lacks any of the ids fails in bind with a NullPointerException
 * instead of giving a partly filled object.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.moduleview.TrendChartView;

public final class FragmentMarkettrendBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout in bind; it stays private and is reached through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is set once by the constructor from a view that bind has already
   * found, so none of them is null after construction.
   */
  @NonNull
  public final ConstraintLayout bottomTextTableConstraintLayout;

  @NonNull
  public final TextView downQtyTextView;

  @NonNull
  public final TextView highPriceTextView;

  @NonNull
  public final TableLayout leftTextTable;

  @NonNull
  public final TextView lowPriceTextView;

  @NonNull
  public final TextView openPriceTextView;

  @NonNull
  public final TextView refPriceTextView;

  @NonNull
  public final TableLayout rightTextTable;

  /**
   * Despite its name, this is bound as a TextView, so the layout element with this id must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView spaceBetweenTable;

  /**
   * The chart is found and typed like any other child; the binding only holds the reference and
   * does not set up the chart.
   */
  @NonNull
  public final TrendChartView superChartView;

  @NonNull
  public final Guideline tableLayoutLeftGuideline;

  @NonNull
  public final Guideline tableLayoutRightGuideline;

  @NonNull
  public final TextView totalVolumeTextView;

  @NonNull
  public final TextView upQtyTextView;

  /**
   * Only bind calls this. Ten of the fourteen arguments share the types TextView or Guideline, so
   * swapping two of them in the call would still compile but would point fields at the wrong
   * views.
   */
  private FragmentMarkettrendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomTextTableConstraintLayout,
      @NonNull TextView downQtyTextView, @NonNull TextView highPriceTextView,
      @NonNull TableLayout leftTextTable, @NonNull TextView lowPriceTextView,
      @NonNull TextView openPriceTextView, @NonNull TextView refPriceTextView,
      @NonNull TableLayout rightTextTable, @NonNull TextView spaceBetweenTable,
      @NonNull TrendChartView superChartView, @NonNull Guideline tableLayoutLeftGuideline,
      @NonNull Guideline tableLayoutRightGuideline, @NonNull TextView totalVolumeTextView,
      @NonNull TextView upQtyTextView) {
    this.rootView = rootView;
    this.bottomTextTableConstraintLayout = bottomTextTableConstraintLayout;
    this.downQtyTextView = downQtyTextView;
    this.highPriceTextView = highPriceTextView;
    this.leftTextTable = leftTextTable;
    this.lowPriceTextView = lowPriceTextView;
    this.openPriceTextView = openPriceTextView;
    this.refPriceTextView = refPriceTextView;
    this.rightTextTable = rightTextTable;
    this.spaceBetweenTable = spaceBetweenTable;
    this.superChartView = superChartView;
    this.tableLayoutLeftGuideline = tableLayoutLeftGuideline;
    this.tableLayoutRightGuideline = tableLayoutRightGuideline;
    this.totalVolumeTextView = totalVolumeTextView;
    this.upQtyTextView = upQtyTextView;
  }

  /**
   * Returns the same root that bind received, so callers that show this layout use this view as
   * its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is not attached; the
   * caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentMarkettrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarkettrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while leaving
    // attachment to the next step.
    View root = inflater.inflate(R.layout.fragment_markettrend, parent, false);
    if (attachToParent) {
      // Attaching only after inflation means that bind always gets the layout's own root, not the
      // parent, whatever attachToParent is.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarkettrendBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in an exception.
    int id;
    // A break from this labeled block skips the return and leaves id holding the id that was not
    // found, which the message below uses.
    missingId: {
      id = R.id.bottom_text_table_constraintLayout;
      // findChildViewById is generic, so the declared local type is the check: if the view under
      // this id has another class, the assignment throws ClassCastException.
      ConstraintLayout bottomTextTableConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextTableConstraintLayout == null) {
        break missingId;
      }

      id = R.id.down_qty_textView;
      TextView downQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (downQtyTextView == null) {
        break missingId;
      }

      id = R.id.high_price_textView;
      TextView highPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (highPriceTextView == null) {
        break missingId;
      }

      id = R.id.left_text_table;
      TableLayout leftTextTable = ViewBindings.findChildViewById(rootView, id);
      if (leftTextTable == null) {
        break missingId;
      }

      id = R.id.low_price_textView;
      TextView lowPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (lowPriceTextView == null) {
        break missingId;
      }

      id = R.id.open_price_textView;
      TextView openPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (openPriceTextView == null) {
        break missingId;
      }

      id = R.id.ref_price_textView;
      TextView refPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (refPriceTextView == null) {
        break missingId;
      }

      id = R.id.right_text_table;
      TableLayout rightTextTable = ViewBindings.findChildViewById(rootView, id);
      if (rightTextTable == null) {
        break missingId;
      }

      id = R.id.space_between_table;
      TextView spaceBetweenTable = ViewBindings.findChildViewById(rootView, id);
      if (spaceBetweenTable == null) {
        break missingId;
      }

      id = R.id.super_chartView;
      TrendChartView superChartView = ViewBindings.findChildViewById(rootView, id);
      if (superChartView == null) {
        break missingId;
      }

      id = R.id.tableLayout_left_guideline;
      Guideline tableLayoutLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutLeftGuideline == null) {
        break missingId;
      }

      id = R.id.tableLayout_right_guideline;
      Guideline tableLayoutRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutRightGuideline == null) {
        break missingId;
      }

      id = R.id.total_volume_textView;
      TextView totalVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalVolumeTextView == null) {
        break missingId;
      }

      id = R.id.up_qty_textView;
      TextView upQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (upQtyTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; if it is not, this cast throws
      // ClassCastException even though all fourteen children were found.
      return new FragmentMarkettrendBinding((ConstraintLayout) rootView,
          bottomTextTableConstraintLayout, downQtyTextView, highPriceTextView, leftTextTable,
          lowPriceTextView, openPriceTextView, refPriceTextView, rightTextTable,
          spaceBetweenTable, superChartView, tableLayoutLeftGuideline, tableLayoutRightGuideline,
          totalVolumeTextView, upQtyTextView);
    }
    // For example, if the layout lacks both down_qty_textView and up_qty_textView, the down one is
    // checked second and the up one last, so the message names the resource ending in
    // id/down_qty_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
