/*
 * Gives typed, final references to the six views of the item_popular_forum layout: two Guidelines,
 * two ImageViews, a nested ConstraintLayout and a TextView. Both inflate overloads create the view
 * tree and pass its root to bind. bind resolves every ID and builds the holder only when all of
 * them exist. A missing ID makes bind throw with that ID's name, so every field of a returned
 * holder is non-null.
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

public final class ItemPopularForumBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot. It is a different object from
   * tagLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftPaddingGuideline2;

  @NonNull
  public final Guideline rightPaddingGuideline2;

  @NonNull
  public final ImageView tagFooterImageView;

  @NonNull
  public final ImageView tagHeaderImageView;

  /**
   * A ConstraintLayout found by ID below the root. It is separate from rootView, and getRoot never
   * returns it.
   */
  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final TextView tagStockTextView;

  /**
   * Only bind calls this, once all six views have been found.
   */
  private ItemPopularForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftPaddingGuideline2, @NonNull Guideline rightPaddingGuideline2,
      @NonNull ImageView tagFooterImageView, @NonNull ImageView tagHeaderImageView,
      @NonNull ConstraintLayout tagLayout, @NonNull TextView tagStockTextView) {
    this.rootView = rootView;
    this.leftPaddingGuideline2 = leftPaddingGuideline2;
    this.rightPaddingGuideline2 = rightPaddingGuideline2;
    this.tagFooterImageView = tagFooterImageView;
    this.tagHeaderImageView = tagHeaderImageView;
    this.tagLayout = tagLayout;
    this.tagStockTextView = tagStockTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopularForumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopularForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The inflater never attaches, and the optional
    // attach is done by addView.
    View root = inflater.inflate(R.layout.item_popular_forum, parent, false);
    // Calling with attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopularForumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // A failed lookup breaks out of this block to the exception. The success path returns before
    // reaching its end.
    missingId: {
      // Lookups follow alphabetical field order. If both tag_layout and tag_stock_textView are
      // missing, the error names tag_layout.
      id = R.id.left_padding_guideline2;
      Guideline leftPaddingGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (leftPaddingGuideline2 == null) {
        break missingId;
      }

      id = R.id.right_padding_guideline2;
      Guideline rightPaddingGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (rightPaddingGuideline2 == null) {
        break missingId;
      }

      id = R.id.tag_footer_imageView;
      ImageView tagFooterImageView = ViewBindings.findChildViewById(rootView, id);
      if (tagFooterImageView == null) {
        break missingId;
      }

      id = R.id.tag_header_imageView;
      ImageView tagHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (tagHeaderImageView == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      // Typed as ConstraintLayout on assignment, so a view of another class under tag_layout
      // throws ClassCastException instead of the missing-view error.
      ConstraintLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_stock_textView;
      TextView tagStockTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagStockTextView == null) {
        break missingId;
      }

      // Runs only when all six lookups succeed. The cast needs the root element to be a
      // ConstraintLayout.
      return new ItemPopularForumBinding((ConstraintLayout) rootView, leftPaddingGuideline2,
          rightPaddingGuideline2, tagFooterImageView, tagHeaderImageView, tagLayout,
          tagStockTextView);
    }
    // Resolves the failing int ID to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
