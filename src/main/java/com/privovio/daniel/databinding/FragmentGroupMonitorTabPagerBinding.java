/*
 * Binds the group monitor screen: a TabLayout, a top bar included as a nested binding, and a
 * ViewPager. Both inflate overloads end in bind, which looks these up in that order and either
 * builds the binding or throws naming the first id it could not find.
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

public final class FragmentGroupMonitorTabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout groupBullbearTabLayout;

  /**
   * A nested binding, built by handing the included view found by id to LayoutTopBarBinding.bind.
   */
  @NonNull
  public final LayoutTopBarBinding groupMonitorTopLayout;

  @NonNull
  public final ViewPager groupMonitorViewPager;

  private FragmentGroupMonitorTabPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout groupBullbearTabLayout,
      @NonNull LayoutTopBarBinding groupMonitorTopLayout,
      @NonNull ViewPager groupMonitorViewPager) {
    this.rootView = rootView;
    this.groupBullbearTabLayout = groupBullbearTabLayout;
    this.groupMonitorTopLayout = groupMonitorTopLayout;
    this.groupMonitorViewPager = groupMonitorViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupMonitorTabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupMonitorTabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false; attaching happens in the next step only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_group_monitor_tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupMonitorTabPagerBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.groupBullbearTabLayout;
      // Target type TabLayout decides the cast, so a view with this id of another class throws
      // ClassCastException instead of being reported missing.
      TabLayout groupBullbearTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupBullbearTabLayout == null) {
        break missingId;
      }

      id = R.id.groupMonitorTopLayout;
      View groupMonitorTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupMonitorTopLayout == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives a null view.
      LayoutTopBarBinding binding_groupMonitorTopLayout = LayoutTopBarBinding.bind(groupMonitorTopLayout);

      id = R.id.groupMonitorViewPager;
      ViewPager groupMonitorViewPager = ViewBindings.findChildViewById(rootView, id);
      if (groupMonitorViewPager == null) {
        break missingId;
      }

      // Root is cast only here, after all three lookups succeed; a missing child therefore reports
      // its id before any root type mismatch shows up.
      return new FragmentGroupMonitorTabPagerBinding((ConstraintLayout) rootView,
          groupBullbearTabLayout, binding_groupMonitorTopLayout, groupMonitorViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
