/*
 * Binds the recycler_view_ma item layout: a flash_view layout, three image views named for the
 * twenty, sixty and hundrendTwenty MA mix, and the root exposed as holderConstraintLayout. bind
 * resolves every child before construction, so the public fields are never null, and otherwise
 * throws a NullPointerException naming the first missing id; inflate always ends in bind.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class RecyclerViewMaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flashView;

  /**
   * Same instance as rootView, assigned from the root rather than looked up.
   */
  @NonNull
  public final ConstraintLayout holderConstraintLayout;

  @NonNull
  public final ImageView hundrendTwentyMaMixImageView;

  @NonNull
  public final ImageView sixtyMaMixImageView;

  @NonNull
  public final ImageView twentyMaMixImageView;

  private RecyclerViewMaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flashView, @NonNull ConstraintLayout holderConstraintLayout,
      @NonNull ImageView hundrendTwentyMaMixImageView, @NonNull ImageView sixtyMaMixImageView,
      @NonNull ImageView twentyMaMixImageView) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.holderConstraintLayout = holderConstraintLayout;
    this.hundrendTwentyMaMixImageView = hundrendTwentyMaMixImageView;
    this.sixtyMaMixImageView = sixtyMaMixImageView;
    this.twentyMaMixImageView = twentyMaMixImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewMaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewMaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView so the bound view is always the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_view_ma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewMaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flash_view;
      ConstraintLayout flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      // Needs no null check; only the cast can fail here, with ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout holderConstraintLayout = (ConstraintLayout) rootView;

      // Lookup order is flash_view, then hundrendTwentyMaMix, sixtyMaMix and twentyMaMix; if
      // sixtyMaMix_imageView and twentyMaMix_imageView are both missing, the message names
      // sixtyMaMix_imageView.
      id = R.id.hundrendTwentyMaMix_imageView;
      ImageView hundrendTwentyMaMixImageView = ViewBindings.findChildViewById(rootView, id);
      if (hundrendTwentyMaMixImageView == null) {
        break missingId;
      }

      id = R.id.sixtyMaMix_imageView;
      ImageView sixtyMaMixImageView = ViewBindings.findChildViewById(rootView, id);
      if (sixtyMaMixImageView == null) {
        break missingId;
      }

      id = R.id.twentyMaMix_imageView;
      ImageView twentyMaMixImageView = ViewBindings.findChildViewById(rootView, id);
      if (twentyMaMixImageView == null) {
        break missingId;
      }

      return new RecyclerViewMaBinding((ConstraintLayout) rootView, flashView,
          holderConstraintLayout, hundrendTwentyMaMixImageView, sixtyMaMixImageView,
          twentyMaMixImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
