/*
 * Binds the activity_main layout, whose root ConstraintLayout holds a tab bar, a progress bar, a
 * covering image and a frame container. inflate turns the layout resource into views and delegates
 * to bind, which resolves the four children in a fixed order and builds one immutable holder.
 * getRoot then returns the same root that bind received. Any child absent from the tree ends bind
 * with a NullPointerException naming its ID.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes it by casting the root rather than by ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout mainActivityLayoutView;

  @NonNull
  public final TabLayout mainFunctionTabLayout;

  @NonNull
  public final ProgressBar mainLordingProgressBar;

  @NonNull
  public final ImageView mianCoverAllView;

  @NonNull
  public final FrameLayout replaceFragmentLayout;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainActivityLayoutView, @NonNull TabLayout mainFunctionTabLayout,
      @NonNull ProgressBar mainLordingProgressBar, @NonNull ImageView mianCoverAllView,
      @NonNull FrameLayout replaceFragmentLayout) {
    this.rootView = rootView;
    this.mainActivityLayoutView = mainActivityLayoutView;
    this.mainFunctionTabLayout = mainFunctionTabLayout;
    this.mainLordingProgressBar = mainLordingProgressBar;
    this.mianCoverAllView = mianCoverAllView;
    this.replaceFragmentLayout = replaceFragmentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true the caller must pass a non-null parent, since addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException before any child is checked.
      ConstraintLayout mainActivityLayoutView = (ConstraintLayout) rootView;

      // Lookups run in a fixed order and stop at the first missing child. For example, if both the
      // tab layout and the progress bar are absent, only main_function_tab_layout is reported.
      id = R.id.main_function_tab_layout;
      TabLayout mainFunctionTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFunctionTabLayout == null) {
        break missingId;
      }

      id = R.id.main_lording_progressBar;
      ProgressBar mainLordingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainLordingProgressBar == null) {
        break missingId;
      }

      id = R.id.mian_cover_all_view;
      ImageView mianCoverAllView = ViewBindings.findChildViewById(rootView, id);
      if (mianCoverAllView == null) {
        break missingId;
      }

      id = R.id.replace_fragment_layout;
      FrameLayout replaceFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (replaceFragmentLayout == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, mainActivityLayoutView,
          mainFunctionTabLayout, mainLordingProgressBar, mianCoverAllView, replaceFragmentLayout);
    }
    // Resolves the ID left in id to its resource name, so the message identifies which required
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
