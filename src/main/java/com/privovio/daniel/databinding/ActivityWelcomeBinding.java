/*
 * Binds the views of the activity_welcome layout to typed fields, so callers need no id lookups of
 * their own. Either inflate overload builds the tree from R.layout.activity_welcome and hands its
 * root to bind. bind looks up six child views by id in a fixed order and builds the immutable
 * holder. Code that already has an inflated tree can call bind directly. A missing child view
 * stops construction with a NullPointerException that names its resource id.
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

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline welcomeBottomGuideline;

  @NonNull
  public final ImageView welcomeCmoneyImageView;

  @NonNull
  public final ImageView welcomeLogoImageView;

  @NonNull
  public final TextView welcomeSubtitleTextView;

  @NonNull
  public final ImageView welcomeTitleGroupImageView;

  @NonNull
  public final Guideline welcomeTopDuideline;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline welcomeBottomGuideline, @NonNull ImageView welcomeCmoneyImageView,
      @NonNull ImageView welcomeLogoImageView, @NonNull TextView welcomeSubtitleTextView,
      @NonNull ImageView welcomeTitleGroupImageView, @NonNull Guideline welcomeTopDuideline) {
    this.rootView = rootView;
    this.welcomeBottomGuideline = welcomeBottomGuideline;
    this.welcomeCmoneyImageView = welcomeCmoneyImageView;
    this.welcomeLogoImageView = welcomeLogoImageView;
    this.welcomeSubtitleTextView = welcomeSubtitleTextView;
    this.welcomeTitleGroupImageView = welcomeTitleGroupImageView;
    this.welcomeTopDuideline = welcomeTopDuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params from that
    // parent without adding it, and the add happens below only when asked.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so the reported id is the first one missing: if the logo view is
    // absent, the break leaves id at R.id.welcome_logo_image_view and the later lookups never run.
    missingId: {
      id = R.id.welcome_bottom_guideline;
      Guideline welcomeBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBottomGuideline == null) {
        break missingId;
      }

      id = R.id.welcome_cmoney_image_view;
      ImageView welcomeCmoneyImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCmoneyImageView == null) {
        break missingId;
      }

      id = R.id.welcome_logo_image_view;
      ImageView welcomeLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogoImageView == null) {
        break missingId;
      }

      id = R.id.welcome_subtitle_text_view;
      TextView welcomeSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.welcome_title_group_image_view;
      ImageView welcomeTitleGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitleGroupImageView == null) {
        break missingId;
      }

      id = R.id.welcome_top_duideline;
      Guideline welcomeTopDuideline = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTopDuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all six lookups have succeeded.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, welcomeBottomGuideline,
          welcomeCmoneyImageView, welcomeLogoImageView, welcomeSubtitleTextView,
          welcomeTitleGroupImageView, welcomeTopDuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
