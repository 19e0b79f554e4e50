/*
 * Binds the layout_title layout, a LinearLayout root with an image view and a text view, and hands
 * out both children as fields. inflate creates the tree and calls bind, which fails with a
 * NullPointerException naming the first missing id.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sortImageView;

  @NonNull
  public final TextView titleTextView;

  private LayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView sortImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.sortImageView = sortImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent; addView then
    // attaches it when requested.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    // sort_imageView is checked first, so if both views are absent only its id appears in the
    // error.
    missingId: {
      id = R.id.sort_imageView;
      ImageView sortImageView = ViewBindings.findChildViewById(rootView, id);
      if (sortImageView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new LayoutTitleBinding((LinearLayout) rootView, sortImageView, titleTextView);
    }
    // getResourceName gives the full resource name, for example package:id/title_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
