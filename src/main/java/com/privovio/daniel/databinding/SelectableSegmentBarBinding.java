/*
 * Wraps the selectable_segment_bar layout. Its ConstraintLayout root is exposed both by getRoot
 * and as segmentButtonContainer, and one inner LinearLayout is found by id. inflate passes the new
 * tree to bind, which throws if that LinearLayout is missing.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class SelectableSegmentBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, not a looked-up child; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout segmentButtonContainer;

  @NonNull
  public final LinearLayout segmentButtonContainerLinearLayout;

  private SelectableSegmentBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout segmentButtonContainer,
      @NonNull LinearLayout segmentButtonContainerLinearLayout) {
    this.rootView = rootView;
    this.segmentButtonContainer = segmentButtonContainer;
    this.segmentButtonContainerLinearLayout = segmentButtonContainerLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableSegmentBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableSegmentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, and adding it happens only below.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.selectable_segment_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableSegmentBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before id is assigned. The only break follows the id assignment, so id is
      // always set when the block is left.
      ConstraintLayout segmentButtonContainer = (ConstraintLayout) rootView;

      id = R.id.segment_button_container_linearLayout;
      LinearLayout segmentButtonContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (segmentButtonContainerLinearLayout == null) {
        break missingId;
      }

      // The root is cast again for rootView, so both constructor arguments are the same view.
      return new SelectableSegmentBarBinding((ConstraintLayout) rootView, segmentButtonContainer,
          segmentButtonContainerLinearLayout);
    }
    // Turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
