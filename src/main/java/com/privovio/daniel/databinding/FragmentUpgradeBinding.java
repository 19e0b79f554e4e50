/*
 * Binds the upgrade fragment layout to typed fields, and one of those fields is a nested binding
 * for a top bar. inflate builds the tree from R.layout.fragment_upgrade and hands its root to
 * bind. bind looks up each child by id in a fixed order, wraps the top-bar view with
 * LayoutTopBarBinding.bind as soon as it is found, and builds the binding only when every lookup
 * succeeds. The first missing id is reported by its resource name in a NullPointerException.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class FragmentUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  /**
   * Holds a LayoutTopBarBinding rather than a view, so the top bar's own children are reached
   * through that binding's fields.
   */
  @NonNull
  public final LayoutTopBarBinding customFragmentTopLayout;

  @NonNull
  public final Guideline leftContentGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout purchaseContentLayout;

  @NonNull
  public final ImageView purchaseImageView;

  @NonNull
  public final ScrollView purchaseScrollerView;

  @NonNull
  public final Button recoverButton;

  @NonNull
  public final Guideline rightContentGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Button updateButton;

  /**
   * Called only from bind once all lookups have succeeded; the third parameter takes the nested
   * binding, not the raw top-bar view.
   */
  private FragmentUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout8,
      @NonNull LayoutTopBarBinding customFragmentTopLayout,
      @NonNull Guideline leftContentGuideline, @NonNull Guideline leftGuideline,
      @NonNull ConstraintLayout purchaseContentLayout, @NonNull ImageView purchaseImageView,
      @NonNull ScrollView purchaseScrollerView, @NonNull Button recoverButton,
      @NonNull Guideline rightContentGuideline, @NonNull Guideline rightGuideline,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.constraintLayout8 = constraintLayout8;
    this.customFragmentTopLayout = customFragmentTopLayout;
    this.leftContentGuideline = leftContentGuideline;
    this.leftGuideline = leftGuideline;
    this.purchaseContentLayout = purchaseContentLayout;
    this.purchaseImageView = purchaseImageView;
    this.purchaseScrollerView = purchaseScrollerView;
    this.recoverButton = recoverButton;
    this.rightContentGuideline = rightContentGuideline;
    this.rightGuideline = rightGuideline;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root; attaching afterwards
    // with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out here with id set to the view it wanted, skipping straight to
    // the throw.
    missingId: {
      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.custom_fragment_top_layout;
      // Found as a plain View because only its presence is checked here; what it must contain is
      // left to LayoutTopBarBinding.bind.
      View customFragmentTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFragmentTopLayout == null) {
        break missingId;
      }
      // Runs right after the top bar is found and before the later lookups; the raw view is not
      // kept, only the binding built from it.
      LayoutTopBarBinding binding_customFragmentTopLayout = LayoutTopBarBinding.bind(customFragmentTopLayout);

      id = R.id.left_content_guideline;
      Guideline leftContentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftContentGuideline == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.purchase_content_layout;
      ConstraintLayout purchaseContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseContentLayout == null) {
        break missingId;
      }

      id = R.id.purchase_imageView;
      ImageView purchaseImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseImageView == null) {
        break missingId;
      }

      id = R.id.purchase_ScrollerView;
      // A view under purchase_ScrollerView that is not a ScrollView passes the null check but
      // fails this assignment with ClassCastException.
      ScrollView purchaseScrollerView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseScrollerView == null) {
        break missingId;
      }

      id = R.id.recover_button;
      Button recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      id = R.id.right_content_guideline;
      Guideline rightContentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightContentGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Unlike the trend binding, no public field here aliases the root, so the root is reachable
      // only through getRoot; the cast requires the root to be a ConstraintLayout.
      return new FragmentUpgradeBinding((ConstraintLayout) rootView, constraintLayout8,
          binding_customFragmentTopLayout, leftContentGuideline, leftGuideline, purchaseContentLayout,
          purchaseImageView, purchaseScrollerView, recoverButton, rightContentGuideline, rightGuideline,
          updateButton);
    }
    // Reached only through a break. For example, if update_button is missing, id is
    // R.id.update_button, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
