/*
 * Gives typed access to the operation per share marker view layout: a ConstraintLayout root and
 * two text views. The inflate overloads create the views and hand the root to bind. bind looks up
 * both text views in order and builds the instance, or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutOperationPerShareMarkerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by the constructor and never reassigned; bind guarantees it is non-null.
   */
  @NonNull
  public final TextView operationPerShareSearchValueInfoTextView;

  @NonNull
  public final TextView operationPerShareSearchValueTextView;

  /**
   * Only bind constructs instances, after both lookups succeeded.
   */
  private LayoutOperationPerShareMarkerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView operationPerShareSearchValueInfoTextView,
      @NonNull TextView operationPerShareSearchValueTextView) {
    this.rootView = rootView;
    this.operationPerShareSearchValueInfoTextView = operationPerShareSearchValueInfoTextView;
    this.operationPerShareSearchValueTextView = operationPerShareSearchValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root bind received; it is not in any container unless inflate was asked to attach it.
    return rootView;
  }

  @NonNull
  public static LayoutOperationPerShareMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOperationPerShareMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.layout_operation_per_share_marker_view, parent, false);
    if (attachToParent) {
      // parent is used directly, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOperationPerShareMarkerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the info view is missing, the value view is never looked up; the break goes straight to
    // the throw.
    missingId: {
      id = R.id.operation_per_share_search_value_info_textView;
      TextView operationPerShareSearchValueInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (operationPerShareSearchValueInfoTextView == null) {
        break missingId;
      }

      id = R.id.operation_per_share_search_value_textView;
      TextView operationPerShareSearchValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (operationPerShareSearchValueTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new LayoutOperationPerShareMarkerViewBinding((ConstraintLayout) rootView,
          operationPerShareSearchValueInfoTextView, operationPerShareSearchValueTextView);
    }
    // The message carries the full resource name, e.g.
    // "com.privovio.daniel:id/operation_per_share_search_value_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
