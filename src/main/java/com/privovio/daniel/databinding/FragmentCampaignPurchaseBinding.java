/*
 * Binds the views of the fragment_campaign_purchase layout: an image, four guidelines and a
 * button. The inflate overloads create the tree from R.layout.fragment_campaign_purchase and
 * delegate to bind. bind finds each of the six children by id in turn and builds the holder with
 * the layout's root. Any child absent from the tree ends bind with a NullPointerException naming
 * the first missing id.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

/**
 * All fields are final and set once by the private constructor, which bind alone calls.
 */
public final class FragmentCampaignPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Guideline purchaseButtonBottomGuideline;

  @NonNull
  public final Guideline purchaseButtonLeftGuideline;

  @NonNull
  public final Guideline purchaseButtonRightGuideline;

  @NonNull
  public final Guideline purchaseButtonTopGuideline;

  @NonNull
  public final Button updateButton;

  private FragmentCampaignPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull Guideline purchaseButtonBottomGuideline,
      @NonNull Guideline purchaseButtonLeftGuideline,
      @NonNull Guideline purchaseButtonRightGuideline,
      @NonNull Guideline purchaseButtonTopGuideline, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.purchaseButtonBottomGuideline = purchaseButtonBottomGuideline;
    this.purchaseButtonLeftGuideline = purchaseButtonLeftGuideline;
    this.purchaseButtonRightGuideline = purchaseButtonRightGuideline;
    this.purchaseButtonTopGuideline = purchaseButtonTopGuideline;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, which is the root of the tree the fields were
    // found in.
    return rootView;
  }

  @NonNull
  public static FragmentCampaignPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampaignPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout params
    // and leaves attaching to the check below.
    View root = inflater.inflate(R.layout.fragment_campaign_purchase, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampaignPurchaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup overwrites id before searching, so a break reports the current view. If
    // updateButton is missing, the five earlier lookups succeed and the message names
    // R.id.updateButton.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.purchase_button_bottom_guideline;
      Guideline purchaseButtonBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonBottomGuideline == null) {
        break missingId;
      }

      id = R.id.purchase_button_left_guideline;
      Guideline purchaseButtonLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonLeftGuideline == null) {
        break missingId;
      }

      id = R.id.purchase_button_right_guideline;
      Guideline purchaseButtonRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonRightGuideline == null) {
        break missingId;
      }

      id = R.id.purchase_button_top_guideline;
      Guideline purchaseButtonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.updateButton;
      // The generic findChildViewById result is cast to Button at this assignment, so a view of
      // another type under this id throws ClassCastException.
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // is a different type.
      return new FragmentCampaignPurchaseBinding((ConstraintLayout) rootView, imageView2,
          purchaseButtonBottomGuideline, purchaseButtonLeftGuideline, purchaseButtonRightGuideline,
          purchaseButtonTopGuideline, updateButton);
    }
    // Runs only after a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
