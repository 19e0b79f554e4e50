/*
 * Binds the activity_web_view layout, whose FrameLayout root holds a WebView. inflate builds the
 * tree and passes the root to bind. bind takes the root itself as mFrameLayout and looks up only
 * the WebView by ID before building an immutable holder.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView and as the value returned by getRoot.
   */
  @NonNull
  public final FrameLayout mFrameLayout;

  @NonNull
  public final WebView webActivityWebView;

  private ActivityWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mFrameLayout, @NonNull WebView webActivityWebView) {
    this.rootView = rootView;
    this.mFrameLayout = mFrameLayout;
    this.webActivityWebView = webActivityWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is a FrameLayout, which is why getRoot and both casts in bind use that
    // type.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before the lookup; a root of any other type fails here with ClassCastException
      // instead of the missing-view error.
      FrameLayout mFrameLayout = (FrameLayout) rootView;

      id = R.id.web_activity_webView;
      WebView webActivityWebView = ViewBindings.findChildViewById(rootView, id);
      if (webActivityWebView == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((FrameLayout) rootView, mFrameLayout, webActivityWebView);
    }
    // Reached only when the WebView lookup returned null, so the message always names
    // web_activity_webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
