/*
 * Binds layout_forum_input, which holds an ImageView, two Guidelines and a RadiusEditText under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind looks the four children up in a
 * fixed order and stops at the first one that is missing, throwing with its resource name. The
 * finished binding holds all four views.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.module.customViews.RadiusEditText;

public final class LayoutForumInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView inputButtonImageView;

  @NonNull
  public final Guideline inputLayoutLeftGuideline;

  @NonNull
  public final Guideline inputLayoutRightGuideline;

  /**
   * This field has a custom type: assigning the lookup result in bind throws ClassCastException if
   * the view under input_message_editText is of another class.
   */
  @NonNull
  public final RadiusEditText inputMessageEditText;

  private LayoutForumInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView inputButtonImageView, @NonNull Guideline inputLayoutLeftGuideline,
      @NonNull Guideline inputLayoutRightGuideline,
      @NonNull RadiusEditText inputMessageEditText) {
    this.rootView = rootView;
    this.inputButtonImageView = inputButtonImageView;
    this.inputLayoutLeftGuideline = inputLayoutLeftGuideline;
    this.inputLayoutRightGuideline = inputLayoutRightGuideline;
    this.inputMessageEditText = inputMessageEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForumInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForumInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned view is always the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.layout_forum_input, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForumInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The button image is checked first and the edit text last; with only the edit text missing,
    // three lookups succeed and id is left at R.id.input_message_editText.
    missingId: {
      id = R.id.input_button_imageView;
      ImageView inputButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (inputButtonImageView == null) {
        break missingId;
      }

      id = R.id.input_layout_left_guideline;
      Guideline inputLayoutLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLeftGuideline == null) {
        break missingId;
      }

      id = R.id.input_layout_right_guideline;
      Guideline inputLayoutRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutRightGuideline == null) {
        break missingId;
      }

      id = R.id.input_message_editText;
      RadiusEditText inputMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputMessageEditText == null) {
        break missingId;
      }

      return new LayoutForumInputBinding((ConstraintLayout) rootView, inputButtonImageView,
          inputLayoutLeftGuideline, inputLayoutRightGuideline, inputMessageEditText);
    }
    // Reached only through a break; turns the recorded ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
