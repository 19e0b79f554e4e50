/*
 * Wraps the layout_tutorial_5 view tree in an object whose public final fields point at its
 * button, guideline and image view, so callers reach them without repeated lookups. Callers either
 * use inflate, which builds the tree and hands it to bind, or call bind on a tree they already
 * hold; bind finds and checks every required child before the object is created.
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

public final class LayoutTutorial5Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; because the constructor is private and only bind calls it, every
   * field of a returned binding is non-null.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button newbieTourButton;

  @NonNull
  public final Guideline newbieTourButtonTopGuideline;

  @NonNull
  public final ImageView newbieTourImageView;

  private LayoutTutorial5Binding(@NonNull ConstraintLayout rootView, @NonNull Button newbieTourButton,
      @NonNull Guideline newbieTourButtonTopGuideline, @NonNull ImageView newbieTourImageView) {
    this.rootView = rootView;
    this.newbieTourButton = newbieTourButton;
    this.newbieTourButtonTopGuideline = newbieTourButtonTopGuideline;
    this.newbieTourImageView = newbieTourImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorial5Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorial5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent for layout params without attaching; attaching
    // happens below, so parent must be non-null when attachToParent is true or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_tutorial_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorial5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.newbie_tour_button;
      Button newbieTourButton = ViewBindings.findChildViewById(rootView, id);
      if (newbieTourButton == null) {
        break missingId;
      }

      id = R.id.newbie_tour_button_top_guideline;
      Guideline newbieTourButtonTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (newbieTourButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.newbie_tour_imageView;
      ImageView newbieTourImageView = ViewBindings.findChildViewById(rootView, id);
      if (newbieTourImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout.
      return new LayoutTutorial5Binding((ConstraintLayout) rootView, newbieTourButton,
          newbieTourButtonTopGuideline, newbieTourImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
