/*
 * Binds the layout_top_bar layout: a ConstraintLayout root with four LinearLayout children and two
 * Guideline views, each kept as a public final field. Both inflate overloads build the tree and
 * pass its root to bind. bind looks up all six ids in a fixed order and calls the private
 * constructor only if none is missing.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout leftTopBarAddLayout;

  @NonNull
  public final Guideline middleLeftGuideline;

  @NonNull
  public final Guideline middleRightGuideline;

  @NonNull
  public final LinearLayout middleTopBarAddLayout;

  @NonNull
  public final LinearLayout rightSecondTopBarAddLinearLayout;

  @NonNull
  public final LinearLayout rightTopBarAddLayout;

  /**
   * Private, so instances come only from bind, which makes sure every argument is non-null before
   * getting here.
   */
  private LayoutTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftTopBarAddLayout, @NonNull Guideline middleLeftGuideline,
      @NonNull Guideline middleRightGuideline, @NonNull LinearLayout middleTopBarAddLayout,
      @NonNull LinearLayout rightSecondTopBarAddLinearLayout,
      @NonNull LinearLayout rightTopBarAddLayout) {
    this.rootView = rootView;
    this.leftTopBarAddLayout = leftTopBarAddLayout;
    this.middleLeftGuideline = middleLeftGuideline;
    this.middleRightGuideline = middleRightGuideline;
    this.middleTopBarAddLayout = middleTopBarAddLayout;
    this.rightSecondTopBarAddLinearLayout = rightSecondTopBarAddLinearLayout;
    this.rightTopBarAddLayout = rightTopBarAddLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no LayoutParams derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself; with true it would return
    // parent, and bind would search the parent instead. When attaching is requested, addView does
    // it afterwards.
    View root = inflater.inflate(R.layout.layout_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a null result breaks out with id naming the view
    // that was not found. The guidelines are required just like the layouts.
    missingId: {
      id = R.id.left_top_bar_add_layout;
      LinearLayout leftTopBarAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftTopBarAddLayout == null) {
        break missingId;
      }

      id = R.id.middle_left_guideline;
      Guideline middleLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleLeftGuideline == null) {
        break missingId;
      }

      id = R.id.middle_right_guideline;
      Guideline middleRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleRightGuideline == null) {
        break missingId;
      }

      id = R.id.middle_top_bar_add_layout;
      LinearLayout middleTopBarAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleTopBarAddLayout == null) {
        break missingId;
      }

      id = R.id.right_second_top_bar_add_linearLayout;
      LinearLayout rightSecondTopBarAddLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightSecondTopBarAddLinearLayout == null) {
        break missingId;
      }

      id = R.id.right_top_bar_add_layout;
      LinearLayout rightTopBarAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightTopBarAddLayout == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; a root that is not a ConstraintLayout fails this
      // cast.
      return new LayoutTopBarBinding((ConstraintLayout) rootView, leftTopBarAddLayout,
          middleLeftGuideline, middleRightGuideline, middleTopBarAddLayout,
          rightSecondTopBarAddLinearLayout, rightTopBarAddLayout);
    }
    // For example, a missing middle_right_guideline gives the name
    // package:id/middle_right_guideline, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
