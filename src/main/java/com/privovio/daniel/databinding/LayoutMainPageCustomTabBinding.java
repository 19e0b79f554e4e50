/*
 * Binds layout_main_page_custom_tab, an icon ImageView and a title TextView under a
 * ConstraintLayout root. inflate creates the tree and bind fills the two fields, throwing with the
 * first missing ID. The returned object keeps references to these views for as long as the caller
 * holds it.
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

public final class LayoutMainPageCustomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainPageIconImageView;

  @NonNull
  public final TextView mainPageTitleTextview;

  private LayoutMainPageCustomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainPageIconImageView, @NonNull TextView mainPageTitleTextview) {
    this.rootView = rootView;
    this.mainPageIconImageView = mainPageIconImageView;
    this.mainPageTitleTextview = mainPageTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainPageCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainPageCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned view is always the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.layout_main_page_custom_tab, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainPageCustomTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The icon is checked before the title, so a layout missing both reports
    // R.id.main_page_icon_imageView.
    missingId: {
      id = R.id.main_page_icon_imageView;
      ImageView mainPageIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainPageIconImageView == null) {
        break missingId;
      }

      id = R.id.main_page_title_textview;
      TextView mainPageTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (mainPageTitleTextview == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutMainPageCustomTabBinding((ConstraintLayout) rootView, mainPageIconImageView,
          mainPageTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
