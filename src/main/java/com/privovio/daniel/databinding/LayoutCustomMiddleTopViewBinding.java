/*
 * Wraps a top bar layout with two indicator images and two buttons, exposing the four required
 * children as final fields. The inflate overloads build the tree from
 * R.layout.layout_custom_middle_top_view and pass it to bind. bind resolves each child by id and
 * throws on the first missing one. A built binding therefore always has all four views.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutCustomMiddleTopViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView latestIndicatorImageView;

  @NonNull
  public final ImageView popularIndicatorImageView;

  @NonNull
  public final Button topMiddleLeftButton;

  @NonNull
  public final Button topMiddleRightButton;

  private LayoutCustomMiddleTopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView latestIndicatorImageView, @NonNull ImageView popularIndicatorImageView,
      @NonNull Button topMiddleLeftButton, @NonNull Button topMiddleRightButton) {
    this.rootView = rootView;
    this.latestIndicatorImageView = latestIndicatorImageView;
    this.popularIndicatorImageView = popularIndicatorImageView;
    this.topMiddleLeftButton = topMiddleLeftButton;
    this.topMiddleRightButton = topMiddleRightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomMiddleTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent for layout params. The caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomMiddleTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_middle_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomMiddleTopViewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // A break jumps past the return to the error path. id holds the id that was not found.
    missingId: {
      id = R.id.latest_indicatorImageView;
      ImageView latestIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (latestIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.popular_indicatorImageView;
      ImageView popularIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (popularIndicatorImageView == null) {
        break missingId;
      }

      // Example: if both indicator images resolve but top_middle_left_button does not, id equals
      // R.id.top_middle_left_button when the break fires.
      id = R.id.top_middle_left_button;
      Button topMiddleLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (topMiddleLeftButton == null) {
        break missingId;
      }

      id = R.id.top_middle_right_button;
      Button topMiddleRightButton = ViewBindings.findChildViewById(rootView, id);
      if (topMiddleRightButton == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new LayoutCustomMiddleTopViewBinding((ConstraintLayout) rootView,
          latestIndicatorImageView, popularIndicatorImageView, topMiddleLeftButton,
          topMiddleRightButton);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
