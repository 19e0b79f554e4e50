/*
 * Binds the views of the activity_forum_detail layout into typed fields. inflate builds the view
 * tree from the layout resource and hands its root to bind, which looks up each required child by
 * ID and wraps the two included layouts in their own binding classes. The resulting object is
 * built once per inflated tree and never changes. A missing child stops bind with a
 * NullPointerException that names the missing ID.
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

public final class ActivityForumDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutForumInputBinding forumDetailInputLayout;

  /**
   * Same object as the root view; bind obtains it by casting rootView instead of looking it up by
   * ID.
   */
  @NonNull
  public final ConstraintLayout forumDetailRootLayout;

  @NonNull
  public final LayoutTopBarBinding forumDetailTopLayout;

  @NonNull
  public final RecyclerView replyMessageRecyclerView;

  private ActivityForumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutForumInputBinding forumDetailInputLayout,
      @NonNull ConstraintLayout forumDetailRootLayout,
      @NonNull LayoutTopBarBinding forumDetailTopLayout,
      @NonNull RecyclerView replyMessageRecyclerView) {
    this.rootView = rootView;
    this.forumDetailInputLayout = forumDetailInputLayout;
    this.forumDetailRootLayout = forumDetailRootLayout;
    this.forumDetailTopLayout = forumDetailTopLayout;
    this.replyMessageRecyclerView = replyMessageRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout parameters for the root. Attaching
    // is done separately below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forum_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID it is about to look up in id before searching. On any break, id
    // therefore holds the first missing ID, and the later lookups are skipped.
    missingId: {
      id = R.id.forum_detail_input_layout;
      View forumDetailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumDetailInputLayout == null) {
        break missingId;
      }
      // The included input layout is found as a plain View and then handed to
      // LayoutForumInputBinding.bind.
      LayoutForumInputBinding binding_forumDetailInputLayout = LayoutForumInputBinding.bind(forumDetailInputLayout);

      ConstraintLayout forumDetailRootLayout = (ConstraintLayout) rootView;

      id = R.id.forum_detail_top_layout;
      View forumDetailTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumDetailTopLayout == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_forumDetailTopLayout = LayoutTopBarBinding.bind(forumDetailTopLayout);

      id = R.id.reply_message_recyclerView;
      RecyclerView replyMessageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageRecyclerView == null) {
        break missingId;
      }

      return new ActivityForumDetailBinding((ConstraintLayout) rootView,
          binding_forumDetailInputLayout, forumDetailRootLayout, binding_forumDetailTopLayout,
          replyMessageRecyclerView);
    }
    // Turns the numeric ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
