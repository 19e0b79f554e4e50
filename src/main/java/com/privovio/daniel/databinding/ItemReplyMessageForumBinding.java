/*
 * Holds one reply-item view tree from R.layout.item_reply_message_forum and direct references to
 * its seven required children, so callers use fields instead of repeated lookups. Both inflate
 * overloads build the tree and pass it to bind. bind can also wrap a tree the caller already has.
 * It resolves every child by id and calls the private constructor only once all are present. If
 * any child is missing it throws, so each public field of a built instance is non-null.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.module.customViews.CircleImageView;

public final class ItemReplyMessageForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleTextView;

  @NonNull
  public final Guideline headImageRightGuideline;

  @NonNull
  public final CircleImageView replyHeadIconCircleImageView;

  @NonNull
  public final Guideline rightPaddingGuideline;

  @NonNull
  public final TextView userArticleDateTextView;

  @NonNull
  public final Guideline userInfoLeftGuideline;

  @NonNull
  public final TextView userNameTextView;

  private ItemReplyMessageForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleTextView, @NonNull Guideline headImageRightGuideline,
      @NonNull CircleImageView replyHeadIconCircleImageView,
      @NonNull Guideline rightPaddingGuideline, @NonNull TextView userArticleDateTextView,
      @NonNull Guideline userInfoLeftGuideline, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.articleTextView = articleTextView;
    this.headImageRightGuideline = headImageRightGuideline;
    this.replyHeadIconCircleImageView = replyHeadIconCircleImageView;
    this.rightPaddingGuideline = rightPaddingGuideline;
    this.userArticleDateTextView = userArticleDateTextView;
    this.userInfoLeftGuideline = userInfoLeftGuideline;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyMessageForumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the tree gets no layout params from a parent
    // and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyMessageForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // left to the next step. When attachToParent is true, parent must not be null or addView
    // fails.
    View root = inflater.inflate(R.layout.item_reply_message_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyMessageForumBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // A break out of this labeled block skips the return and reaches the error path. id still
    // holds the last id tried, which is the missing one.
    missingId: {
      // Example: if article_textView is found but head_image_right_guideline is not, id holds that
      // guideline's id when the break fires, and the message names it.
      id = R.id.article_textView;
      TextView articleTextView = ViewBindings.findChildViewById(rootView, id);
      if (articleTextView == null) {
        break missingId;
      }

      id = R.id.head_image_right_guideline;
      Guideline headImageRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headImageRightGuideline == null) {
        break missingId;
      }

      id = R.id.reply_head_icon_circleImageView;
      CircleImageView replyHeadIconCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (replyHeadIconCircleImageView == null) {
        break missingId;
      }

      id = R.id.right_padding_guideline;
      Guideline rightPaddingGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightPaddingGuideline == null) {
        break missingId;
      }

      id = R.id.user_article_date_textView;
      TextView userArticleDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (userArticleDateTextView == null) {
        break missingId;
      }

      id = R.id.user_info_left_guideline;
      Guideline userInfoLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLeftGuideline == null) {
        break missingId;
      }

      id = R.id.user_name_textView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // The cast runs only after every child was found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemReplyMessageForumBinding((ConstraintLayout) rootView, articleTextView,
          headImageRightGuideline, replyHeadIconCircleImageView, rightPaddingGuideline,
          userArticleDateTextView, userInfoLeftGuideline, userNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the package:type/entry form, so the message names the exact id
    // absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
