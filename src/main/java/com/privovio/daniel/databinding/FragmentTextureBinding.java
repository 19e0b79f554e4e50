/*
 * Binds the texture fragment layout to typed fields: inflate builds the tree from
 * R.layout.fragment_texture and passes its root to bind, which requires one child, the
 * RecyclerView, and throws otherwise. The root must be a ConstraintLayout, and it is held twice,
 * as rootView and as textureFragmentLayout.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class FragmentTextureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout textureFragmentLayout;

  @NonNull
  public final RecyclerView textureRecyclerView;

  private FragmentTextureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout textureFragmentLayout, @NonNull RecyclerView textureRecyclerView) {
    this.rootView = rootView;
    this.textureFragmentLayout = textureFragmentLayout;
    this.textureRecyclerView = textureRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and bind
    // needs that root; parent still supplies layout parameters, and addView does any attaching
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root becomes this field by a cast before any lookup, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout textureFragmentLayout = (ConstraintLayout) rootView;

      id = R.id.texture_recyclerView;
      RecyclerView textureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (textureRecyclerView == null) {
        break missingId;
      }

      return new FragmentTextureBinding((ConstraintLayout) rootView, textureFragmentLayout,
          textureRecyclerView);
    }
    // Reached only by the break, with id still naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
