/*
 * Wraps a filter title view and exposes two guidelines, a title TextView and a background
 * ImageView as final fields. The inflate overloads build the tree from
 * R.layout.layout_bear_bull_filter_title_view and hand it to bind. bind looks up each child by id
 * in a fixed order. It constructs the binding only when every lookup succeeds, else it throws with
 * the name of the first missing id.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutBearBullFilterTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bearBullLeftGuideline;

  @NonNull
  public final Guideline filterCountLeftGuideline;

  @NonNull
  public final TextView filterTitleTextView;

  @NonNull
  public final ImageView typeBackgroundImageView;

  private LayoutBearBullFilterTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bearBullLeftGuideline, @NonNull Guideline filterCountLeftGuideline,
      @NonNull TextView filterTitleTextView, @NonNull ImageView typeBackgroundImageView) {
    this.rootView = rootView;
    this.bearBullLeftGuideline = bearBullLeftGuideline;
    this.filterCountLeftGuideline = filterCountLeftGuideline;
    this.filterTitleTextView = filterTitleTextView;
    this.typeBackgroundImageView = typeBackgroundImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBearBullFilterTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree. With no parent, the root gets no parent-specific layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBearBullFilterTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView below, which requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bear_bull_filter_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBearBullFilterTitleViewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // A break from any lookup skips the constructor call. The assignment to id before each lookup
    // is what lets the error path name the right view.
    missingId: {
      id = R.id.bear_bull_left_guideline;
      Guideline bearBullLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bearBullLeftGuideline == null) {
        break missingId;
      }

      // Example: if bear_bull_left_guideline is present but filter_count_left_guideline is absent,
      // id equals R.id.filter_count_left_guideline at the break, and the exception reports that
      // name.
      id = R.id.filter_count_left_guideline;
      Guideline filterCountLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filterCountLeftGuideline == null) {
        break missingId;
      }

      id = R.id.filter_title_textView;
      TextView filterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleTextView == null) {
        break missingId;
      }

      id = R.id.type_background_imageView;
      ImageView typeBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (typeBackgroundImageView == null) {
        break missingId;
      }

      // Only reached with all four children non-null. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new LayoutBearBullFilterTitleViewBinding((ConstraintLayout) rootView,
          bearBullLeftGuideline, filterCountLeftGuideline, filterTitleTextView,
          typeBackgroundImageView);
    }
    // The thrown NullPointerException carries the resolved resource name rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
