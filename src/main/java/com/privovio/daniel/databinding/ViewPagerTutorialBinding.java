/*
 * Binds the view_pager_tutorial layout: a ConstraintLayout root with an ImageView, a Button and
 * four Guidelines, all found by id. inflate builds the tree, and bind finds the six ids in field
 * order, throwing NullPointerException at the first missing one. Only when all are found does the
 * private constructor store them. The root's type is checked by a cast at construction.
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

public final class ViewPagerTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are views in the tree, so they are looked up and null-checked like any other child,
   * and each must exist in the layout for binding to succeed.
   */
  @NonNull
  public final Guideline tutorialDownGuideline;

  @NonNull
  public final ImageView tutorialImageView;

  @NonNull
  public final Guideline tutorialLeftGuideline;

  @NonNull
  public final Guideline tutorialRightGuideline;

  @NonNull
  public final Guideline tutorialUpGuideline;

  @NonNull
  public final Button virtualNextButton;

  /**
   * Private, so instances come only from bind with all six views already confirmed.
   */
  private ViewPagerTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline tutorialDownGuideline, @NonNull ImageView tutorialImageView,
      @NonNull Guideline tutorialLeftGuideline, @NonNull Guideline tutorialRightGuideline,
      @NonNull Guideline tutorialUpGuideline, @NonNull Button virtualNextButton) {
    this.rootView = rootView;
    this.tutorialDownGuideline = tutorialDownGuideline;
    this.tutorialImageView = tutorialImageView;
    this.tutorialLeftGuideline = tutorialLeftGuideline;
    this.tutorialRightGuideline = tutorialRightGuideline;
    this.tutorialUpGuideline = tutorialUpGuideline;
    this.virtualNextButton = virtualNextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for LayoutParams only. The root joins it below only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_pager_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if the down guideline and the image are found but tutorial_left_guideline is not,
   * id holds R.id.tutorial_left_guideline at the break, and the right and up guidelines and the
   * button are never looked up.
   */
  @NonNull
  public static ViewPagerTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tutorial_down_guideline;
      Guideline tutorialDownGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDownGuideline == null) {
        break missingId;
      }

      id = R.id.tutorial_imageView;
      ImageView tutorialImageView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImageView == null) {
        break missingId;
      }

      id = R.id.tutorial_left_guideline;
      Guideline tutorialLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLeftGuideline == null) {
        break missingId;
      }

      id = R.id.tutorial_right_guideline;
      Guideline tutorialRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRightGuideline == null) {
        break missingId;
      }

      id = R.id.tutorial_up_guideline;
      Guideline tutorialUpGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tutorialUpGuideline == null) {
        break missingId;
      }

      // The last check, so a message naming virtual_next_button means every guideline and the
      // image were found.
      id = R.id.virtual_next_button;
      Button virtualNextButton = ViewBindings.findChildViewById(rootView, id);
      if (virtualNextButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, even though
      // all lookups succeeded.
      return new ViewPagerTutorialBinding((ConstraintLayout) rootView, tutorialDownGuideline,
          tutorialImageView, tutorialLeftGuideline, tutorialRightGuideline, tutorialUpGuideline,
          virtualNextButton);
    }
    // The id is reported by its package:type/entry resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
