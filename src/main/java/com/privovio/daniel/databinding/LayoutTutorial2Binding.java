/*
 * Binds the layout_tutorial_2 layout and keeps its Button, Guideline and ImageView as public final
 * fields under a ConstraintLayout root. The inflate overloads create the tree and call bind, which
 * resolves the three ids one after another. The ids match those in the other tutorial bindings, so
 * only the layout resource chosen in inflate ties this class to layout_tutorial_2.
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

public final class LayoutTutorial2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button newbieTourButton;

  @NonNull
  public final Guideline newbieTourButtonTopGuideline;

  @NonNull
  public final ImageView newbieTourImageView;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private LayoutTutorial2Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutTutorial2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorial2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.layout_tutorial_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorial2Binding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup; a null result breaks out with id still set to the
    // missing view's id.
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

      return new LayoutTutorial2Binding((ConstraintLayout) rootView, newbieTourButton,
          newbieTourButtonTopGuideline, newbieTourImageView);
    }
    // If newbie_tour_button is absent, for instance, the message ends with
    // package:id/newbie_tour_button, the first id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
