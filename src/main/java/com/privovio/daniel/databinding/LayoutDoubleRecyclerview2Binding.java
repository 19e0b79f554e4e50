/*
 * Binds the views of the layout_double_recyclerview2 layout to typed fields, so callers need no
 * findViewById calls of their own. Both inflate overloads funnel into bind, which looks up each
 * required child by ID in a fixed order. It either builds the binding or throws, naming the first
 * ID it could not find. Every field is final and holds a view from the same inflated tree, and
 * getRoot returns the ConstraintLayout at its top.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.moduleview.doublerecyclerview.RightShadowView;

/**
 * Holder for one inflated layout_double_recyclerview2 tree; instances come only from bind, since
 * the constructor is private.
 */
public final class LayoutDoubleRecyclerview2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout commKeyFrameLayout;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final HorizontalScrollView contentScrollView;

  @NonNull
  public final LinearLayout contentTitleLinearLayout;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout doubleRecyclerViewContainer;

  @NonNull
  public final LinearLayout titleLinearLayout;

  @NonNull
  public final RecyclerView titleRecyclerView;

  @NonNull
  public final RightShadowView titleRightShadowView;

  private LayoutDoubleRecyclerview2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout commKeyFrameLayout, @NonNull RecyclerView contentRecyclerView,
      @NonNull HorizontalScrollView contentScrollView,
      @NonNull LinearLayout contentTitleLinearLayout,
      @NonNull ConstraintLayout doubleRecyclerViewContainer,
      @NonNull LinearLayout titleLinearLayout, @NonNull RecyclerView titleRecyclerView,
      @NonNull RightShadowView titleRightShadowView) {
    this.rootView = rootView;
    this.commKeyFrameLayout = commKeyFrameLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.contentScrollView = contentScrollView;
    this.contentTitleLinearLayout = contentTitleLinearLayout;
    this.doubleRecyclerViewContainer = doubleRecyclerViewContainer;
    this.titleLinearLayout = titleLinearLayout;
    this.titleRecyclerView = titleRecyclerView;
    this.titleRightShadowView = titleRightShadowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDoubleRecyclerview2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout parameters of the layout's root element are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDoubleRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for that container, while false
    // stops it from attaching; attaching happens below, so the returned root stays the inflated
    // view rather than the parent.
    View root = inflater.inflate(R.layout.layout_double_recyclerview2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDoubleRecyclerview2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the missing ID; for example, if content_scrollView is absent, the first two lookups
    // pass, id is R.id.content_scrollView at the break, and the error names that resource.
    missingId: {
      id = R.id.comm_key_frameLayout;
      FrameLayout commKeyFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (commKeyFrameLayout == null) {
        break missingId;
      }

      id = R.id.content_recyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_scrollView;
      HorizontalScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.content_title_linearLayout;
      LinearLayout contentTitleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleLinearLayout == null) {
        break missingId;
      }

      // No lookup and no update of id here: the container is the root itself, and the cast throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      ConstraintLayout doubleRecyclerViewContainer = (ConstraintLayout) rootView;

      id = R.id.title_LinearLayout;
      LinearLayout titleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLinearLayout == null) {
        break missingId;
      }

      id = R.id.title_recyclerView;
      RecyclerView titleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (titleRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_right_shadow_view;
      RightShadowView titleRightShadowView = ViewBindings.findChildViewById(rootView, id);
      if (titleRightShadowView == null) {
        break missingId;
      }

      return new LayoutDoubleRecyclerview2Binding((ConstraintLayout) rootView, commKeyFrameLayout,
          contentRecyclerView, contentScrollView, contentTitleLinearLayout,
          doubleRecyclerViewContainer, titleLinearLayout, titleRecyclerView, titleRightShadowView);
    }
    // Reached only through a break; turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
