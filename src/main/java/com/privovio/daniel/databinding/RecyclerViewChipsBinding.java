/*
 * Binds the recycler_view_chips item layout, whose twelve public fields cover a chip content
 * LinearLayout, six ratio and five-day text views, a flash_view layout, and a lock overlay made of
 * a layout, an image view and a text view. inflate creates the tree and bind resolves each child
 * by id in a fixed order, returning the binding only when all are present; holderConstraintLayout
 * is not looked up but set to the root itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class RecyclerViewChipsBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; holderConstraintLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout chipContentLinearLayout;

  @NonNull
  public final TextView corporationRatioTextView;

  @NonNull
  public final TextView fiveDaysCorporationTextView;

  @NonNull
  public final TextView fiveDaysForeignTextView;

  @NonNull
  public final TextView fiveDaysInvestTrustTextView;

  @NonNull
  public final ConstraintLayout flashView;

  @NonNull
  public final TextView foreignRatioTextView;

  @NonNull
  public final ConstraintLayout holderConstraintLayout;

  @NonNull
  public final TextView investTrustRatioTextView;

  @NonNull
  public final ImageView lockImageView;

  /**
   * Like lockImageView and lockViewLayout, this is an ordinary child found by id; bind does not
   * check that these sit inside lockViewLayout, only that each id exists somewhere below the root.
   */
  @NonNull
  public final TextView lockTextView;

  @NonNull
  public final ConstraintLayout lockViewLayout;

  private RecyclerViewChipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chipContentLinearLayout, @NonNull TextView corporationRatioTextView,
      @NonNull TextView fiveDaysCorporationTextView, @NonNull TextView fiveDaysForeignTextView,
      @NonNull TextView fiveDaysInvestTrustTextView, @NonNull ConstraintLayout flashView,
      @NonNull TextView foreignRatioTextView, @NonNull ConstraintLayout holderConstraintLayout,
      @NonNull TextView investTrustRatioTextView, @NonNull ImageView lockImageView,
      @NonNull TextView lockTextView, @NonNull ConstraintLayout lockViewLayout) {
    this.rootView = rootView;
    this.chipContentLinearLayout = chipContentLinearLayout;
    this.corporationRatioTextView = corporationRatioTextView;
    this.fiveDaysCorporationTextView = fiveDaysCorporationTextView;
    this.fiveDaysForeignTextView = fiveDaysForeignTextView;
    this.fiveDaysInvestTrustTextView = fiveDaysInvestTrustTextView;
    this.flashView = flashView;
    this.foreignRatioTextView = foreignRatioTextView;
    this.holderConstraintLayout = holderConstraintLayout;
    this.investTrustRatioTextView = investTrustRatioTextView;
    this.lockImageView = lockImageView;
    this.lockTextView = lockTextView;
    this.lockViewLayout = lockViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewChipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done here with addView so bind always receives the
    // layout's own root. With attachToParent true and a null parent, addView throws
    // NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.recycler_view_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewChipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order; for instance, if only lock_textView and lock_view_layout are
      // missing, every earlier lookup succeeds, id ends as lock_textView, and that is the one name
      // reported.
      id = R.id.chip_content_linearLayout;
      LinearLayout chipContentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipContentLinearLayout == null) {
        break missingId;
      }

      id = R.id.corporationRatio_textView;
      TextView corporationRatioTextView = ViewBindings.findChildViewById(rootView, id);
      if (corporationRatioTextView == null) {
        break missingId;
      }

      id = R.id.fiveDaysCorporation_textView;
      TextView fiveDaysCorporationTextView = ViewBindings.findChildViewById(rootView, id);
      if (fiveDaysCorporationTextView == null) {
        break missingId;
      }

      id = R.id.fiveDaysForeign_textView;
      TextView fiveDaysForeignTextView = ViewBindings.findChildViewById(rootView, id);
      if (fiveDaysForeignTextView == null) {
        break missingId;
      }

      id = R.id.fiveDaysInvestTrust_textView;
      TextView fiveDaysInvestTrustTextView = ViewBindings.findChildViewById(rootView, id);
      if (fiveDaysInvestTrustTextView == null) {
        break missingId;
      }

      id = R.id.flash_view;
      // flash_view is an id the other item bindings here use too; the search is confined to this
      // root's descendants, so it finds only this item's copy.
      ConstraintLayout flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.foreignRatio_textView;
      TextView foreignRatioTextView = ViewBindings.findChildViewById(rootView, id);
      if (foreignRatioTextView == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which skips the view passed in, so it is
      // cast directly; this throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout holderConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.investTrustRatio_textView;
      TextView investTrustRatioTextView = ViewBindings.findChildViewById(rootView, id);
      if (investTrustRatioTextView == null) {
        break missingId;
      }

      id = R.id.lockImageView;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.lock_textView;
      TextView lockTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockTextView == null) {
        break missingId;
      }

      id = R.id.lock_view_layout;
      ConstraintLayout lockViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockViewLayout == null) {
        break missingId;
      }

      // The same root cast as above; at this point all twelve public fields are non-null.
      return new RecyclerViewChipsBinding((ConstraintLayout) rootView, chipContentLinearLayout,
          corporationRatioTextView, fiveDaysCorporationTextView, fiveDaysForeignTextView,
          fiveDaysInvestTrustTextView, flashView, foreignRatioTextView, holderConstraintLayout,
          investTrustRatioTextView, lockImageView, lockTextView, lockViewLayout);
    }
    // Reached only through a break, so id always holds the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
