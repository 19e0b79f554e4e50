/*
 * Holds typed references to the views of the activity_chat_room layout, including a nested binding
 * for the included top bar. Both inflate overloads end in bind, which finds each required child by
 * id in a fixed order, casts the root itself for the root-layout field, and only then calls the
 * private constructor. When a child is missing, bind throws NullPointerException naming the first
 * missing id in that order, so a binding is either complete or not produced.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.privovio.daniel.R;
import com.google.android.material.tabs.TabLayout;

/**
 * All fields are final and assigned once, so each instance is tied to the single tree it was bound
 * from.
 */
public final class ActivityChatRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so its id is the one reported when the tree lacks every required
   * view.
   */
  @NonNull
  public final RecyclerView chatRoomMessageRecyclerView;

  /**
   * The same object as rootView: bind takes it from the root by cast instead of a lookup, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout chatRoomRootLayout;

  /**
   * A nested binding, not a View; the top bar's own children are reached through it.
   */
  @NonNull
  public final LayoutTopBarBinding chatRoomTopLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final CardView editCardView;

  @NonNull
  public final Guideline editTextLeftGuideline;

  @NonNull
  public final Guideline editTextRightGuideline;

  @NonNull
  public final ImageView gallaryImageView;

  @NonNull
  public final ImageView inputMessageImageView;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final TabLayout textureFolderTabLayout;

  @NonNull
  public final ViewPager textureFragmentViewPager;

  @NonNull
  public final ImageView textureImageView;

  @NonNull
  public final ConstraintLayout textureLayout;

  /**
   * Private so instances are built only by bind, after every lookup has returned non-null.
   */
  private ActivityChatRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatRoomMessageRecyclerView,
      @NonNull ConstraintLayout chatRoomRootLayout, @NonNull LayoutTopBarBinding chatRoomTopLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull CardView editCardView,
      @NonNull Guideline editTextLeftGuideline, @NonNull Guideline editTextRightGuideline,
      @NonNull ImageView gallaryImageView, @NonNull ImageView inputMessageImageView,
      @NonNull EditText messageEditText, @NonNull TabLayout textureFolderTabLayout,
      @NonNull ViewPager textureFragmentViewPager, @NonNull ImageView textureImageView,
      @NonNull ConstraintLayout textureLayout) {
    this.rootView = rootView;
    this.chatRoomMessageRecyclerView = chatRoomMessageRecyclerView;
    this.chatRoomRootLayout = chatRoomRootLayout;
    this.chatRoomTopLayout = chatRoomTopLayout;
    this.constraintLayout2 = constraintLayout2;
    this.editCardView = editCardView;
    this.editTextLeftGuideline = editTextLeftGuideline;
    this.editTextRightGuideline = editTextRightGuideline;
    this.gallaryImageView = gallaryImageView;
    this.inputMessageImageView = inputMessageImageView;
    this.messageEditText = messageEditText;
    this.textureFolderTabLayout = textureFolderTabLayout;
    this.textureFragmentViewPager = textureFragmentViewPager;
    this.textureImageView = textureImageView;
    this.textureLayout = textureLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater; parent is passed only so layout
    // parameters can be generated for the root.
    View root = inflater.inflate(R.layout.activity_chat_room, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException; the root is appended as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching happens first, a failing bind leaves the root already inside parent.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; any other root type throws ClassCastException once the
   * first lookup has passed.
   */
  @NonNull
  public static ActivityChatRoomBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Each id assignment precedes its lookup, so after a break id names the first view missing in
    // this order.
    missingId: {
      id = R.id.chat_room_message_recyclerView;
      RecyclerView chatRoomMessageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMessageRecyclerView == null) {
        break missingId;
      }

      // No id is set because nothing is looked up; a root of another type throws
      // ClassCastException here, before any later id is checked.
      ConstraintLayout chatRoomRootLayout = (ConstraintLayout) rootView;

      id = R.id.chat_room_top_layout;
      View chatRoomTopLayout = ViewBindings.findChildViewById(rootView, id);
      // A positive check: a null top layout skips the rest of the body and leaves the block with
      // id still naming chat_room_top_layout.
      if (chatRoomTopLayout != null) {
        // Runs before the later lookups, so anything it throws escapes before those ids are
        // checked.
        LayoutTopBarBinding binding_chatRoomTopLayout = LayoutTopBarBinding.bind(chatRoomTopLayout);
        id = R.id.constraintLayout2;
        ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout2 == null) {
          break missingId;
        }

        id = R.id.edit_cardView;
        CardView editCardView = ViewBindings.findChildViewById(rootView, id);
        if (editCardView == null) {
          break missingId;
        }

        id = R.id.edit_text_left_guideline;
        Guideline editTextLeftGuideline = ViewBindings.findChildViewById(rootView, id);
        if (editTextLeftGuideline == null) {
          break missingId;
        }

        id = R.id.edit_text_right_guideline;
        Guideline editTextRightGuideline = ViewBindings.findChildViewById(rootView, id);
        if (editTextRightGuideline == null) {
          break missingId;
        }

        id = R.id.gallary_imageView;
        ImageView gallaryImageView = ViewBindings.findChildViewById(rootView, id);
        if (gallaryImageView == null) {
          break missingId;
        }

        id = R.id.input_message_imageView;
        ImageView inputMessageImageView = ViewBindings.findChildViewById(rootView, id);
        if (inputMessageImageView == null) {
          break missingId;
        }

        id = R.id.message_editText;
        EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
        if (messageEditText == null) {
          break missingId;
        }

        id = R.id.texture_folder_tabLayout;
        TabLayout textureFolderTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (textureFolderTabLayout == null) {
          break missingId;
        }

        id = R.id.texture_fragment_viewPager;
        ViewPager textureFragmentViewPager = ViewBindings.findChildViewById(rootView, id);
        if (textureFragmentViewPager == null) {
          break missingId;
        }

        id = R.id.texture_imageView;
        ImageView textureImageView = ViewBindings.findChildViewById(rootView, id);
        if (textureImageView == null) {
          break missingId;
        }

        id = R.id.texture_Layout;
        ConstraintLayout textureLayout = ViewBindings.findChildViewById(rootView, id);
        if (textureLayout == null) {
          break missingId;
        }

        // rootView is cast again here; it is the same object already held in chatRoomRootLayout.
        return new ActivityChatRoomBinding((ConstraintLayout) rootView,
            chatRoomMessageRecyclerView, chatRoomRootLayout, binding_chatRoomTopLayout,
            constraintLayout2, editCardView, editTextLeftGuideline, editTextRightGuideline,
            gallaryImageView, inputMessageImageView, messageEditText, textureFolderTabLayout,
            textureFragmentViewPager, textureImageView, textureLayout);
      }
    }
    // Reached after a break or the skipped top-layout branch; the id is turned into its
    // package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
