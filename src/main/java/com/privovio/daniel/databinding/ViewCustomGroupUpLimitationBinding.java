/*
 * Binds the view_custom_group_up_limitation layout: a ConstraintLayout root with three TextViews,
 * an ImageView and a plain View divider, each found by id. inflate produces the tree, and bind
 * finds the five ids in field order, throwing on the first missing one before the private
 * constructor stores them. No field here is the root itself; the root is reached only through
 * getRoot.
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

public final class ViewCustomGroupUpLimitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customGroupLimitContentTextView;

  @NonNull
  public final ImageView customGroupLimitInfoImageView;

  @NonNull
  public final TextView customGroupLimitTitleTextView;

  /**
   * Typed as plain View, so any kind of view with this id passes the lookup, and only base View
   * methods are available without a cast.
   */
  @NonNull
  public final View divideLineView;

  @NonNull
  public final TextView editCustomGroupButtonTextView;

  /**
   * Private, so only bind creates instances, after all five lookups have returned non-null views.
   */
  private ViewCustomGroupUpLimitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customGroupLimitContentTextView,
      @NonNull ImageView customGroupLimitInfoImageView,
      @NonNull TextView customGroupLimitTitleTextView, @NonNull View divideLineView,
      @NonNull TextView editCustomGroupButtonTextView) {
    this.rootView = rootView;
    this.customGroupLimitContentTextView = customGroupLimitContentTextView;
    this.customGroupLimitInfoImageView = customGroupLimitInfoImageView;
    this.customGroupLimitTitleTextView = customGroupLimitTitleTextView;
    this.divideLineView = divideLineView;
    this.editCustomGroupButtonTextView = editCustomGroupButtonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomGroupUpLimitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomGroupUpLimitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets inflation fit the root's LayoutParams without adding it. attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_custom_group_up_limitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if the first three ids are found but divide_line_view is not, id holds
   * R.id.divide_line_view at the break, the message names divide_line_view, and
   * edit_custom_group_button_textView is never looked up.
   */
  @NonNull
  public static ViewCustomGroupUpLimitationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_group_limit_content_textView;
      TextView customGroupLimitContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (customGroupLimitContentTextView == null) {
        break missingId;
      }

      id = R.id.custom_group_limit_info_imageView;
      ImageView customGroupLimitInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (customGroupLimitInfoImageView == null) {
        break missingId;
      }

      id = R.id.custom_group_limit_title_textView;
      TextView customGroupLimitTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (customGroupLimitTitleTextView == null) {
        break missingId;
      }

      id = R.id.divide_line_view;
      View divideLineView = ViewBindings.findChildViewById(rootView, id);
      if (divideLineView == null) {
        break missingId;
      }

      id = R.id.edit_custom_group_button_textView;
      TextView editCustomGroupButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (editCustomGroupButtonTextView == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. A root that is not a ConstraintLayout
      // throws ClassCastException even after all five lookups succeed.
      return new ViewCustomGroupUpLimitationBinding((ConstraintLayout) rootView,
          customGroupLimitContentTextView, customGroupLimitInfoImageView,
          customGroupLimitTitleTextView, divideLineView, editCustomGroupButtonTextView);
    }
    // getResourceName gives the package:type/entry form of the id, so the message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
