/*
 * Wraps an inflated purchase-dialog layout and exposes its child views as typed, non-null fields.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated root to bind, and both routes end in bind. bind looks up each required child by id and
 * calls the private constructor only when every lookup succeeded. If any child is absent, bind
 * throws instead of returning a partly filled object, so a caller holding an instance can use
 * every field without null checks.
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
import androidx.viewpager.widget.ViewPager;

import com.privovio.daniel.R;
import com.privovio.daniel.module.customViews.RadiusTextView;
import com.rd.PageIndicatorView;

/**
 * Instances do not change: every field is final and set once by the constructor, which only bind
 * calls.
 */
public final class FragmentPurchaseDialogBinding implements ViewBinding {
  /**
   * Returned through getRoot; bind casts the passed root to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossImageView;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final ViewPager purchaseImageViewPager;

  @NonNull
  public final Guideline purchaseLeftMargindGuideline;

  @NonNull
  public final RadiusTextView purchaseRadiusTextView;

  @NonNull
  public final Guideline purchaseRightMargindGuideline;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final View view;

  private FragmentPurchaseDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crossImageView, @NonNull PageIndicatorView pageIndicatorView,
      @NonNull ViewPager purchaseImageViewPager, @NonNull Guideline purchaseLeftMargindGuideline,
      @NonNull RadiusTextView purchaseRadiusTextView,
      @NonNull Guideline purchaseRightMargindGuideline, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull View view) {
    this.rootView = rootView;
    this.crossImageView = crossImageView;
    this.pageIndicatorView = pageIndicatorView;
    this.purchaseImageViewPager = purchaseImageViewPager;
    this.purchaseLeftMargindGuideline = purchaseLeftMargindGuideline;
    this.purchaseRadiusTextView = purchaseRadiusTextView;
    this.purchaseRightMargindGuideline = purchaseRightMargindGuideline;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is attached nowhere and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout
    // parameters; attaching is done explicitly below, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_purchase_dialog, parent, false);
    // A true attachToParent with a null parent calls addView on null and throws
    // NullPointerException, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks out of this labeled block, skipping the return and
    // falling through to the throw below; only a run in which all nine lookups succeed reaches the
    // constructor.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was
      // missing; for example, if pageIndicatorView is absent, id holds R.id.pageIndicatorView when
      // control leaves the block.
      id = R.id.cross_imageView;
      ImageView crossImageView = ViewBindings.findChildViewById(rootView, id);
      if (crossImageView == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.purchase_image_viewPager;
      ViewPager purchaseImageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (purchaseImageViewPager == null) {
        break missingId;
      }

      id = R.id.purchase_left_margind_guideline;
      Guideline purchaseLeftMargindGuideline = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLeftMargindGuideline == null) {
        break missingId;
      }

      id = R.id.purchase_radius_textView;
      RadiusTextView purchaseRadiusTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRadiusTextView == null) {
        break missingId;
      }

      id = R.id.purchase_right_margind_guideline;
      Guideline purchaseRightMargindGuideline = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRightMargindGuideline == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentPurchaseDialogBinding((ConstraintLayout) rootView, crossImageView,
          pageIndicatorView, purchaseImageViewPager, purchaseLeftMargindGuideline,
          purchaseRadiusTextView, purchaseRightMargindGuideline, textView5, textView6, view);
    }
    // Turns the numeric id into its resource name for the message, so the exception reports which
    // view was not found rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
