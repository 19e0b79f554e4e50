/*
 * Binds the single-group picking top middle layout: a stock info TextView, up and down ImageViews
 * with separate touch Views, an ImageView named otcHighLightImageView and two Guidelines, under a
 * ConstraintLayout root. Both inflate overloads create the root and pass it to bind. bind resolves
 * the eight children by ID in order and builds the binding only if all are present, so callers can
 * attach listeners to the touch views without null checks.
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

public final class LayoutSinglegroupPickingTopMiddleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field and ID keep the spelling downSotck and down_sotck_imageView; code that refers to this
   * view must use that exact spelling.
   */
  @NonNull
  public final ImageView downSotckImageView;

  /**
   * Plain View rather than ImageView; found by R.id.down_stock_touch_view, separate from the image
   * it sits by.
   */
  @NonNull
  public final View downStockTouchView;

  @NonNull
  public final Guideline imageViewLeftGuideline;

  @NonNull
  public final Guideline imageViewRightGuideline;

  @NonNull
  public final ImageView otcHighLightImageView;

  @NonNull
  public final TextView stockInfoTextView;

  @NonNull
  public final ImageView upStockImageView;

  @NonNull
  public final View upStockTouchView;

  /**
   * Reached only from bind once every lookup has found a view.
   */
  private LayoutSinglegroupPickingTopMiddleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downSotckImageView, @NonNull View downStockTouchView,
      @NonNull Guideline imageViewLeftGuideline, @NonNull Guideline imageViewRightGuideline,
      @NonNull ImageView otcHighLightImageView, @NonNull TextView stockInfoTextView,
      @NonNull ImageView upStockImageView, @NonNull View upStockTouchView) {
    this.rootView = rootView;
    this.downSotckImageView = downSotckImageView;
    this.downStockTouchView = downStockTouchView;
    this.imageViewLeftGuideline = imageViewLeftGuideline;
    this.imageViewRightGuideline = imageViewRightGuideline;
    this.otcHighLightImageView = otcHighLightImageView;
    this.stockInfoTextView = stockInfoTextView;
    this.upStockImageView = upStockImageView;
    this.upStockTouchView = upStockTouchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSinglegroupPickingTopMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSinglegroupPickingTopMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the root rather than the parent, so bind gets the right view;
    // attaching, if asked, follows by hand.
    View root = inflater.inflate(R.layout.layout_singlegroup_picking_top_middle, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight IDs in field order; the first one that returns null stops the search, and
   * only that ID appears in the error.
   */
  @NonNull
  public static LayoutSinglegroupPickingTopMiddleBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The lookup uses the ID exactly as spelled in the layout resources; a layout whose ID is
      // spelled otherwise fails here first.
      id = R.id.down_sotck_imageView;
      ImageView downSotckImageView = ViewBindings.findChildViewById(rootView, id);
      if (downSotckImageView == null) {
        break missingId;
      }

      id = R.id.down_stock_touch_view;
      View downStockTouchView = ViewBindings.findChildViewById(rootView, id);
      if (downStockTouchView == null) {
        break missingId;
      }

      id = R.id.imageView_left_guideline;
      Guideline imageViewLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeftGuideline == null) {
        break missingId;
      }

      id = R.id.imageView_right_guideline;
      Guideline imageViewRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRightGuideline == null) {
        break missingId;
      }

      id = R.id.otc_high_light_imageView;
      ImageView otcHighLightImageView = ViewBindings.findChildViewById(rootView, id);
      if (otcHighLightImageView == null) {
        break missingId;
      }

      id = R.id.stock_info_textView;
      TextView stockInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockInfoTextView == null) {
        break missingId;
      }

      id = R.id.up_stock_imageView;
      ImageView upStockImageView = ViewBindings.findChildViewById(rootView, id);
      if (upStockImageView == null) {
        break missingId;
      }

      id = R.id.up_stock_touch_view;
      View upStockTouchView = ViewBindings.findChildViewById(rootView, id);
      if (upStockTouchView == null) {
        break missingId;
      }

      // Every view was found; the cast of the root to ConstraintLayout is the one step left that
      // can throw.
      return new LayoutSinglegroupPickingTopMiddleBinding((ConstraintLayout) rootView,
          downSotckImageView, downStockTouchView, imageViewLeftGuideline, imageViewRightGuideline,
          otcHighLightImageView, stockInfoTextView, upStockImageView, upStockTouchView);
    }
    // Only a break reaches here, so id is the ID that was not found; for example, missing
    // up_stock_touch_view alone puts that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
