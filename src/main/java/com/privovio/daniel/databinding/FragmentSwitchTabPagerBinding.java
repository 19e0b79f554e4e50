/*
 * Gives typed access to the views of the fragment_switch_tab_pager layout, including a material
 * TabLayout, a ViewPager, a TextSwitcher and an included top bar. Both inflate overloads inflate
 * that layout and pass its root to bind. bind looks up all eleven children by id in a fixed order
 * and wraps the include in a LayoutTopBarBinding, then calls the private constructor. If any
 * lookup comes back null, it throws instead, naming the first missing id.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.privovio.daniel.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSwitchTabPagerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot as the layout's top ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleHighLightImageView;

  @NonNull
  public final LinearLayout conditionContainerLayout;

  @NonNull
  public final ImageView conditionImageView;

  @NonNull
  public final TextView conditionTextView;

  /**
   * Despite its name this field is a HorizontalScrollView, so TextView methods are not available
   * on it; the view with id condition_title_textView must be that class.
   */
  @NonNull
  public final HorizontalScrollView conditionTitleTextView;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * A TextSwitcher, not a Button; it must be that class in the layout or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextSwitcher marketGoButton;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TabLayout switchTabLayout;

  /**
   * A nested binding for the included top bar rather than a View.
   */
  @NonNull
  public final LayoutTopBarBinding switchTopLayout;

  @NonNull
  public final ViewPager switchViewPager;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private FragmentSwitchTabPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleHighLightImageView,
      @NonNull LinearLayout conditionContainerLayout, @NonNull ImageView conditionImageView,
      @NonNull TextView conditionTextView,
      @NonNull HorizontalScrollView conditionTitleTextView, @NonNull Guideline leftGuideline,
      @NonNull TextSwitcher marketGoButton, @NonNull Guideline rightGuideline,
      @NonNull TabLayout switchTabLayout, @NonNull LayoutTopBarBinding switchTopLayout,
      @NonNull ViewPager switchViewPager) {
    this.rootView = rootView;
    this.circleHighLightImageView = circleHighLightImageView;
    this.conditionContainerLayout = conditionContainerLayout;
    this.conditionImageView = conditionImageView;
    this.conditionTextView = conditionTextView;
    this.conditionTitleTextView = conditionTitleTextView;
    this.leftGuideline = leftGuideline;
    this.marketGoButton = marketGoButton;
    this.rightGuideline = rightGuideline;
    this.switchTabLayout = switchTabLayout;
    this.switchTopLayout = switchTopLayout;
    this.switchViewPager = switchViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchTabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchTabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; when attachToParent is true, parent must be
    // non-null or the addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_switch_tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentSwitchTabPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups stop at the first view not found, and only that id is reported; with both
    // left_guideline and switch_view_pager absent, the error names left_guideline.
    missingId: {
      id = R.id.circle_highLight_imageView;
      ImageView circleHighLightImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleHighLightImageView == null) {
        break missingId;
      }

      id = R.id.condition_container_layout;
      LinearLayout conditionContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (conditionContainerLayout == null) {
        break missingId;
      }

      id = R.id.condition_imageView;
      ImageView conditionImageView = ViewBindings.findChildViewById(rootView, id);
      if (conditionImageView == null) {
        break missingId;
      }

      id = R.id.condition_textView;
      TextView conditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionTextView == null) {
        break missingId;
      }

      id = R.id.condition_title_textView;
      HorizontalScrollView conditionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionTitleTextView == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.market_go_button;
      TextSwitcher marketGoButton = ViewBindings.findChildViewById(rootView, id);
      if (marketGoButton == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.switch_tab_layout;
      TabLayout switchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchTabLayout == null) {
        break missingId;
      }

      id = R.id.switch_top_layout;
      View switchTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchTopLayout == null) {
        break missingId;
      }
      // The views inside the include are checked by LayoutTopBarBinding.bind, not here.
      LayoutTopBarBinding binding_switchTopLayout = LayoutTopBarBinding.bind(switchTopLayout);

      id = R.id.switch_view_pager;
      ViewPager switchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (switchViewPager == null) {
        break missingId;
      }

      return new FragmentSwitchTabPagerBinding((ConstraintLayout) rootView, circleHighLightImageView,
          conditionContainerLayout, conditionImageView, conditionTextView, conditionTitleTextView,
          leftGuideline, marketGoButton, rightGuideline, switchTabLayout, binding_switchTopLayout,
          switchViewPager);
    }
    // Turns the failing int id into a resource name such as
    // com.privovio.daniel:id/switch_view_pager for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
