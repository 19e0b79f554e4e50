/*
 * Binds layout_edit_custom_group_name_custom_view, whose one required child is an EditText under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which throws naming that
 * EditText's ID when it is absent.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutEditCustomGroupNameCustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only bound child; callers read or set its text through this field.
   */
  @NonNull
  public final EditText customGroupNameEditText;

  private LayoutEditCustomGroupNameCustomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText customGroupNameEditText) {
    this.rootView = rootView;
    this.customGroupNameEditText = customGroupNameEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditCustomGroupNameCustomViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditCustomGroupNameCustomViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned view is always the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.layout_edit_custom_group_name_custom_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditCustomGroupNameCustomViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, id can only hold R.id.custom_group_name_editText when the block is
    // left early.
    missingId: {
      id = R.id.custom_group_name_editText;
      EditText customGroupNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (customGroupNameEditText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutEditCustomGroupNameCustomViewBinding((ConstraintLayout) rootView,
          customGroupNameEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
