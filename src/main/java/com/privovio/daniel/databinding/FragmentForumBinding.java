/*
 * Binds the forum screen layout: a top bar included as its own nested binding, a RecyclerView and
 * a SwipeRefreshLayout, with the root doubling as forumRootLayout. Both inflate overloads end in
 * bind, which looks up the children in order and throws naming the first id it cannot find.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class FragmentForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a raw view: bind finds the included view by id and passes
   * it to LayoutTopBarBinding.bind.
   */
  @NonNull
  public final LayoutTopBarBinding forumCustomTopLayout;

  @NonNull
  public final RecyclerView forumRecyclerView;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout forumRootLayout;

  @NonNull
  public final SwipeRefreshLayout refreshSwipeLayout;

  private FragmentForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBarBinding forumCustomTopLayout, @NonNull RecyclerView forumRecyclerView,
      @NonNull ConstraintLayout forumRootLayout, @NonNull SwipeRefreshLayout refreshSwipeLayout) {
    this.rootView = rootView;
    this.forumCustomTopLayout = forumCustomTopLayout;
    this.forumRecyclerView = forumRecyclerView;
    this.forumRootLayout = forumRootLayout;
    this.refreshSwipeLayout = refreshSwipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false; a true attachToParent then needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.forumCustomTopLayout;
      View forumCustomTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumCustomTopLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives a null view.
      LayoutTopBarBinding binding_forumCustomTopLayout = LayoutTopBarBinding.bind(forumCustomTopLayout);

      id = R.id.forumRecyclerView;
      RecyclerView forumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (forumRecyclerView == null) {
        break missingId;
      }

      // Cast comes before the refreshSwipeLayout lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here even when a later id is also missing.
      ConstraintLayout forumRootLayout = (ConstraintLayout) rootView;

      id = R.id.refreshSwipeLayout;
      SwipeRefreshLayout refreshSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshSwipeLayout == null) {
        break missingId;
      }

      return new FragmentForumBinding((ConstraintLayout) rootView, binding_forumCustomTopLayout,
          forumRecyclerView, forumRootLayout, refreshSwipeLayout);
    }
    // Names the first missing id, for example <package>:id/forumRecyclerView, because id still
    // holds the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
