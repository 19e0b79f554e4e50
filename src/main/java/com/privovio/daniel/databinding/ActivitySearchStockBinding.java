/*
 * Binds the activity_search_stock layout: a search text field with a clear icon, a second image,
 * three guidelines, an included top bar and a result list. inflate builds the views from the
 * layout resource and hands the root to bind. bind looks up all eight children by ID in
 * declaration order and wraps the found top bar view in LayoutTopBarBinding. The result is an
 * immutable holder whose getRoot returns the root passed to bind; a missing child stops binding
 * with a NullPointerException naming it.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ActivitySearchStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearTextImageView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final EditText searchStockEditText;

  /**
   * Guidelines are ConstraintLayout layout helpers, yet they are still required: a layout without
   * this ID fails bind like any other missing view.
   */
  @NonNull
  public final Guideline searchStockLeftGuideline;

  @NonNull
  public final Guideline searchStockRightGuideline;

  /**
   * Holds a nested binding rather than a View, so the top bar's children are reached through this
   * field's own members.
   */
  @NonNull
  public final LayoutTopBarBinding searchStockTopLayout;

  @NonNull
  public final RecyclerView showStockListRecyclerView;

  @NonNull
  public final Guideline showStockTopGuideline;

  private ActivitySearchStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearTextImageView, @NonNull ImageView imageView11,
      @NonNull EditText searchStockEditText, @NonNull Guideline searchStockLeftGuideline,
      @NonNull Guideline searchStockRightGuideline,
      @NonNull LayoutTopBarBinding searchStockTopLayout,
      @NonNull RecyclerView showStockListRecyclerView, @NonNull Guideline showStockTopGuideline) {
    this.rootView = rootView;
    this.clearTextImageView = clearTextImageView;
    this.imageView11 = imageView11;
    this.searchStockEditText = searchStockEditText;
    this.searchStockLeftGuideline = searchStockLeftGuideline;
    this.searchStockRightGuideline = searchStockRightGuideline;
    this.searchStockTopLayout = searchStockTopLayout;
    this.showStockListRecyclerView = showStockListRecyclerView;
    this.showStockTopGuideline = showStockTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id first, and a null result breaks out of this block so the
    // code after it reports that ID. For example, a missing search_stock_editText is reported even
    // if later views are also absent.
    missingId: {
      id = R.id.clear_text_imageView;
      ImageView clearTextImageView = ViewBindings.findChildViewById(rootView, id);
      if (clearTextImageView == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.search_stock_editText;
      EditText searchStockEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchStockEditText == null) {
        break missingId;
      }

      id = R.id.search_stock_left_guideline;
      Guideline searchStockLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchStockLeftGuideline == null) {
        break missingId;
      }

      id = R.id.search_stock_right_guideline;
      Guideline searchStockRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (searchStockRightGuideline == null) {
        break missingId;
      }

      id = R.id.search_stock_top_layout;
      // Fetched as a plain View and then handed to LayoutTopBarBinding.bind below.
      View searchStockTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchStockTopLayout == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_searchStockTopLayout = LayoutTopBarBinding.bind(searchStockTopLayout);

      id = R.id.show_stock_list_recyclerView;
      RecyclerView showStockListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (showStockListRecyclerView == null) {
        break missingId;
      }

      id = R.id.show_stock_top_guideline;
      Guideline showStockTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (showStockTopGuideline == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast requires a ConstraintLayout.
      return new ActivitySearchStockBinding((ConstraintLayout) rootView, clearTextImageView,
          imageView11, searchStockEditText, searchStockLeftGuideline, searchStockRightGuideline,
          binding_searchStockTopLayout, showStockListRecyclerView, showStockTopGuideline);
    }
    // Only reached through a break, so id here is always the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
