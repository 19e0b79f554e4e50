/*
 * Binds the sticker folder custom tab layout: one ImageView inside a ConstraintLayout root. Both
 * inflate overloads pass the root to bind. bind looks up the image by ID and exposes the root
 * twice, as rootView and as stickerFolderLayout, so both fields refer to the same object.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutStickersFolderCustomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stickerFolderImageView;

  /**
   * The root layout itself, not a separate child, so changes made through this field also show
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout stickerFolderLayout;

  private LayoutStickersFolderCustomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stickerFolderImageView, @NonNull ConstraintLayout stickerFolderLayout) {
    this.rootView = rootView;
    this.stickerFolderImageView = stickerFolderImageView;
    this.stickerFolderLayout = stickerFolderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickersFolderCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickersFolderCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the root rather than the parent; a null parent with
    // attachToParent true makes addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_stickers_folder_custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickersFolderCustomTabBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // The single ID lookup here is the only one that can fail; a missing sticker_folder_imageView
    // breaks to the error below.
    missingId: {
      id = R.id.sticker_folder_imageView;
      ImageView stickerFolderImageView = ViewBindings.findChildViewById(rootView, id);
      if (stickerFolderImageView == null) {
        break missingId;
      }

      // Not looked up by ID: the root is cast directly, so this needs no ID check, and a root of
      // another type throws ClassCastException.
      ConstraintLayout stickerFolderLayout = (ConstraintLayout) rootView;

      return new LayoutStickersFolderCustomTabBinding((ConstraintLayout) rootView,
          stickerFolderImageView, stickerFolderLayout);
    }
    // Only a missing image view reaches here, so id is always R.id.sticker_folder_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
