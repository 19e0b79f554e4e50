/*
 * Holds direct references to the views of the item_forum_base layout, so a caller can fill in one
 * forum item without looking views up again. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each of the fifteen required views by ID and builds the
 * holder only when every one exists. All public fields are final and set once, so a returned
 * instance never holds a null view. If any ID is missing, or the root is not a ConstraintLayout,
 * bind throws instead of returning.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.module.customViews.CircleImageView;

public final class ItemForumBaseBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and handed out only through getRoot as the
   * ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleTextView;

  @NonNull
  public final ImageView bottomLineImageView;

  @NonNull
  public final TextView discussCountTextView;

  @NonNull
  public final ImageView discussImageView;

  @NonNull
  public final View discussTouchView;

  @NonNull
  public final Guideline headImageRightGuideline;

  @NonNull
  public final Guideline leftPaddingGuideline;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final View likeTouchView;

  @NonNull
  public final Guideline rightPaddingGuideline;

  @NonNull
  public final TextView userArticleDateTextView;

  @NonNull
  public final CircleImageView userHeadCircleImageView;

  @NonNull
  public final Guideline userInfoLeftGuideline;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Private, so instances come only from bind after every view has been checked. The arguments map
   * one-to-one onto the fields, in the order bind passes them.
   */
  private ItemForumBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleTextView, @NonNull ImageView bottomLineImageView,
      @NonNull TextView discussCountTextView, @NonNull ImageView discussImageView,
      @NonNull View discussTouchView, @NonNull Guideline headImageRightGuideline,
      @NonNull Guideline leftPaddingGuideline, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeImageView, @NonNull View likeTouchView,
      @NonNull Guideline rightPaddingGuideline, @NonNull TextView userArticleDateTextView,
      @NonNull CircleImageView userHeadCircleImageView, @NonNull Guideline userInfoLeftGuideline,
      @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.articleTextView = articleTextView;
    this.bottomLineImageView = bottomLineImageView;
    this.discussCountTextView = discussCountTextView;
    this.discussImageView = discussImageView;
    this.discussTouchView = discussTouchView;
    this.headImageRightGuideline = headImageRightGuideline;
    this.leftPaddingGuideline = leftPaddingGuideline;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.likeTouchView = likeTouchView;
    this.rightPaddingGuideline = rightPaddingGuideline;
    this.userArticleDateTextView = userArticleDateTextView;
    this.userHeadCircleImageView = userHeadCircleImageView;
    this.userInfoLeftGuideline = userInfoLeftGuideline;
    this.userNameTextView = userNameTextView;
  }

  /**
   * Returns the same ConstraintLayout that bind received. This is the view a caller attaches or
   * keeps for the item.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params and the root
   * is attached nowhere.
   */
  @NonNull
  public static ItemForumBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForumBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. The last argument
    // is always false, and any attaching is done separately below.
    View root = inflater.inflate(R.layout.item_forum_base, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view still throws even though the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemForumBaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The labelled block lets each failed lookup jump past the constructor to the error code
    // below. The success path returns from inside the block, so code after it runs only after a
    // break.
    missingId: {
      // Lookups run in alphabetical order of field name, so the reported ID is the first missing
      // one in that order. For example, if both like_imageView and user_name_textView are absent,
      // the message names like_imageView.
      id = R.id.article_textView;
      TextView articleTextView = ViewBindings.findChildViewById(rootView, id);
      if (articleTextView == null) {
        break missingId;
      }

      id = R.id.bottom_line_imageView;
      ImageView bottomLineImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineImageView == null) {
        break missingId;
      }

      id = R.id.discuss_count_textView;
      TextView discussCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discussCountTextView == null) {
        break missingId;
      }

      id = R.id.discuss_imageView;
      ImageView discussImageView = ViewBindings.findChildViewById(rootView, id);
      if (discussImageView == null) {
        break missingId;
      }

      id = R.id.discuss_touch_view;
      View discussTouchView = ViewBindings.findChildViewById(rootView, id);
      if (discussTouchView == null) {
        break missingId;
      }

      id = R.id.head_image_right_guideline;
      Guideline headImageRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headImageRightGuideline == null) {
        break missingId;
      }

      id = R.id.left_padding_guideline;
      Guideline leftPaddingGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftPaddingGuideline == null) {
        break missingId;
      }

      id = R.id.like_count_textView;
      TextView likeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.like_imageView;
      ImageView likeImageView = ViewBindings.findChildViewById(rootView, id);
      if (likeImageView == null) {
        break missingId;
      }

      id = R.id.like_touch_view;
      View likeTouchView = ViewBindings.findChildViewById(rootView, id);
      if (likeTouchView == null) {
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

      id = R.id.user_head_circleImageView;
      // The cast to CircleImageView happens on assignment. A view of another class under this ID
      // therefore throws ClassCastException instead of taking the missing-view path.
      CircleImageView userHeadCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (userHeadCircleImageView == null) {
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

      // Reached only when all fifteen lookups succeed. The cast requires the layout's root element
      // to be a ConstraintLayout.
      return new ItemForumBaseBinding((ConstraintLayout) rootView, articleTextView,
          bottomLineImageView, discussCountTextView, discussImageView, discussTouchView,
          headImageRightGuideline, leftPaddingGuideline, likeCountTextView, likeImageView,
          likeTouchView, rightPaddingGuideline, userArticleDateTextView, userHeadCircleImageView,
          userInfoLeftGuideline, userNameTextView);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, such as one
    // ending in id/user_name_textView when that view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause, and the failure shows up at bind
    // time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
