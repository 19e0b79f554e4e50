/*
 * Binds the activity_template_dialog_new_ui layout, which holds a title, a close icon, a content
 * image and text, an action label and a progress bar. inflate creates the view tree and passes its
 * root to bind. bind resolves the seven children by ID one after another and then reuses the root
 * itself as the background layout. The resulting object is immutable; callers reach every child
 * through its public fields and the root through getRoot.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ActivityTemplateDialogNewUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogActionTextView;

  @NonNull
  public final ImageView dialogActivityCloseImageView;

  @NonNull
  public final TextView dialogActivityTitleTextView;

  @NonNull
  public final ConstraintLayout dialogContentConstraintLayout;

  @NonNull
  public final ImageView dialogContentImageView;

  @NonNull
  public final TextView dialogContentTextView;

  @NonNull
  public final ProgressBar dialogProcessProgressBar;

  /**
   * The same object as rootView, so changing this background layout changes the root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout dialogTemplateBackgroundConstraintLayout;

  private ActivityTemplateDialogNewUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogActionTextView, @NonNull ImageView dialogActivityCloseImageView,
      @NonNull TextView dialogActivityTitleTextView,
      @NonNull ConstraintLayout dialogContentConstraintLayout,
      @NonNull ImageView dialogContentImageView, @NonNull TextView dialogContentTextView,
      @NonNull ProgressBar dialogProcessProgressBar,
      @NonNull ConstraintLayout dialogTemplateBackgroundConstraintLayout) {
    this.rootView = rootView;
    this.dialogActionTextView = dialogActionTextView;
    this.dialogActivityCloseImageView = dialogActivityCloseImageView;
    this.dialogActivityTitleTextView = dialogActivityTitleTextView;
    this.dialogContentConstraintLayout = dialogContentConstraintLayout;
    this.dialogContentImageView = dialogContentImageView;
    this.dialogContentTextView = dialogContentTextView;
    this.dialogProcessProgressBar = dialogProcessProgressBar;
    this.dialogTemplateBackgroundConstraintLayout = dialogTemplateBackgroundConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateDialogNewUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateDialogNewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_template_dialog_new_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateDialogNewUiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below. id is
    // updated before each search, so the message names the view that was missing.
    missingId: {
      id = R.id.dialog_action_textView;
      TextView dialogActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogActionTextView == null) {
        break missingId;
      }

      id = R.id.dialog_activity_close_imageView;
      ImageView dialogActivityCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogActivityCloseImageView == null) {
        break missingId;
      }

      id = R.id.dialog_activity_title_textView;
      TextView dialogActivityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogActivityTitleTextView == null) {
        break missingId;
      }

      id = R.id.dialog_content_constraintLayout;
      // A nested ConstraintLayout inside the root. Its type comes from this assignment, so a view
      // with this ID of another type would fail with ClassCastException.
      ConstraintLayout dialogContentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.dialog_content_imageView;
      ImageView dialogContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentImageView == null) {
        break missingId;
      }

      id = R.id.dialog_content_textView;
      TextView dialogContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTextView == null) {
        break missingId;
      }

      id = R.id.dialog_process_progressBar;
      ProgressBar dialogProcessProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogProcessProgressBar == null) {
        break missingId;
      }

      // Taken by cast after all lookups, so a wrong root type only surfaces once every child has
      // been found.
      ConstraintLayout dialogTemplateBackgroundConstraintLayout = (ConstraintLayout) rootView;

      // Passes rootView twice, once as the private root and once as
      // dialogTemplateBackgroundConstraintLayout.
      return new ActivityTemplateDialogNewUiBinding((ConstraintLayout) rootView,
          dialogActionTextView, dialogActivityCloseImageView, dialogActivityTitleTextView,
          dialogContentConstraintLayout, dialogContentImageView, dialogContentTextView,
          dialogProcessProgressBar, dialogTemplateBackgroundConstraintLayout);
    }
    // Only reached through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
