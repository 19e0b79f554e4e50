/*
 * Binds the fragment_community layout, whose single tracked child is a FrameLayout. inflate builds
 * the tree and calls bind. bind looks up that one view by id and wraps it with the root
 * ConstraintLayout, or throws a NullPointerException naming the id.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout communityFrameLayout;

  private FragmentCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout communityFrameLayout) {
    this.rootView = rootView;
    this.communityFrameLayout = communityFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is left to the check below, which
    // throws a NullPointerException for a true flag with a null parent.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // With a single lookup, a break can only leave id at R.id.community_frameLayout.
    missingId: {
      id = R.id.community_frameLayout;
      FrameLayout communityFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityFrameLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCommunityBinding((ConstraintLayout) rootView, communityFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
