/*
 * Binds layout_earnings_per_share_table_title and exposes two Guideline views from its
 * ConstraintLayout root. The public members are the two guideline fields, getRoot and three static
 * factory methods, all of which route through bind. bind requires both guidelines and throws on
 * the first one that is missing, naming its ID.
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

public final class LayoutEarningsPerShareTableTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline earningsPerShareTimeWidthEndGuideline;

  @NonNull
  public final Guideline earningsPerShareValueWidthStartGuideline;

  private LayoutEarningsPerShareTableTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline earningsPerShareTimeWidthEndGuideline,
      @NonNull Guideline earningsPerShareValueWidthStartGuideline) {
    this.rootView = rootView;
    this.earningsPerShareTimeWidthEndGuideline = earningsPerShareTimeWidthEndGuideline;
    this.earningsPerShareValueWidthStartGuideline = earningsPerShareValueWidthStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarningsPerShareTableTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarningsPerShareTableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned view is always the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.layout_earnings_per_share_table_title, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarningsPerShareTableTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The time-width guideline is checked first, so if both guidelines are absent the exception
    // names R.id.earnings_per_share_time_width_end_guideline.
    missingId: {
      id = R.id.earnings_per_share_time_width_end_guideline;
      Guideline earningsPerShareTimeWidthEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (earningsPerShareTimeWidthEndGuideline == null) {
        break missingId;
      }

      id = R.id.earnings_per_share_value_width_start_guideline;
      Guideline earningsPerShareValueWidthStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (earningsPerShareValueWidthStartGuideline == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutEarningsPerShareTableTitleBinding((ConstraintLayout) rootView,
          earningsPerShareTimeWidthEndGuideline, earningsPerShareValueWidthStartGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
