/*
 * Resolves the views of the item_chat_room_other_message layout: message text, time, image,
 * container, a left guideline, and the speaker's name and circular head image. Construction goes
 * one way only. inflate builds the tree, bind finds all seven children under the root, and only
 * when every lookup succeeds does the private constructor store them. A missing child ends the
 * process with a NullPointerException that names its id, so a partly bound instance never exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.privovio.daniel.module.customViews.CircleImageView;

public final class ItemChatRoomOtherMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatImageImageView;

  @NonNull
  public final TextView chatMessageTextView;

  @NonNull
  public final TextView chatMessageTimeTextView;

  @NonNull
  public final Guideline headLeftGuideline;

  @NonNull
  public final LinearLayout messageLinearLayout;

  /**
   * Typed as the project's CircleImageView. The view in the layout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView speakerHeadCircleImageView;

  @NonNull
  public final TextView speakerNameTextView;

  private ItemChatRoomOtherMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatImageImageView, @NonNull TextView chatMessageTextView,
      @NonNull TextView chatMessageTimeTextView, @NonNull Guideline headLeftGuideline,
      @NonNull LinearLayout messageLinearLayout,
      @NonNull CircleImageView speakerHeadCircleImageView, @NonNull TextView speakerNameTextView) {
    this.rootView = rootView;
    this.chatImageImageView = chatImageImageView;
    this.chatMessageTextView = chatMessageTextView;
    this.chatMessageTimeTextView = chatMessageTimeTextView;
    this.headLeftGuideline = headLeftGuideline;
    this.messageLinearLayout = messageLinearLayout;
    this.speakerHeadCircleImageView = speakerHeadCircleImageView;
    this.speakerNameTextView = speakerNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomOtherMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an item with no parent and no layout params from a container, which suits callers
    // that attach it themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomOtherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater on purpose. When attachment is requested it
    // is done by addView below, so it can happen only once. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_chat_room_other_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomOtherMessageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, and id keeps the
    // value being searched at that moment. For example, if only speaker_name_textView is absent,
    // the first six lookups pass and id ends on that seventh id.
    missingId: {
      id = R.id.chat_image_imageView;
      ImageView chatImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatImageImageView == null) {
        break missingId;
      }

      id = R.id.chat_message_textView;
      TextView chatMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTextView == null) {
        break missingId;
      }

      id = R.id.chat_message_time_textView;
      TextView chatMessageTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTimeTextView == null) {
        break missingId;
      }

      id = R.id.head_left_guideline;
      Guideline headLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headLeftGuideline == null) {
        break missingId;
      }

      id = R.id.message_linearLayout;
      LinearLayout messageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLinearLayout == null) {
        break missingId;
      }

      id = R.id.speaker_head_circleImageView;
      // findChildViewById returns its result through a generic type, so a view of another class in
      // this slot fails here with ClassCastException, not with the missing-view error.
      CircleImageView speakerHeadCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (speakerHeadCircleImageView == null) {
        break missingId;
      }

      id = R.id.speaker_name_textView;
      TextView speakerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (speakerNameTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The root cast requires the
      // layout's top element to be a ConstraintLayout.
      return new ItemChatRoomOtherMessageBinding((ConstraintLayout) rootView, chatImageImageView,
          chatMessageTextView, chatMessageTimeTextView, headLeftGuideline, messageLinearLayout,
          speakerHeadCircleImageView, speakerNameTextView);
    }
    // Builds the message from the resource name of the id that failed, so the exception points at
    // the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
