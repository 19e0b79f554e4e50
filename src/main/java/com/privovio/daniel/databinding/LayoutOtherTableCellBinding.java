/*
 * Gives typed access to the other table cell layout: a ConstraintLayout root holding a button, an
 * image view and a text view. The inflate overloads create the views and pass the root to bind.
 * bind resolves the three children in order and builds the instance, or throws a
 * NullPointerException naming the first id that was absent.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class LayoutOtherTableCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button; bind casts whatever view carries this id to that type.
   */
  @NonNull
  public final Button otherCellButton;

  @NonNull
  public final ImageView otherCellIconImageView;

  @NonNull
  public final TextView otherCellTitleTextView;

  /**
   * Only bind calls this, with three non-null views.
   */
  private LayoutOtherTableCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button otherCellButton, @NonNull ImageView otherCellIconImageView,
      @NonNull TextView otherCellTitleTextView) {
    this.rootView = rootView;
    this.otherCellButton = otherCellButton;
    this.otherCellIconImageView = otherCellIconImageView;
    this.otherCellTitleTextView = otherCellTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherTableCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherTableCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the cell root for bind; attaching is done on
    // the next step.
    View root = inflater.inflate(R.layout.layout_other_table_cell, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherTableCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The generic lookup casts to Button at this assignment, so a view of another type under
      // this id throws ClassCastException rather than taking the missing-view path.
      id = R.id.other_cell_button;
      Button otherCellButton = ViewBindings.findChildViewById(rootView, id);
      if (otherCellButton == null) {
        break missingId;
      }

      // Checked second, so this id is reported only if the button was found and this view was not.
      id = R.id.other_cell_icon_imageView;
      ImageView otherCellIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (otherCellIconImageView == null) {
        break missingId;
      }

      id = R.id.other_cell_title_textView;
      TextView otherCellTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherCellTitleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutOtherTableCellBinding((ConstraintLayout) rootView, otherCellButton,
          otherCellIconImageView, otherCellTitleTextView);
    }
    // The message carries the full name, e.g. "com.privovio.daniel:id/other_cell_title_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
