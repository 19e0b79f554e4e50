/*
 * Binds the fragment_custom_group layout: an included top bar, a ViewPager and a TabLayout.
 * inflate creates the tree from R.layout.fragment_custom_group and passes the root to bind. bind
 * finds the three children in order. It wraps the included top bar in its own LayoutTopBarBinding,
 * so the field exposes that binding rather than a raw view. A missing child ends bind with a
 * NullPointerException naming its id.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.privovio.daniel.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, so the top bar's views are reached through this object rather than
   * directly from this class.
   */
  @NonNull
  public final LayoutTopBarBinding customFragmentTopLayout;

  @NonNull
  public final ViewPager customGroupListViewPager;

  @NonNull
  public final TabLayout customGroupTabLayout;

  private FragmentCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBarBinding customFragmentTopLayout,
      @NonNull ViewPager customGroupListViewPager, @NonNull TabLayout customGroupTabLayout) {
    this.rootView = rootView;
    this.customFragmentTopLayout = customFragmentTopLayout;
    this.customGroupListViewPager = customGroupListViewPager;
    this.customGroupTabLayout = customGroupTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the root is added below when attachToParent is
    // true, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.customFragment_top_layout;
      // Kept as a plain View because the include is bound separately on the next line and not used
      // as a typed widget.
      View customFragmentTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFragmentTopLayout == null) {
        break missingId;
      }
      // This runs before the ViewPager lookup, so the top bar's binding is built even if a later
      // lookup then breaks out.
      LayoutTopBarBinding binding_customFragmentTopLayout = LayoutTopBarBinding.bind(customFragmentTopLayout);

      id = R.id.customGroup_list_viewPager;
      ViewPager customGroupListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (customGroupListViewPager == null) {
        break missingId;
      }

      id = R.id.customGroup_tabLayout;
      TabLayout customGroupTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (customGroupTabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCustomGroupBinding((ConstraintLayout) rootView,
          binding_customFragmentTopLayout, customGroupListViewPager, customGroupTabLayout);
    }
    // Reached only by a break, with id set to the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
