/*
 * Wraps a grid cell from R.layout.item_texture_grid with its one required ImageView child. inflate
 * builds the cell and calls bind, which looks up the child by id. bind throws if the child is
 * missing, so stickersImageView is never null on a built instance.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ItemTextureGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stickersImageView;

  private ItemTextureGridBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stickersImageView) {
    this.rootView = rootView;
    this.stickersImageView = stickersImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextureGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextureGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; a true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_texture_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextureGridBinding bind(@NonNull View rootView) {
    // Look up the required child; report it if it is missing.
    int id;
    // With only one lookup, the break can only come from stickers_imageView, so the message always
    // names that id.
    missingId: {
      id = R.id.stickers_imageView;
      ImageView stickersImageView = ViewBindings.findChildViewById(rootView, id);
      if (stickersImageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemTextureGridBinding((LinearLayout) rootView, stickersImageView);
    }
    // The lookup failed, so the id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
