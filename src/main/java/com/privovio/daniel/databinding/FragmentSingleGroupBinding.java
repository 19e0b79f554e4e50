/*
 * Holds typed, non-null references to the views of the single-group layout, including a nested
 * binding for its included top bar. Both inflate overloads create the view tree and hand the root
 * to bind, which also serves callers that inflated the layout themselves. bind resolves sixteen
 * child ids in a fixed order, wraps the top-bar view in its own binding object, and only then
 * calls the private constructor. A missing id ends the process with an exception, so no instance
 * ever has an unset field.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * All fields are final and assigned once in the constructor, so a binding keeps pointing at the
 * same views for its lifetime.
 */
public final class FragmentSingleGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a ConstraintLayout because bind casts the given root view to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cardViewTopView;

  @NonNull
  public final ImageView filterImageView;

  @NonNull
  public final LinearLayout filterLinearLayout;

  @NonNull
  public final HorizontalScrollView filterScrollView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView groupConditionTextView;

  @NonNull
  public final TextView groupRankInfoTextView;

  @NonNull
  public final TextView groupRankValueTextView;

  @NonNull
  public final TextView groupRateInfoTextView;

  @NonNull
  public final TextView groupRateValueTextView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rankInfoStartGuideline;

  @NonNull
  public final Guideline rateInfoStartGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView textView7;

  /**
   * Unlike the other fields, this holds a binding object rather than a view; bind builds it from
   * the view found under top_barLayout, and the top bar's own children are reached through it.
   */
  @NonNull
  public final LayoutTopBarBinding topBarLayout;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private FragmentSingleGroupBinding(@NonNull ConstraintLayout rootView, @NonNull View cardViewTopView,
      @NonNull ImageView filterImageView, @NonNull LinearLayout filterLinearLayout,
      @NonNull HorizontalScrollView filterScrollView, @NonNull FrameLayout frameLayout,
      @NonNull TextView groupConditionTextView, @NonNull TextView groupRankInfoTextView,
      @NonNull TextView groupRankValueTextView, @NonNull TextView groupRateInfoTextView,
      @NonNull TextView groupRateValueTextView, @NonNull Guideline leftGuideline,
      @NonNull Guideline rankInfoStartGuideline, @NonNull Guideline rateInfoStartGuideline,
      @NonNull Guideline rightGuideline, @NonNull TextView textView7,
      @NonNull LayoutTopBarBinding topBarLayout) {
    this.rootView = rootView;
    this.cardViewTopView = cardViewTopView;
    this.filterImageView = filterImageView;
    this.filterLinearLayout = filterLinearLayout;
    this.filterScrollView = filterScrollView;
    this.frameLayout = frameLayout;
    this.groupConditionTextView = groupConditionTextView;
    this.groupRankInfoTextView = groupRankInfoTextView;
    this.groupRankValueTextView = groupRankValueTextView;
    this.groupRateInfoTextView = groupRateInfoTextView;
    this.groupRateValueTextView = groupRateValueTextView;
    this.leftGuideline = leftGuideline;
    this.rankInfoStartGuideline = rankInfoStartGuideline;
    this.rateInfoStartGuideline = rateInfoStartGuideline;
    this.rightGuideline = rightGuideline;
    this.textView7 = textView7;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by hand below, so the returned root is
    // always the layout's own top view and never the parent.
    View root = inflater.inflate(R.layout.fragment_single_group, parent, false);
    // When true, parent must not be null, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block bypasses the return and reaches the throw after it; the
    // block ends normally only by returning a fully built binding.
    missingId: {
      // id is updated before every lookup, so on a break it is the id of the first view that was
      // not found; if filter_imageView is missing while cardView_top_view exists, id equals
      // R.id.filter_imageView at the throw.
      id = R.id.cardView_top_view;
      View cardViewTopView = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTopView == null) {
        break missingId;
      }

      id = R.id.filter_imageView;
      ImageView filterImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.filter_linearLayout;
      LinearLayout filterLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLinearLayout == null) {
        break missingId;
      }

      id = R.id.filter_scrollView;
      HorizontalScrollView filterScrollView = ViewBindings.findChildViewById(rootView, id);
      if (filterScrollView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.groupCondition_textView;
      TextView groupConditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupConditionTextView == null) {
        break missingId;
      }

      id = R.id.groupRank_info_textView;
      TextView groupRankInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupRankInfoTextView == null) {
        break missingId;
      }

      id = R.id.groupRank_value_textView;
      TextView groupRankValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupRankValueTextView == null) {
        break missingId;
      }

      id = R.id.groupRate_Info_textView;
      TextView groupRateInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupRateInfoTextView == null) {
        break missingId;
      }

      id = R.id.groupRate_value_textView;
      TextView groupRateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupRateValueTextView == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.rankInfo_start_guideline;
      Guideline rankInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rankInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.rateInfo_start_guideline;
      Guideline rateInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rateInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.top_barLayout;
      // Looked up as a plain View first, because the included layout's root is what its own
      // binding needs.
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // The nested binding is created only after the null check above, so LayoutTopBarBinding.bind
      // never receives null from here.
      LayoutTopBarBinding binding_topBarLayout = LayoutTopBarBinding.bind(topBarLayout);

      return new FragmentSingleGroupBinding((ConstraintLayout) rootView, cardViewTopView,
          filterImageView, filterLinearLayout, filterScrollView, frameLayout, groupConditionTextView,
          groupRankInfoTextView, groupRankValueTextView, groupRateInfoTextView,
          groupRateValueTextView, leftGuideline, rankInfoStartGuideline, rateInfoStartGuideline,
          rightGuideline, textView7, binding_topBarLayout);
    }
    // Builds the message from the resource name of the missing id and reports it as a
    // NullPointerException, so the failure names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
