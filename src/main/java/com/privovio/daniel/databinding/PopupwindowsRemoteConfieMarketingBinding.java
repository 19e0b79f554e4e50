/*
 * Binds the popupwindows_remote_confie_marketing layout: two buttons, a rounded image view and an
 * inner ConstraintLayout are looked up by id, and the root itself is exposed twice, as getRoot and
 * as popupwindowRemoteConfigOutsideLayout. inflate builds the tree and always ends in bind, which
 * checks the children in a fixed order and either returns a fully populated binding or throws.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PopupwindowsRemoteConfieMarketingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button popUpWindowButtonLeft;

  @NonNull
  public final Button popUpWindowButtonRight;

  /**
   * RoundedImageView comes from the imported roundedimageview library, so the layout must use that
   * class at this id for the lookup to assign cleanly.
   */
  @NonNull
  public final RoundedImageView popUpWindowImageView;

  @NonNull
  public final ConstraintLayout popupwindowRemoteConfigInsideLayout;

  /**
   * Same object as rootView; bind takes it from the root instead of finding it by id.
   */
  @NonNull
  public final ConstraintLayout popupwindowRemoteConfigOutsideLayout;

  private PopupwindowsRemoteConfieMarketingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button popUpWindowButtonLeft, @NonNull Button popUpWindowButtonRight,
      @NonNull RoundedImageView popUpWindowImageView,
      @NonNull ConstraintLayout popupwindowRemoteConfigInsideLayout,
      @NonNull ConstraintLayout popupwindowRemoteConfigOutsideLayout) {
    this.rootView = rootView;
    this.popUpWindowButtonLeft = popUpWindowButtonLeft;
    this.popUpWindowButtonRight = popUpWindowButtonRight;
    this.popUpWindowImageView = popUpWindowImageView;
    this.popupwindowRemoteConfigInsideLayout = popupwindowRemoteConfigInsideLayout;
    this.popupwindowRemoteConfigOutsideLayout = popupwindowRemoteConfigOutsideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowsRemoteConfieMarketingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowsRemoteConfieMarketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.popupwindows_remote_confie_marketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowsRemoteConfieMarketingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // For example, if both the right button and the image view are absent, id is left at
      // popUp_window_button_right when the block exits, and only that name is reported.
      id = R.id.popUp_window_button_left;
      Button popUpWindowButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (popUpWindowButtonLeft == null) {
        break missingId;
      }

      id = R.id.popUp_window_button_right;
      Button popUpWindowButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (popUpWindowButtonRight == null) {
        break missingId;
      }

      id = R.id.popUp_window_imageView;
      // The typed local casts the found view, so a view of another class at this id throws
      // ClassCastException rather than failing the null check.
      RoundedImageView popUpWindowImageView = ViewBindings.findChildViewById(rootView, id);
      if (popUpWindowImageView == null) {
        break missingId;
      }

      id = R.id.popupwindow_remote_config_inside_layout;
      ConstraintLayout popupwindowRemoteConfigInsideLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowRemoteConfigInsideLayout == null) {
        break missingId;
      }

      // No lookup or null check: the root is the outside layout, and findChildViewById skips the
      // view it is given, so the root could not be found by id anyway.
      ConstraintLayout popupwindowRemoteConfigOutsideLayout = (ConstraintLayout) rootView;

      return new PopupwindowsRemoteConfieMarketingBinding((ConstraintLayout) rootView,
          popUpWindowButtonLeft, popUpWindowButtonRight, popUpWindowImageView,
          popupwindowRemoteConfigInsideLayout, popupwindowRemoteConfigOutsideLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
