/*
 * Binds a candlestick layout whose views are inflated straight into a caller-supplied parent. The
 * binding's root is that parent, not a separate inflated view. inflate adds the layout's content
 * to the parent and then runs bind on the parent. bind finds the two views and two guidelines
 * among the parent's descendants and throws if any is missing.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutCandlestickBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. For inflate this is the parent the content was added to.
   * Any View type is accepted because no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bodyView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Guideline topGuideline;

  private LayoutCandlestickBinding(@NonNull View rootView, @NonNull View bodyView,
      @NonNull Guideline bottomGuideline, @NonNull View shadowView,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.bottomGuideline = bottomGuideline;
    this.shadowView = shadowView;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCandlestickBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the content is added to it directly. There is no overload
    // without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Giving a root without an attachToRoot flag attaches the inflated content to parent, so
    // nothing is added separately.
    inflater.inflate(R.layout.layout_candlestick, parent);
    // bind runs on the parent, so the child lookups search the views just added to it. The parent
    // becomes the binding's root.
    return bind(parent);
  }

  @NonNull
  public static LayoutCandlestickBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks here with id naming the absent view. Example: a missing
    // shadow_view makes the exception name shadow_view.
    missingId: {
      id = R.id.body_view;
      View bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new LayoutCandlestickBinding(rootView, bodyView, bottomGuideline, shadowView,
          topGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
