/*
 * Binds the four views of the item_operation_per_share_viewholder layout, two TextViews and two
 * Guidelines, to final fields. inflate creates the tree and delegates to bind. bind looks up every
 * ID and constructs the holder only when all four exist. Otherwise it throws and names the first
 * one missing, so no returned holder contains a null view.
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

public final class ItemOperationPerShareViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView operationPerShareValueTextView;

  @NonNull
  public final Guideline operationPerShareWidthStartGuideline;

  @NonNull
  public final TextView seasonInfoValueTextView;

  @NonNull
  public final Guideline seasonInfoWidthEndGuideline;

  /**
   * Private so instances come only from bind, which has already checked each argument.
   */
  private ItemOperationPerShareViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView operationPerShareValueTextView,
      @NonNull Guideline operationPerShareWidthStartGuideline,
      @NonNull TextView seasonInfoValueTextView, @NonNull Guideline seasonInfoWidthEndGuideline) {
    this.rootView = rootView;
    this.operationPerShareValueTextView = operationPerShareValueTextView;
    this.operationPerShareWidthStartGuideline = operationPerShareWidthStartGuideline;
    this.seasonInfoValueTextView = seasonInfoValueTextView;
    this.seasonInfoWidthEndGuideline = seasonInfoWidthEndGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationPerShareViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationPerShareViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that parent only supplies layout params. Attaching is
    // done explicitly by addView.
    View root = inflater.inflate(R.layout.item_operation_per_share_viewholder, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws even when the root was already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ItemOperationPerShareViewholderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked in alphabetical field order. If both operation_per_share_value_textView and
      // season_info_value_textView are missing, the first is the one reported.
      id = R.id.operation_per_share_value_textView;
      TextView operationPerShareValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (operationPerShareValueTextView == null) {
        break missingId;
      }

      id = R.id.operation_per_share_width_start_guideline;
      Guideline operationPerShareWidthStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (operationPerShareWidthStartGuideline == null) {
        break missingId;
      }

      id = R.id.season_info_value_textView;
      TextView seasonInfoValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (seasonInfoValueTextView == null) {
        break missingId;
      }

      id = R.id.season_info_width_end_guideline;
      Guideline seasonInfoWidthEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (seasonInfoWidthEndGuideline == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires a ConstraintLayout root.
      return new ItemOperationPerShareViewholderBinding((ConstraintLayout) rootView,
          operationPerShareValueTextView, operationPerShareWidthStartGuideline,
          seasonInfoValueTextView, seasonInfoWidthEndGuideline);
    }
    // Builds a package:id/entry name from the ID that was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
