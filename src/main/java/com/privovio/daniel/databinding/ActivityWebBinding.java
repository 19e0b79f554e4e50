/*
 * Binds the activity_web layout: a ConstraintLayout root holding a WebView and an included top
 * bar. inflate builds the tree and hands the root to bind. bind looks up the WebView first and
 * then the top bar, wrapping the top bar in LayoutTopBarBinding. The finished holder never
 * changes.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webActivityWebView;

  /**
   * A nested binding, so the top bar's views are reached through this object rather than directly
   * from this class.
   */
  @NonNull
  public final LayoutTopBarBinding webTopBarLayout;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webActivityWebView, @NonNull LayoutTopBarBinding webTopBarLayout) {
    this.rootView = rootView;
    this.webActivityWebView = webActivityWebView;
    this.webTopBarLayout = webTopBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The WebView is checked first, so if both children are missing the message names
    // web_activity_webView.
    missingId: {
      id = R.id.web_activity_webView;
      WebView webActivityWebView = ViewBindings.findChildViewById(rootView, id);
      if (webActivityWebView == null) {
        break missingId;
      }

      id = R.id.web_top_bar_layout;
      // Looked up as a plain View; binding its contents is left to LayoutTopBarBinding.bind.
      View webTopBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (webTopBarLayout == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_webTopBarLayout = LayoutTopBarBinding.bind(webTopBarLayout);

      return new ActivityWebBinding((ConstraintLayout) rootView, webActivityWebView,
          binding_webTopBarLayout);
    }
    // id still holds the last ID assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
