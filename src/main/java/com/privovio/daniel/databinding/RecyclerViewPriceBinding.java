/*
 * Binds the recycler_view_price item layout, giving direct access to its flash_view layout, four
 * text views for price, rate, turnover rate and volume, and the root, exposed both by getRoot and
 * as holderConstraintLayout. inflate builds the tree and passes it to bind, which resolves each
 * child by id in field order and either returns a complete binding or throws.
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

public final class RecyclerViewPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flashView;

  /**
   * Alias of rootView set in bind; it needs no id lookup.
   */
  @NonNull
  public final ConstraintLayout holderConstraintLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView rateTextView;

  @NonNull
  public final TextView turnOverRateTextView;

  @NonNull
  public final TextView volumeTextView;

  private RecyclerViewPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flashView, @NonNull ConstraintLayout holderConstraintLayout,
      @NonNull TextView priceTextView, @NonNull TextView rateTextView,
      @NonNull TextView turnOverRateTextView, @NonNull TextView volumeTextView) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.holderConstraintLayout = holderConstraintLayout;
    this.priceTextView = priceTextView;
    this.rateTextView = rateTextView;
    this.turnOverRateTextView = turnOverRateTextView;
    this.volumeTextView = volumeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root itself; when attachToParent
    // is true that root is then added with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewPriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flash_view;
      ConstraintLayout flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      // findChildViewById skips the root, so it is cast directly; a root of another class throws
      // ClassCastException here.
      ConstraintLayout holderConstraintLayout = (ConstraintLayout) rootView;

      // If price_textView and volume_textView are both absent, the block exits at price_textView
      // and only that name appears in the message.
      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.rate_textView;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.turnOverRate_textView;
      TextView turnOverRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (turnOverRateTextView == null) {
        break missingId;
      }

      id = R.id.volume_textView;
      TextView volumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeTextView == null) {
        break missingId;
      }

      return new RecyclerViewPriceBinding((ConstraintLayout) rootView, flashView,
          holderConstraintLayout, priceTextView, rateTextView, turnOverRateTextView,
          volumeTextView);
    }
    // The exception carries the full resource name of the id, for example one ending in
    // id/volume_textView, which is easier to match to the layout than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
