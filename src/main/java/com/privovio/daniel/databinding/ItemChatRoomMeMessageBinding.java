/*
 * Binds the item_chat_room_me_message layout and gives direct fields for its image view, message
 * and time text views, message container and right guideline. inflate creates the view tree and
 * hands it to bind, which looks up each child once. Callers then read the public fields instead of
 * searching by id. An instance wraps only the views it was given and holds no other state.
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

public final class ItemChatRoomMeMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatImageImageView;

  @NonNull
  public final TextView chatMessageTextView;

  @NonNull
  public final TextView chatMessageTimeTextView;

  @NonNull
  public final LinearLayout messageLinearLayout;

  @NonNull
  public final Guideline mineRightGuideline;

  private ItemChatRoomMeMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatImageImageView, @NonNull TextView chatMessageTextView,
      @NonNull TextView chatMessageTimeTextView, @NonNull LinearLayout messageLinearLayout,
      @NonNull Guideline mineRightGuideline) {
    this.rootView = rootView;
    this.chatImageImageView = chatImageImageView;
    this.chatMessageTextView = chatMessageTextView;
    this.chatMessageTimeTextView = chatMessageTimeTextView;
    this.messageLinearLayout = messageLinearLayout;
    this.mineRightGuideline = mineRightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoomMeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoomMeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so its layout params apply. The add happens separately and only when
    // requested, which keeps the view from being attached twice.
    View root = inflater.inflate(R.layout.item_chat_room_me_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoomMeMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before it searches, so breaking out of the labeled block leaves id on
    // the first missing view. The five lookups run in the order below, and any miss skips the
    // rest.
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

      id = R.id.message_linearLayout;
      LinearLayout messageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLinearLayout == null) {
        break missingId;
      }

      id = R.id.mine_right_guideline;
      Guideline mineRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mineRightGuideline == null) {
        break missingId;
      }

      return new ItemChatRoomMeMessageBinding((ConstraintLayout) rootView, chatImageImageView,
          chatMessageTextView, chatMessageTimeTextView, messageLinearLayout, mineRightGuideline);
    }
    // Converts the failed numeric id to its resource name for the exception message.
    // getResourceName itself throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
