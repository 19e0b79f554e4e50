/*
 * Binds the layout_tutorial_3 layout: a ConstraintLayout root holding a Button, a Guideline and an
 * ImageView, each kept as a field. Either inflate overload builds the tree and passes its root to
 * bind, which checks the three ids in order and throws on the first one missing. The lookups are
 * the same as in the other tutorial bindings, and only the layout resource in inflate differs.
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

public final class LayoutTutorial3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button newbieTourButton;

  @NonNull
  public final Guideline newbieTourButtonTopGuideline;

  @NonNull
  public final ImageView newbieTourImageView;

  /**
   * Private, so a binding exists only once bind has found all three views.
   */
  private LayoutTutorial3Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button newbieTourButton, @NonNull Guideline newbieTourButtonTopGuideline,
      @NonNull ImageView newbieTourImageView) {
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
  public static LayoutTutorial3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the root detached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorial3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own root rather than parent; addView below attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.layout_tutorial_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorial3Binding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, leaving the block through a break keeps the id of
    // the view that was not found.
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

      return new LayoutTutorial3Binding((ConstraintLayout) rootView, newbieTourButton,
          newbieTourButtonTopGuideline, newbieTourImageView);
    }
    // For example, a missing newbie_tour_button_top_guideline gives
    // package:id/newbie_tour_button_top_guideline in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
