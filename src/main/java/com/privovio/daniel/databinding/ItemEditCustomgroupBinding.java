/*
 * Gives typed access to the views of the item_edit_customgroup layout: a stock id and a stock name
 * text view, three image views and three guidelines under a ConstraintLayout root. inflate builds
 * the tree and delegates to bind. bind resolves the eight children in a fixed order, and any miss
 * ends in an exception that names the absent id. Once built, an instance only stores the
 * references and adds no behavior or state of its own.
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

public final class ItemEditCustomgroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline editStockIdGuideline;

  @NonNull
  public final Guideline editStockNameGuideline;

  /**
   * Bound from the generic id imageView, kept under that name. It is distinct from moveImageView
   * and removeImageView, and each has its own id.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView moveImageView;

  @NonNull
  public final ImageView removeImageView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  private ItemEditCustomgroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline editStockIdGuideline, @NonNull Guideline editStockNameGuideline,
      @NonNull ImageView imageView, @NonNull Guideline leftGuideline,
      @NonNull ImageView moveImageView, @NonNull ImageView removeImageView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.editStockIdGuideline = editStockIdGuideline;
    this.editStockNameGuideline = editStockNameGuideline;
    this.imageView = imageView;
    this.leftGuideline = leftGuideline;
    this.moveImageView = moveImageView;
    this.removeImageView = removeImageView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditCustomgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditCustomgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done through addView only when attachToParent
    // is true. That path needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_edit_customgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditCustomgroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is set before each one, so when a lookup returns null the
    // break leaves id on that view. With eight views, a miss on remove_imageView means five
    // lookups succeeded and the last two are skipped.
    missingId: {
      id = R.id.edit_stock_id_guideline;
      Guideline editStockIdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (editStockIdGuideline == null) {
        break missingId;
      }

      id = R.id.edit_stock_name_guideline;
      Guideline editStockNameGuideline = ViewBindings.findChildViewById(rootView, id);
      if (editStockNameGuideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.move_imageView;
      ImageView moveImageView = ViewBindings.findChildViewById(rootView, id);
      if (moveImageView == null) {
        break missingId;
      }

      id = R.id.remove_imageView;
      ImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      id = R.id.stock_id_textView;
      TextView stockIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = R.id.stock_name_textView;
      TextView stockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockNameTextView == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The root cast throws ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new ItemEditCustomgroupBinding((ConstraintLayout) rootView, editStockIdGuideline,
          editStockNameGuideline, imageView, leftGuideline, moveImageView, removeImageView,
          stockIdTextView, stockNameTextView);
    }
    // Turns the id of the failed lookup into its resource name so the thrown message names the
    // view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
