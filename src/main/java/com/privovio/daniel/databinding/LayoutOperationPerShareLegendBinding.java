/*
 * Gives typed access to the operation per share legend layout: a ConstraintLayout root, one
 * untyped view and one guideline. The inflate overloads build the tree and pass its root to bind.
 * bind resolves the two children by id, throws with the id's name on the first one that is
 * missing, and otherwise returns an instance built from them.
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

public final class LayoutOperationPerShareLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the lookup in bind accepts whatever view type carries this id; only
   * its absence fails.
   */
  @NonNull
  public final View operationPerShareChartLegendInfoColorBlockView;

  /**
   * A ConstraintLayout guideline that draws nothing but must still exist under its id.
   */
  @NonNull
  public final Guideline operationPerShareChartLegendInfoStartGuideline;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private LayoutOperationPerShareLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull View operationPerShareChartLegendInfoColorBlockView,
      @NonNull Guideline operationPerShareChartLegendInfoStartGuideline) {
    this.rootView = rootView;
    this.operationPerShareChartLegendInfoColorBlockView = operationPerShareChartLegendInfoColorBlockView;
    this.operationPerShareChartLegendInfoStartGuideline = operationPerShareChartLegendInfoStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOperationPerShareLegendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no container layout parameters yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOperationPerShareLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.layout_operation_per_share_legend, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOperationPerShareLegendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks to the throw below; if both children are missing, only the color block
    // id is reported, since it is checked first.
    missingId: {
      id = R.id.operation_per_share_chart_legend_info_color_block_view;
      View operationPerShareChartLegendInfoColorBlockView = ViewBindings.findChildViewById(rootView, id);
      if (operationPerShareChartLegendInfoColorBlockView == null) {
        break missingId;
      }

      id = R.id.operation_per_share_chart_legend_info_start_guideline;
      Guideline operationPerShareChartLegendInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (operationPerShareChartLegendInfoStartGuideline == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires a ConstraintLayout root.
      return new LayoutOperationPerShareLegendBinding((ConstraintLayout) rootView,
          operationPerShareChartLegendInfoColorBlockView,
          operationPerShareChartLegendInfoStartGuideline);
    }
    // The message names the missing id in full, e.g.
    // "com.privovio.daniel:id/operation_per_share_chart_legend_info_start_guideline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
