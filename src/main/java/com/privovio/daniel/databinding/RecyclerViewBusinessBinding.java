/*
 * Holds direct references to the views of one recycler_view_business item: six text views, an
 * inner flash_view layout and the root, which also appears as holderConstraintLayout. inflate
 * creates the tree and passes it to bind, which validates every child before any field is set, so
 * a returned binding never holds a null view.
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

public final class RecyclerViewBusinessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView depreciateProfitRateTextView;

  @NonNull
  public final TextView firstMonthYoyTextView;

  @NonNull
  public final ConstraintLayout flashView;

  /**
   * Alias of rootView: bind assigns it from the root cast, so it and getRoot return the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout holderConstraintLayout;

  @NonNull
  public final TextView netProfitRateTextView;

  @NonNull
  public final TextView profitRateTextView;

  @NonNull
  public final TextView secondMonthYoyTextView;

  @NonNull
  public final TextView trendTextView;

  private RecyclerViewBusinessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView depreciateProfitRateTextView, @NonNull TextView firstMonthYoyTextView,
      @NonNull ConstraintLayout flashView, @NonNull ConstraintLayout holderConstraintLayout,
      @NonNull TextView netProfitRateTextView, @NonNull TextView profitRateTextView,
      @NonNull TextView secondMonthYoyTextView, @NonNull TextView trendTextView) {
    this.rootView = rootView;
    this.depreciateProfitRateTextView = depreciateProfitRateTextView;
    this.firstMonthYoyTextView = firstMonthYoyTextView;
    this.flashView = flashView;
    this.holderConstraintLayout = holderConstraintLayout;
    this.netProfitRateTextView = netProfitRateTextView;
    this.profitRateTextView = profitRateTextView;
    this.secondMonthYoyTextView = secondMonthYoyTextView;
    this.trendTextView = trendTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the item is built detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that the layout root itself, not the parent, is
    // returned and bound; when attachToParent is true the root is added to parent afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_view_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewBusinessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order, with the root alias slotted between flash_view and
      // netProfitRate_textView; a missing child late in the list is only reported once every
      // earlier one is present.
      id = R.id.depreciateProfitRate_textView;
      TextView depreciateProfitRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (depreciateProfitRateTextView == null) {
        break missingId;
      }

      id = R.id.firstMonthYoy_textView;
      TextView firstMonthYoyTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstMonthYoyTextView == null) {
        break missingId;
      }

      id = R.id.flash_view;
      ConstraintLayout flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      // Taken from the root with no null check; the cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout holderConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.netProfitRate_textView;
      TextView netProfitRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (netProfitRateTextView == null) {
        break missingId;
      }

      id = R.id.profitRate_textView;
      TextView profitRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (profitRateTextView == null) {
        break missingId;
      }

      id = R.id.secondMonthYoy_textView;
      TextView secondMonthYoyTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondMonthYoyTextView == null) {
        break missingId;
      }

      id = R.id.trend_textView;
      TextView trendTextView = ViewBindings.findChildViewById(rootView, id);
      if (trendTextView == null) {
        break missingId;
      }

      return new RecyclerViewBusinessBinding((ConstraintLayout) rootView,
          depreciateProfitRateTextView, firstMonthYoyTextView, flashView, holderConstraintLayout,
          netProfitRateTextView, profitRateTextView, secondMonthYoyTextView, trendTextView);
    }
    // getResourceName gives the full name in package:type/entry form, for example one ending in
    // id/trend_textView, so the message identifies the missing view; it throws
    // Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
