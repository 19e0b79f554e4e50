/*
 * Binds the layout_tutorial_1 layout, exposing a Button, a Guideline and an ImageView from a
 * ConstraintLayout root. inflate builds the tree and hands its root to bind, which checks the
 * three ids in order. LayoutTutorial2Binding, LayoutTutorial3Binding and LayoutTutorial4Binding
 * look up the same three ids. Because bind checks only those ids and the root type, it would also
 * accept a tree built from any of those layouts.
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

public final class LayoutTutorial1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button newbieTourButton;

  @NonNull
  public final Guideline newbieTourButtonTopGuideline;

  @NonNull
  public final ImageView newbieTourImageView;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private LayoutTutorial1Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutTutorial1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorial1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; the optional addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.layout_tutorial_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorial1Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out on a null result leaves it holding the id
    // that was missing.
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

      return new LayoutTutorial1Binding((ConstraintLayout) rootView, newbieTourButton,
          newbieTourButtonTopGuideline, newbieTourImageView);
    }
    // For example, a missing newbie_tour_imageView yields package:id/newbie_tour_imageView in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
