/*
 * Binds the activity_load_fragment layout. inflate creates the view tree and passes its root to
 * bind, which finds the single required child change_fragment_layout and stores it with the root
 * in an immutable object.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ActivityLoadFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout changeFragmentLayout;

  private ActivityLoadFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout changeFragmentLayout) {
    this.rootView = rootView;
    this.changeFragmentLayout = changeFragmentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so the root is only added to parent explicitly; calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_load_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.change_fragment_layout;
      // If no view with this ID is found, control leaves the labeled block with id still set,
      // which leads to the exception below.
      LinearLayout changeFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeFragmentLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException rather than the missing-view error.
      return new ActivityLoadFragmentBinding((ConstraintLayout) rootView, changeFragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
