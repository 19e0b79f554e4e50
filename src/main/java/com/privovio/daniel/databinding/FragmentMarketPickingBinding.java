/*
 * Bundles typed references to the views of the fragment_market_picking layout: five buttons, price
 * text views, an icon, a card, guidelines, containers and the binding of an included top bar.
 * inflate inflates the layout and passes the root to bind, which can also be used on a root
 * inflated elsewhere. bind looks up fifteen ids in sequence and wraps the included top bar in its
 * own binding. It either returns a fully filled object or throws naming the first id it could not
 * resolve. All fields are final, so the object does not change after bind.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

/**
 * Only bind can create an instance, through the private constructor, so no public field of a
 * returned binding is null.
 */
public final class FragmentMarketPickingBinding implements ViewBinding {
  /**
   * Root behind getRoot; bind takes it from its argument by cast, not from an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final Button dayKTouchButton;

  @NonNull
  public final TextView dealPriceTextView;

  @NonNull
  public final Button forumTouchButton;

  @NonNull
  public final Button indicatorTouchButton;

  @NonNull
  public final CardView outsideCardView;

  @NonNull
  public final TextView priceRateChangeTextView;

  @NonNull
  public final Guideline sotckPickingLeftGuideline;

  @NonNull
  public final Guideline stockPickingRightGuideline;

  @NonNull
  public final LinearLayout stockPickingSwitchFragmentLayout;

  /**
   * Holds a nested binding rather than a view, built by LayoutTopBarBinding.bind from the view
   * found under stock_picking_top_layout.
   */
  @NonNull
  public final LayoutTopBarBinding stockPickingTopLayout;

  @NonNull
  public final Button trendTouchButton;

  @NonNull
  public final ImageView upDownIconImageView;

  @NonNull
  public final Button weekKTouchButton;

  private FragmentMarketPickingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
      @NonNull Button dayKTouchButton, @NonNull TextView dealPriceTextView,
      @NonNull Button forumTouchButton, @NonNull Button indicatorTouchButton,
      @NonNull CardView outsideCardView, @NonNull TextView priceRateChangeTextView,
      @NonNull Guideline sotckPickingLeftGuideline, @NonNull Guideline stockPickingRightGuideline,
      @NonNull LinearLayout stockPickingSwitchFragmentLayout,
      @NonNull LayoutTopBarBinding stockPickingTopLayout, @NonNull Button trendTouchButton,
      @NonNull ImageView upDownIconImageView, @NonNull Button weekKTouchButton) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.dayKTouchButton = dayKTouchButton;
    this.dealPriceTextView = dealPriceTextView;
    this.forumTouchButton = forumTouchButton;
    this.indicatorTouchButton = indicatorTouchButton;
    this.outsideCardView = outsideCardView;
    this.priceRateChangeTextView = priceRateChangeTextView;
    this.sotckPickingLeftGuideline = sotckPickingLeftGuideline;
    this.stockPickingRightGuideline = stockPickingRightGuideline;
    this.stockPickingSwitchFragmentLayout = stockPickingSwitchFragmentLayout;
    this.stockPickingTopLayout = stockPickingTopLayout;
    this.trendTouchButton = trendTouchButton;
    this.upDownIconImageView = upDownIconImageView;
    this.weekKTouchButton = weekKTouchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and does not attach, leaving the caller to insert getRoot() into a
   * hierarchy.
   */
  @NonNull
  public static FragmentMarketPickingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketPickingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's root, the view bind must
    // receive; the parent, if any, is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_market_picking, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fifteen lookups run in the order below, and the first null one ends the search. For example,
   * if constraintLayout3 and constraintLayout4 are found but day_k_touch_button is missing, id
   * holds R.id.day_k_touch_button when the block is left. The exception then names it, and the
   * twelve ids after it are never checked.
   */
  @NonNull
  public static FragmentMarketPickingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the return inside this block leaves normally; every break lands on the exception code
    // below it.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.day_k_touch_button;
      Button dayKTouchButton = ViewBindings.findChildViewById(rootView, id);
      if (dayKTouchButton == null) {
        break missingId;
      }

      id = R.id.deal_price_textView;
      TextView dealPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (dealPriceTextView == null) {
        break missingId;
      }

      id = R.id.forum_touch_button;
      Button forumTouchButton = ViewBindings.findChildViewById(rootView, id);
      if (forumTouchButton == null) {
        break missingId;
      }

      id = R.id.indicator_touch_button;
      Button indicatorTouchButton = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTouchButton == null) {
        break missingId;
      }

      id = R.id.outside_cardView;
      // A view under this id of another class would fail here with ClassCastException, since the
      // result type comes from the variable, not from a check.
      CardView outsideCardView = ViewBindings.findChildViewById(rootView, id);
      if (outsideCardView == null) {
        break missingId;
      }

      id = R.id.price_rate_change_textView;
      TextView priceRateChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceRateChangeTextView == null) {
        break missingId;
      }

      id = R.id.sotck_picking_left_guideline;
      Guideline sotckPickingLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sotckPickingLeftGuideline == null) {
        break missingId;
      }

      id = R.id.stock_picking_right_guideline;
      Guideline stockPickingRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (stockPickingRightGuideline == null) {
        break missingId;
      }

      id = R.id.stock_picking_switch_fragment_layout;
      LinearLayout stockPickingSwitchFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockPickingSwitchFragmentLayout == null) {
        break missingId;
      }

      id = R.id.stock_picking_top_layout;
      // Looked up as a plain View because this id marks an included layout whose root is handed to
      // LayoutTopBarBinding.bind rather than stored directly.
      View stockPickingTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockPickingTopLayout == null) {
        break missingId;
      }
      // Runs only after the null check above. Any exception it throws is not caught here, so it
      // propagates out of this bind without passing through the missing-id message.
      LayoutTopBarBinding binding_stockPickingTopLayout = LayoutTopBarBinding.bind(stockPickingTopLayout);

      id = R.id.trend_touch_button;
      Button trendTouchButton = ViewBindings.findChildViewById(rootView, id);
      if (trendTouchButton == null) {
        break missingId;
      }

      id = R.id.up_down_icon_imageView;
      ImageView upDownIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (upDownIconImageView == null) {
        break missingId;
      }

      id = R.id.week_k_touch_button;
      Button weekKTouchButton = ViewBindings.findChildViewById(rootView, id);
      if (weekKTouchButton == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new FragmentMarketPickingBinding((ConstraintLayout) rootView, constraintLayout3,
          constraintLayout4, dayKTouchButton, dealPriceTextView, forumTouchButton,
          indicatorTouchButton, outsideCardView, priceRateChangeTextView, sotckPickingLeftGuideline,
          stockPickingRightGuideline, stockPickingSwitchFragmentLayout, binding_stockPickingTopLayout,
          trendTouchButton, upDownIconImageView, weekKTouchButton);
    }
    // id still holds the value set just before the failed lookup, so the name matches the view
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
