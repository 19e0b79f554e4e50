/*
 * Gives typed access to the operation per share table title layout: a ConstraintLayout root and
 * two guidelines. The inflate overloads build the tree and delegate to bind. bind resolves both
 * guidelines in order, throws on the first one that is missing, and otherwise builds the instance
 * through the private constructor.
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

public final class LayoutOperationPerShareTableTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing; it is exposed so code can reach this constraint anchor directly.
   */
  @NonNull
  public final Guideline operationPerShareTimeWidthEndGuideline;

  @NonNull
  public final Guideline operationPerShareValueWidthStartGuideline;

  /**
   * Private, reached only from bind after both null checks pass.
   */
  private LayoutOperationPerShareTableTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline operationPerShareTimeWidthEndGuideline,
      @NonNull Guideline operationPerShareValueWidthStartGuideline) {
    this.rootView = rootView;
    this.operationPerShareTimeWidthEndGuideline = operationPerShareTimeWidthEndGuideline;
    this.operationPerShareValueWidthStartGuideline = operationPerShareValueWidthStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind was given, which is the root of the inflated layout.
    return rootView;
  }

  @NonNull
  public static LayoutOperationPerShareTableTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root keeps no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOperationPerShareTableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // rather than the layout root.
    View root = inflater.inflate(R.layout.layout_operation_per_share_table_title, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOperationPerShareTableTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only the first missing guideline in order is reported; the break skips the second lookup.
    missingId: {
      id = R.id.operation_per_share_time_width_end_guideline;
      Guideline operationPerShareTimeWidthEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (operationPerShareTimeWidthEndGuideline == null) {
        break missingId;
      }

      id = R.id.operation_per_share_value_width_start_guideline;
      Guideline operationPerShareValueWidthStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (operationPerShareValueWidthStartGuideline == null) {
        break missingId;
      }

      // A non-ConstraintLayout root would fail this cast with ClassCastException.
      return new LayoutOperationPerShareTableTitleBinding((ConstraintLayout) rootView,
          operationPerShareTimeWidthEndGuideline, operationPerShareValueWidthStartGuideline);
    }
    // The message names the id in full, e.g.
    // "com.privovio.daniel:id/operation_per_share_value_width_start_guideline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
