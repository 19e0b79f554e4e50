/*
 * Wraps a search-result stock row from R.layout.item_search_stock and exposes its nine required
 * children as final fields. inflate builds the row and delegates to bind, which checks each child
 * in a fixed order before building the object. A failed lookup stops bind with an exception naming
 * that id. Callers therefore never receive a binding with an absent view.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ItemSearchStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addStockImageView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final Guideline leftBottomLineGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final LinearLayout stockLinearLayout;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final Guideline stockRightGuideline;

  private ItemSearchStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addStockImageView, @NonNull ImageView imageView5,
      @NonNull Guideline leftBottomLineGuideline, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull TextView stockIdTextView,
      @NonNull LinearLayout stockLinearLayout, @NonNull TextView stockNameTextView,
      @NonNull Guideline stockRightGuideline) {
    this.rootView = rootView;
    this.addStockImageView = addStockImageView;
    this.imageView5 = imageView5;
    this.leftBottomLineGuideline = leftBottomLineGuideline;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.stockIdTextView = stockIdTextView;
    this.stockLinearLayout = stockLinearLayout;
    this.stockNameTextView = stockNameTextView;
    this.stockRightGuideline = stockRightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached row with no parent for layout params. The caller must add getRoot()
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent only shapes the
    // layout params, and the explicit addView below does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_search_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate path, so a layout lacking any expected id fails at inflation time
    // rather than at first use of a field.
    return bind(root);
  }

  @NonNull
  public static ItemSearchStockBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // The label lets any failed lookup jump straight past the return. id keeps the value of the
    // lookup that failed.
    missingId: {
      id = R.id.add_stock_imageView;
      ImageView addStockImageView = ViewBindings.findChildViewById(rootView, id);
      if (addStockImageView == null) {
        break missingId;
      }

      // Example: if add_stock_imageView resolves but imageView5 does not, id equals
      // R.id.imageView5 at the break, and the thrown message names it.
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.left_bottom_line_guideline;
      Guideline leftBottomLineGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomLineGuideline == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.stockId_textView;
      TextView stockIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = R.id.stock_linear_layout;
      LinearLayout stockLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockLinearLayout == null) {
        break missingId;
      }

      id = R.id.stock_name_textView;
      TextView stockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.stock_right_guideline;
      Guideline stockRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (stockRightGuideline == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The constructor stores the references
      // unchanged.
      return new ItemSearchStockBinding((ConstraintLayout) rootView, addStockImageView, imageView5,
          leftBottomLineGuideline, leftGuideline, rightGuideline, stockIdTextView,
          stockLinearLayout, stockNameTextView, stockRightGuideline);
    }
    // Turns the numeric id into its full resource name so the failure is readable. The error is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
