/*
 * Binds the recycler_view_group item layout, exposing a flash_view layout, three text views for
 * group power rank, power rate and stock count, and the root again as holderConstraintLayout.
 * inflate builds the tree and delegates to bind, which looks up each child by id and throws a
 * NullPointerException naming the first absent one instead of returning a partial binding.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class RecyclerViewGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flashView;

  @NonNull
  public final TextView groupPowerRankTextView;

  @NonNull
  public final TextView groupPowerRateTextView;

  @NonNull
  public final TextView groupStockNumTextView;

  /**
   * Set from the root in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout holderConstraintLayout;

  private RecyclerViewGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flashView, @NonNull TextView groupPowerRankTextView,
      @NonNull TextView groupPowerRateTextView, @NonNull TextView groupStockNumTextView,
      @NonNull ConstraintLayout holderConstraintLayout) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.groupPowerRankTextView = groupPowerRankTextView;
    this.groupPowerRateTextView = groupPowerRateTextView;
    this.groupStockNumTextView = groupStockNumTextView;
    this.holderConstraintLayout = holderConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params but attaching is left to the addView below; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // flash_view is checked first, so a tree missing it and any text view reports flash_view.
      id = R.id.flash_view;
      ConstraintLayout flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      // Each typed assignment casts the found view, so a view of a different class at this id
      // throws ClassCastException instead of failing the null check.
      id = R.id.groupPowerRank_textView;
      TextView groupPowerRankTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupPowerRankTextView == null) {
        break missingId;
      }

      id = R.id.groupPowerRate_textView;
      TextView groupPowerRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupPowerRateTextView == null) {
        break missingId;
      }

      id = R.id.groupStockNum_textView;
      TextView groupStockNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupStockNumTextView == null) {
        break missingId;
      }

      // No id check needed: the root is the holder, and findChildViewById would skip it.
      ConstraintLayout holderConstraintLayout = (ConstraintLayout) rootView;

      return new RecyclerViewGroupBinding((ConstraintLayout) rootView, flashView,
          groupPowerRankTextView, groupPowerRateTextView, groupStockNumTextView,
          holderConstraintLayout);
    }
    // For a tree lacking only groupStockNum_textView, the first three lookups pass, id is left at
    // that id, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
