/*
 * Gives typed access to the views of the fragment_stock_picking layout: twenty-seven required
 * children plus the root. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up each child by id in a fixed order, wraps the included top bar in a
 * LayoutTopBarBinding, and calls the private constructor only when every lookup succeeds;
 * otherwise it throws, naming the first missing id. The fields are final and set once, so a
 * binding stays tied to the single view tree it was built from, and getRoot returns that tree's
 * top ConstraintLayout.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import com.privovio.daniel.module.customViews.RadiusTextView;

public final class FragmentStockPickingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own RadiusTextView, so the view with id add_custom_group_button in the
   * layout must be that class; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RadiusTextView addCustomGroupButton;

  @NonNull
  public final TextView bearRankTextView;

  @NonNull
  public final TextView bearRankUnitTextView;

  @NonNull
  public final TextView bullRankTextView;

  @NonNull
  public final TextView bullRankUnitTextView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView dealPriceTextView;

  @NonNull
  public final TextView groupClassTextView;

  @NonNull
  public final TextView legalPersonChipRankInfoTextView;

  /**
   * Guidelines are kept as fields like any other view; they are looked up and checked for null the
   * same way, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline legalPersonChipRankStartGuideline;

  @NonNull
  public final LinearLayout legalPersonRankLinearLayout;

  @NonNull
  public final ImageView lockRightArrowImageView;

  /**
   * The field name follows the id lock_title_constrainLayout, so renaming one means renaming the
   * other and every caller of the field.
   */
  @NonNull
  public final ConstraintLayout lockTitleConstrainLayout;

  @NonNull
  public final ImageView lockTitleImageView;

  @NonNull
  public final TextView lockTitleTextView;

  @NonNull
  public final TextView lockTitleTouchTextView;

  @NonNull
  public final TextView priceRateChangeTextView;

  @NonNull
  public final Guideline rankInformationMiddleGuideline;

  /**
   * The field name follows the id sotck_picking_left_guideline exactly, so both must change
   * together, along with any code that reads the field.
   */
  @NonNull
  public final Guideline sotckPickingLeftGuideline;

  @NonNull
  public final Guideline stockPickingRightGuideline;

  @NonNull
  public final LinearLayout stockPickingSwitchFragmentLayout;

  @NonNull
  public final LinearLayout stockPickingTabContainer;

  /**
   * Typed as HorizontalScrollView, separate from stockPickingTabContainer, which is a
   * LinearLayout; each is found by its own id.
   */
  @NonNull
  public final HorizontalScrollView stockPickingTabScrollerView;

  /**
   * A nested binding for the included top bar, not a View; the views inside the include are
   * reached through its fields.
   */
  @NonNull
  public final LayoutTopBarBinding stockPickingTopLayout;

  @NonNull
  public final ConstraintLayout stockRankInformationConstrainLayout;

  @NonNull
  public final ImageView upDownIconImageView;

  /**
   * Only bind calls this, and only after all twenty-seven lookups returned non-null, so no
   * argument is ever null here.
   */
  private FragmentStockPickingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadiusTextView addCustomGroupButton, @NonNull TextView bearRankTextView,
      @NonNull TextView bearRankUnitTextView, @NonNull TextView bullRankTextView,
      @NonNull TextView bullRankUnitTextView, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull TextView dealPriceTextView,
      @NonNull TextView groupClassTextView, @NonNull TextView legalPersonChipRankInfoTextView,
      @NonNull Guideline legalPersonChipRankStartGuideline,
      @NonNull LinearLayout legalPersonRankLinearLayout, @NonNull ImageView lockRightArrowImageView,
      @NonNull ConstraintLayout lockTitleConstrainLayout, @NonNull ImageView lockTitleImageView,
      @NonNull TextView lockTitleTextView, @NonNull TextView lockTitleTouchTextView,
      @NonNull TextView priceRateChangeTextView, @NonNull Guideline rankInformationMiddleGuideline,
      @NonNull Guideline sotckPickingLeftGuideline,
      @NonNull Guideline stockPickingRightGuideline,
      @NonNull LinearLayout stockPickingSwitchFragmentLayout,
      @NonNull LinearLayout stockPickingTabContainer,
      @NonNull HorizontalScrollView stockPickingTabScrollerView,
      @NonNull LayoutTopBarBinding stockPickingTopLayout,
      @NonNull ConstraintLayout stockRankInformationConstrainLayout,
      @NonNull ImageView upDownIconImageView) {
    this.rootView = rootView;
    this.addCustomGroupButton = addCustomGroupButton;
    this.bearRankTextView = bearRankTextView;
    this.bearRankUnitTextView = bearRankUnitTextView;
    this.bullRankTextView = bullRankTextView;
    this.bullRankUnitTextView = bullRankUnitTextView;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.dealPriceTextView = dealPriceTextView;
    this.groupClassTextView = groupClassTextView;
    this.legalPersonChipRankInfoTextView = legalPersonChipRankInfoTextView;
    this.legalPersonChipRankStartGuideline = legalPersonChipRankStartGuideline;
    this.legalPersonRankLinearLayout = legalPersonRankLinearLayout;
    this.lockRightArrowImageView = lockRightArrowImageView;
    this.lockTitleConstrainLayout = lockTitleConstrainLayout;
    this.lockTitleImageView = lockTitleImageView;
    this.lockTitleTextView = lockTitleTextView;
    this.lockTitleTouchTextView = lockTitleTouchTextView;
    this.priceRateChangeTextView = priceRateChangeTextView;
    this.rankInformationMiddleGuideline = rankInformationMiddleGuideline;
    this.sotckPickingLeftGuideline = sotckPickingLeftGuideline;
    this.stockPickingRightGuideline = stockPickingRightGuideline;
    this.stockPickingSwitchFragmentLayout = stockPickingSwitchFragmentLayout;
    this.stockPickingTabContainer = stockPickingTabContainer;
    this.stockPickingTabScrollerView = stockPickingTabScrollerView;
    this.stockPickingTopLayout = stockPickingTopLayout;
    this.stockRankInformationConstrainLayout = stockRankInformationConstrainLayout;
    this.upDownIconImageView = upDownIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockPickingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached and without layout params from a
    // container; the caller adds getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockPickingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; parent only supplies layout
    // params, and attaching is handled by the addView below when asked for.
    View root = inflater.inflate(R.layout.fragment_stock_picking, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException, so a
    // caller asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout; rootView must be a ConstraintLayout, or the
   * cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentStockPickingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code at its end, with
    // id still holding the id that failed.
    missingId: {
      id = R.id.add_custom_group_button;
      // The type on the left decides the expected class; findChildViewById returns it without a
      // check of its own, so a view of another class fails here with ClassCastException, not with
      // the missing-view error.
      RadiusTextView addCustomGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addCustomGroupButton == null) {
        break missingId;
      }

      id = R.id.bear_rank_textView;
      TextView bearRankTextView = ViewBindings.findChildViewById(rootView, id);
      if (bearRankTextView == null) {
        break missingId;
      }

      id = R.id.bear_rank_unit_textView;
      TextView bearRankUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (bearRankUnitTextView == null) {
        break missingId;
      }

      id = R.id.bull_rank_textView;
      TextView bullRankTextView = ViewBindings.findChildViewById(rootView, id);
      if (bullRankTextView == null) {
        break missingId;
      }

      id = R.id.bull_rank_unit_textView;
      TextView bullRankUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (bullRankUnitTextView == null) {
        break missingId;
      }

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

      id = R.id.deal_price_textView;
      TextView dealPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (dealPriceTextView == null) {
        break missingId;
      }

      id = R.id.group_class_textView;
      TextView groupClassTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupClassTextView == null) {
        break missingId;
      }

      // Ids in this layout mix styles, such as legalPerson_chipRank_info_textView next to
      // legal_person_rank_linearLayout, and the lookups use each exactly as declared.
      id = R.id.legalPerson_chipRank_info_textView;
      TextView legalPersonChipRankInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (legalPersonChipRankInfoTextView == null) {
        break missingId;
      }

      id = R.id.legalPerson_chipRank_start_guideline;
      Guideline legalPersonChipRankStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (legalPersonChipRankStartGuideline == null) {
        break missingId;
      }

      id = R.id.legal_person_rank_linearLayout;
      LinearLayout legalPersonRankLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalPersonRankLinearLayout == null) {
        break missingId;
      }

      id = R.id.lock_right_arrow_imageView;
      ImageView lockRightArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockRightArrowImageView == null) {
        break missingId;
      }

      id = R.id.lock_title_constrainLayout;
      ConstraintLayout lockTitleConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockTitleConstrainLayout == null) {
        break missingId;
      }

      id = R.id.lock_title_imageView;
      ImageView lockTitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockTitleImageView == null) {
        break missingId;
      }

      id = R.id.lock_title_textView;
      TextView lockTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockTitleTextView == null) {
        break missingId;
      }

      id = R.id.lock_title_touch_textView;
      TextView lockTitleTouchTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockTitleTouchTextView == null) {
        break missingId;
      }

      id = R.id.price_rateChange_textView;
      TextView priceRateChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceRateChangeTextView == null) {
        break missingId;
      }

      id = R.id.rank_information_middle_guideline;
      Guideline rankInformationMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rankInformationMiddleGuideline == null) {
        break missingId;
      }

      // Uses the id under the same sotck spelling as its field.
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

      id = R.id.stock_picking_tab_container;
      LinearLayout stockPickingTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockPickingTabContainer == null) {
        break missingId;
      }

      id = R.id.stock_picking_tab_scroller_view;
      HorizontalScrollView stockPickingTabScrollerView = ViewBindings.findChildViewById(rootView, id);
      if (stockPickingTabScrollerView == null) {
        break missingId;
      }

      id = R.id.stock_picking_top_layout;
      // The include is found as a plain View first, so a missing include is reported with this id
      // before its inner views are ever looked at.
      View stockPickingTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockPickingTopLayout == null) {
        break missingId;
      }
      // LayoutTopBarBinding.bind does the checks for the views inside the include, and the result,
      // not the View, goes into the constructor.
      LayoutTopBarBinding binding_stockPickingTopLayout = LayoutTopBarBinding.bind(stockPickingTopLayout);

      id = R.id.stock_rank_information_constrainLayout;
      ConstraintLayout stockRankInformationConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockRankInformationConstrainLayout == null) {
        break missingId;
      }

      id = R.id.up_down_icon_imageView;
      ImageView upDownIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (upDownIconImageView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the argument order must match the constructor's
      // parameter list, since several neighbouring parameters share a type and a swap would still
      // compile.
      return new FragmentStockPickingBinding((ConstraintLayout) rootView, addCustomGroupButton,
          bearRankTextView, bearRankUnitTextView, bullRankTextView, bullRankUnitTextView,
          constraintLayout3, constraintLayout4, dealPriceTextView, groupClassTextView,
          legalPersonChipRankInfoTextView, legalPersonChipRankStartGuideline,
          legalPersonRankLinearLayout, lockRightArrowImageView, lockTitleConstrainLayout,
          lockTitleImageView, lockTitleTextView, lockTitleTouchTextView, priceRateChangeTextView,
          rankInformationMiddleGuideline, sotckPickingLeftGuideline, stockPickingRightGuideline,
          stockPickingSwitchFragmentLayout, stockPickingTabContainer, stockPickingTabScrollerView,
          binding_stockPickingTopLayout, stockRankInformationConstrainLayout, upDownIconImageView);
    }
    // Turns the int id of the first missing view into its resource name, such as
    // com.privovio.daniel:id/add_custom_group_button, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller either gets a complete binding or an exception
    // naming the view to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
