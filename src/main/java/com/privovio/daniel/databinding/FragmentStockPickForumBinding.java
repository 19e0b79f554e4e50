/*
 * Gives typed access to the views of the fragment_stock_pick_forum layout. Both inflate overloads
 * inflate that layout and pass its root to bind. bind looks up each required child by id, wraps
 * the included input layout in its own LayoutForumInputBinding, and builds the object only when
 * all eleven are found. The fields are final and are set once by the private constructor, so a
 * binding always points into one inflated view tree, whose top ConstraintLayout getRoot returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class FragmentStockPickForumBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is the one method the ViewBinding
   * interface asks for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView askImageView;

  @NonNull
  public final TextView askTextView;

  @NonNull
  public final ConstraintLayout askTrendLayout;

  @NonNull
  public final TextView askTrendPeopleTextView;

  @NonNull
  public final TextView askTrendTextView;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ImageView imageView19;

  /**
   * Holds the nested binding for the included layout rather than a plain View, so the views inside
   * the include are reached through it.
   */
  @NonNull
  public final LayoutForumInputBinding stockPickForumInputLayout;

  @NonNull
  public final Guideline stockPickForumLeftGuideline;

  @NonNull
  public final RecyclerView stockPickForumRecyclerView;

  @NonNull
  public final Guideline stockPickForumRightGuideline;

  private FragmentStockPickForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView askImageView, @NonNull TextView askTextView,
      @NonNull ConstraintLayout askTrendLayout, @NonNull TextView askTrendPeopleTextView,
      @NonNull TextView askTrendTextView, @NonNull ConstraintLayout constraintLayout7,
      @NonNull ImageView imageView19, @NonNull LayoutForumInputBinding stockPickForumInputLayout,
      @NonNull Guideline stockPickForumLeftGuideline, @NonNull RecyclerView stockPickForumRecyclerView,
      @NonNull Guideline stockPickForumRightGuideline) {
    this.rootView = rootView;
    this.askImageView = askImageView;
    this.askTextView = askTextView;
    this.askTrendLayout = askTrendLayout;
    this.askTrendPeopleTextView = askTrendPeopleTextView;
    this.askTrendTextView = askTrendTextView;
    this.constraintLayout7 = constraintLayout7;
    this.imageView19 = imageView19;
    this.stockPickForumInputLayout = stockPickForumInputLayout;
    this.stockPickForumLeftGuideline = stockPickForumLeftGuideline;
    this.stockPickForumRecyclerView = stockPickForumRecyclerView;
    this.stockPickForumRightGuideline = stockPickForumRightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockPickForumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached, so the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockPickForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here so that parent is used only to build the root's layout params;
    // attaching, when asked for, is done by the addView just below.
    View root = inflater.inflate(R.layout.fragment_stock_pick_forum, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from this layout, not only one made by inflate; rootView must
   * be a ConstraintLayout or the cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentStockPickForumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks run in this fixed order and stop at the first view not found, so only that id is
    // reported; if both ask_textView and imageView19 are absent, the error names ask_textView.
    missingId: {
      id = R.id.ask_imageView;
      ImageView askImageView = ViewBindings.findChildViewById(rootView, id);
      if (askImageView == null) {
        break missingId;
      }

      id = R.id.ask_textView;
      TextView askTextView = ViewBindings.findChildViewById(rootView, id);
      if (askTextView == null) {
        break missingId;
      }

      id = R.id.ask_trend_layout;
      ConstraintLayout askTrendLayout = ViewBindings.findChildViewById(rootView, id);
      if (askTrendLayout == null) {
        break missingId;
      }

      id = R.id.ask_trend_people_textView;
      TextView askTrendPeopleTextView = ViewBindings.findChildViewById(rootView, id);
      if (askTrendPeopleTextView == null) {
        break missingId;
      }

      id = R.id.ask_trend_textView;
      TextView askTrendTextView = ViewBindings.findChildViewById(rootView, id);
      if (askTrendTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.stock_pick_forum_input_layout;
      View stockPickForumInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockPickForumInputLayout == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to LayoutForumInputBinding.bind, so the
      // checks for the views inside it are left to that class.
      LayoutForumInputBinding binding_stockPickForumInputLayout = LayoutForumInputBinding.bind(stockPickForumInputLayout);

      id = R.id.stock_pick_forum_left_guideline;
      Guideline stockPickForumLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (stockPickForumLeftGuideline == null) {
        break missingId;
      }

      id = R.id.stock_pick_forum_recycler_view;
      RecyclerView stockPickForumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stockPickForumRecyclerView == null) {
        break missingId;
      }

      id = R.id.stock_pick_forum_right_guideline;
      Guideline stockPickForumRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (stockPickForumRightGuideline == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentStockPickForumBinding((ConstraintLayout) rootView, askImageView,
          askTextView, askTrendLayout, askTrendPeopleTextView, askTrendTextView, constraintLayout7,
          imageView19, binding_stockPickForumInputLayout, stockPickForumLeftGuideline,
          stockPickForumRecyclerView, stockPickForumRightGuideline);
    }
    // Turns the int id of the first missing view into its resource name, such as
    // com.privovio.daniel:id/ask_textView, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means a caller never receives a binding with empty
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
