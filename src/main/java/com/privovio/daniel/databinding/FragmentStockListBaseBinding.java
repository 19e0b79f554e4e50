/*
 * Gives typed, non-null access to the seventeen child views of the stock-list base layout, one of
 * which is wrapped in a nested binding for the included double-recycler layout. The inflate
 * overloads create the view tree and pass its root to bind, and callers with an existing root call
 * bind directly. bind looks up each child id in turn, builds the nested binding as soon as its
 * view is found, and calls the private constructor only after the last lookup succeeds. Any
 * missing view makes bind throw with the missing id's name, so a returned instance never has an
 * unset field.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Fields are final and set once, so the references stay tied to the views that existed when bind
 * ran.
 */
public final class FragmentStockListBaseBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout before storing it here, so the layout's root must
   * be of that type or the cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customGroupLimitationLayout;

  @NonNull
  public final LinearLayout dataTabLayout;

  /**
   * Holds a binding object for the included layout rather than the included view itself; the
   * children of that layout are reached through it.
   */
  @NonNull
  public final LayoutDoubleRecyclerview2Binding doubleRecyclerView;

  @NonNull
  public final CardView insideCardView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView nonStockInfoAfterImgTextView;

  @NonNull
  public final TextView nonStockInfoBeforeImgTextView;

  @NonNull
  public final ConstraintLayout nonStockInfoContainerLayout;

  @NonNull
  public final TextView nonStockInfoFirstLineTextView;

  @NonNull
  public final ImageView nonStockInfoImg;

  @NonNull
  public final ConstraintLayout nonStockInfoTouchLayout;

  @NonNull
  public final CardView outsideCardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ConstraintLayout tabConstrainLayout;

  @NonNull
  public final HorizontalScrollView tabScrollView;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private FragmentStockListBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customGroupLimitationLayout,
      @NonNull LinearLayout dataTabLayout,
      @NonNull LayoutDoubleRecyclerview2Binding doubleRecyclerView,
      @NonNull CardView insideCardView, @NonNull Guideline leftGuideline,
      @NonNull TextView nonStockInfoAfterImgTextView,
      @NonNull TextView nonStockInfoBeforeImgTextView,
      @NonNull ConstraintLayout nonStockInfoContainerLayout,
      @NonNull TextView nonStockInfoFirstLineTextView, @NonNull ImageView nonStockInfoImg,
      @NonNull ConstraintLayout nonStockInfoTouchLayout, @NonNull CardView outsideCardView,
      @NonNull ProgressBar progressBar, @NonNull Guideline rightGuideline,
      @NonNull ConstraintLayout tabConstrainLayout, @NonNull HorizontalScrollView tabScrollView,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.customGroupLimitationLayout = customGroupLimitationLayout;
    this.dataTabLayout = dataTabLayout;
    this.doubleRecyclerView = doubleRecyclerView;
    this.insideCardView = insideCardView;
    this.leftGuideline = leftGuideline;
    this.nonStockInfoAfterImgTextView = nonStockInfoAfterImgTextView;
    this.nonStockInfoBeforeImgTextView = nonStockInfoBeforeImgTextView;
    this.nonStockInfoContainerLayout = nonStockInfoContainerLayout;
    this.nonStockInfoFirstLineTextView = nonStockInfoFirstLineTextView;
    this.nonStockInfoImg = nonStockInfoImg;
    this.nonStockInfoTouchLayout = nonStockInfoTouchLayout;
    this.outsideCardView = outsideCardView;
    this.progressBar = progressBar;
    this.rightGuideline = rightGuideline;
    this.tabConstrainLayout = tabConstrainLayout;
    this.tabScrollView = tabScrollView;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockListBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false, leaving
    // the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater never attaches; any parent only contributes layout
    // parameters, and the optional attach happens in the next step.
    View root = inflater.inflate(R.layout.fragment_stock_list_base, parent, false);
    // Requires a non-null parent when true, since addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockListBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this labeled block straight to the throw; the return at its end
    // is reached only when all seventeen lookups succeeded.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the first id, in this fixed
      // order, whose view was absent.
      id = R.id.custom_group_limitationLayout;
      ConstraintLayout customGroupLimitationLayout = ViewBindings.findChildViewById(rootView, id);
      if (customGroupLimitationLayout == null) {
        break missingId;
      }

      id = R.id.data_tab_layout;
      LinearLayout dataTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataTabLayout == null) {
        break missingId;
      }

      id = R.id.double_recyclerView;
      View doubleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (doubleRecyclerView == null) {
        break missingId;
      }
      // The nested binding is built here, before the remaining lookups; if a later view such as
      // tab_scroll_view is missing, this bind has already run, every earlier check has passed, and
      // id equals R.id.tab_scroll_view when the exception is thrown.
      LayoutDoubleRecyclerview2Binding binding_doubleRecyclerView = LayoutDoubleRecyclerview2Binding.bind(doubleRecyclerView);

      id = R.id.inside_card_view;
      CardView insideCardView = ViewBindings.findChildViewById(rootView, id);
      if (insideCardView == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.nonStockInfo_afterImg_textView;
      TextView nonStockInfoAfterImgTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonStockInfoAfterImgTextView == null) {
        break missingId;
      }

      id = R.id.nonStockInfo_beforeImg_textView;
      TextView nonStockInfoBeforeImgTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonStockInfoBeforeImgTextView == null) {
        break missingId;
      }

      id = R.id.nonStockInfo_container_layout;
      ConstraintLayout nonStockInfoContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonStockInfoContainerLayout == null) {
        break missingId;
      }

      id = R.id.nonStockInfo_firstLine_textView;
      TextView nonStockInfoFirstLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonStockInfoFirstLineTextView == null) {
        break missingId;
      }

      id = R.id.nonStockInfo_img;
      ImageView nonStockInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (nonStockInfoImg == null) {
        break missingId;
      }

      id = R.id.nonStockInfo_touchLayout;
      ConstraintLayout nonStockInfoTouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonStockInfoTouchLayout == null) {
        break missingId;
      }

      id = R.id.outside_card_view;
      CardView outsideCardView = ViewBindings.findChildViewById(rootView, id);
      if (outsideCardView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.tab_constrain_layout;
      ConstraintLayout tabConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabConstrainLayout == null) {
        break missingId;
      }

      id = R.id.tab_scroll_view;
      HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollView == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The nested binding, not the raw view, is passed as the fourth argument, matching the
      // constructor's LayoutDoubleRecyclerview2Binding parameter.
      return new FragmentStockListBaseBinding((ConstraintLayout) rootView,
          customGroupLimitationLayout, dataTabLayout, binding_doubleRecyclerView, insideCardView,
          leftGuideline, nonStockInfoAfterImgTextView, nonStockInfoBeforeImgTextView,
          nonStockInfoContainerLayout, nonStockInfoFirstLineTextView, nonStockInfoImg,
          nonStockInfoTouchLayout, outsideCardView, progressBar, rightGuideline,
          tabConstrainLayout, tabScrollView, topGuideline);
    }
    // Resolves the id left over from the failed lookup to its resource name so the
    // NullPointerException message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
