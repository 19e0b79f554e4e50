/*
 * Gives typed access to the picking tab button layout: a ConstraintLayout root with an image view
 * and a text view. The inflate overloads build the views and delegate to bind. bind finds both
 * children in order and throws, naming the id, on the first one that is missing.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutPickingTabbuttonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageView, so the view under this id must be an image view or the cast in bind
   * fails.
   */
  @NonNull
  public final ImageView tabLockTextView;

  @NonNull
  public final TextView tabTitleTextView;

  /**
   * Private; bind constructs instances only after both lookups return views.
   */
  private LayoutPickingTabbuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tabLockTextView, @NonNull TextView tabTitleTextView) {
    this.rootView = rootView;
    this.tabLockTextView = tabLockTextView;
    this.tabTitleTextView = tabTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickingTabbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickingTabbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the tab root that bind expects.
    View root = inflater.inflate(R.layout.layout_picking_tabbutton, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attaching needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickingTabbuttonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the lock view is missing, the title lookup never runs and its id is not reported.
    missingId: {
      id = R.id.tab_lock_textView;
      ImageView tabLockTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabLockTextView == null) {
        break missingId;
      }

      id = R.id.tab_title_textView;
      TextView tabTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new LayoutPickingTabbuttonBinding((ConstraintLayout) rootView, tabLockTextView,
          tabTitleTextView);
    }
    // The message holds the full name, e.g. "com.privovio.daniel:id/tab_title_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
