/*
 * Holds direct references to the six child views of the layout_stock_pick_top_middle_view layout,
 * so callers read fields instead of searching the tree. Both inflate overloads create the view
 * tree and pass its root to bind. bind checks every required id and only then calls the private
 * constructor, and it also works on a tree inflated elsewhere.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutStockPickTopMiddleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView downSotckImageView;

  @NonNull
  public final View downStockTouchView;

  @NonNull
  public final ImageView otcHighLightImageView;

  @NonNull
  public final TextView stockInfoTextView;

  @NonNull
  public final ImageView upStockImageView;

  @NonNull
  public final View upStockTouchView;

  /**
   * Private, so instances come only from bind, which has already confirmed that no argument is
   * null.
   */
  private LayoutStockPickTopMiddleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downSotckImageView, @NonNull View downStockTouchView,
      @NonNull ImageView otcHighLightImageView, @NonNull TextView stockInfoTextView,
      @NonNull ImageView upStockImageView, @NonNull View upStockTouchView) {
    this.rootView = rootView;
    this.downSotckImageView = downSotckImageView;
    this.downStockTouchView = downStockTouchView;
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
  public static LayoutStockPickTopMiddleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockPickTopMiddleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with true it would return the parent
    // instead of the layout root and bind would search the wrong tree; attaching is done by hand
    // right after.
    View root = inflater.inflate(R.layout.layout_stock_pick_top_middle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockPickTopMiddleViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of this labeled
    // block, id still holds the missing view's id; lookups stop at the first missing view.
    missingId: {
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

      // Reached only when all six views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutStockPickTopMiddleViewBinding((ConstraintLayout) rootView, downSotckImageView,
          downStockTouchView, otcHighLightImageView, stockInfoTextView, upStockImageView,
          upStockTouchView);
    }
    // For example, if otc_high_light_imageView is absent, the name comes back as
    // package:id/otc_high_light_imageView and is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
