/*
 * Binds the views of the activity_welcome_new layout to typed fields. It declares the same six
 * fields and uses the same lookup order as ActivityWelcomeBinding, but inflates
 * R.layout.activity_welcome_new. The inflate overloads build the tree and pass its root to bind,
 * which resolves each child view by id and fills the final fields. A view missing from the layout
 * ends bind with a NullPointerException that names the id.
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
 * The private constructor means bind is the only way to obtain an instance, so the non-null field
 * annotations hold once construction returns.
 */
public final class ActivityWelcomeNewBinding implements ViewBinding {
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

  private ActivityWelcomeNewBinding(@NonNull ConstraintLayout rootView,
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
    // This is the root passed to bind, not a view found by id, so it is never checked against the
    // layout.
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's own layout params from the XML are not
    // applied by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout params from
    // it, and addView below decides attachment separately.
    View root = inflater.inflate(R.layout.activity_welcome_new, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The label lets any failed lookup skip the constructor call with id still set to the view
    // being sought. For example, a missing subtitle text view leaves id at
    // R.id.welcome_subtitle_text_view.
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

      // The root is cast to ConstraintLayout here, so a layout whose top element is another type
      // fails with ClassCastException rather than the missing-view error.
      return new ActivityWelcomeNewBinding((ConstraintLayout) rootView, welcomeBottomGuideline,
          welcomeCmoneyImageView, welcomeLogoImageView, welcomeSubtitleTextView,
          welcomeTitleGroupImageView, welcomeTopDuideline);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
