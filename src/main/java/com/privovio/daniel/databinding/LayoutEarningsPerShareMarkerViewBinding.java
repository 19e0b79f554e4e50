/*
 * Binds layout_earnings_per_share_marker_view, two TextViews under a ConstraintLayout root, which
 * callers reach through inflate and then bind. bind checks the info text view first and the value
 * text view second, so when both are absent the error names the info view.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutEarningsPerShareMarkerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView earningsPerShareSearchValueInfoTextView;

  @NonNull
  public final TextView earningsPerShareSearchValueTextView;

  private LayoutEarningsPerShareMarkerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView earningsPerShareSearchValueInfoTextView,
      @NonNull TextView earningsPerShareSearchValueTextView) {
    this.rootView = rootView;
    this.earningsPerShareSearchValueInfoTextView = earningsPerShareSearchValueInfoTextView;
    this.earningsPerShareSearchValueTextView = earningsPerShareSearchValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarningsPerShareMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarningsPerShareMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned view is always the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.layout_earnings_per_share_marker_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarningsPerShareMarkerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If only the value text view is missing, the first check passes, id is left at
    // R.id.earnings_per_share_search_value_textView, and that name reaches the exception below.
    missingId: {
      id = R.id.earnings_per_share_search_value_info_textView;
      TextView earningsPerShareSearchValueInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (earningsPerShareSearchValueInfoTextView == null) {
        break missingId;
      }

      id = R.id.earnings_per_share_search_value_textView;
      TextView earningsPerShareSearchValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (earningsPerShareSearchValueTextView == null) {
        break missingId;
      }

      return new LayoutEarningsPerShareMarkerViewBinding((ConstraintLayout) rootView,
          earningsPerShareSearchValueInfoTextView, earningsPerShareSearchValueTextView);
    }
    // Turns the ID from the last assignment before the break into its resource name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
