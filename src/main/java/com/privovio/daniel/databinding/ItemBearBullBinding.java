/*
 * Binds the views of R.layout.item_bear_bull to typed, non-null fields. inflate creates the layout
 * and passes its root to bind. bind uses the root itself as bearBullItemLayout and finds the other
 * seven children by id in order, throwing with the resource name of the first one missing. The
 * private constructor only stores what bind found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ItemBearBullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root into both.
   */
  @NonNull
  public final ConstraintLayout bearBullItemLayout;

  @NonNull
  public final ImageView lineImageVIew;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final ImageView otcHighLightImageView;

  @NonNull
  public final ConstraintLayout rowBackgroundLayout;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final ConstraintLayout titleFlashView;

  private ItemBearBullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bearBullItemLayout, @NonNull ImageView lineImageVIew,
      @NonNull ImageView lockImageView, @NonNull ImageView otcHighLightImageView,
      @NonNull ConstraintLayout rowBackgroundLayout, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView, @NonNull ConstraintLayout titleFlashView) {
    this.rootView = rootView;
    this.bearBullItemLayout = bearBullItemLayout;
    this.lineImageVIew = lineImageVIew;
    this.lockImageView = lockImageView;
    this.otcHighLightImageView = otcHighLightImageView;
    this.rowBackgroundLayout = rowBackgroundLayout;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.titleFlashView = titleFlashView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBearBullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBearBullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout's own root is returned. Attaching, if
    // asked for, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bear_bull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBearBullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first missing child breaks out of the block with id still holding its value. The throw
    // after the block is reached only that way.
    missingId: {
      // No lookup precedes this cast, so a root of another class fails with ClassCastException. id
      // is still unassigned here, but no break can occur before the first lookup assigns it.
      ConstraintLayout bearBullItemLayout = (ConstraintLayout) rootView;

      id = R.id.line_imageVIew;
      ImageView lineImageVIew = ViewBindings.findChildViewById(rootView, id);
      if (lineImageVIew == null) {
        break missingId;
      }
      // A plain integer id is looked up the same way. If it is absent, the message shows the
      // resource name the resources hold for it.
      id = 2131362731;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }
      id = R.id.otc_high_light_imageView;
      ImageView otcHighLightImageView = ViewBindings.findChildViewById(rootView, id);
      if (otcHighLightImageView == null) {
        break missingId;
      }
      id = R.id.rowBackground_Layout;
      ConstraintLayout rowBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowBackgroundLayout == null) {
        break missingId;
      }
      id = R.id.stockId_textView;
      TextView stockIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockIdTextView == null) {
        break missingId;
      }
      id = R.id.stockName_textView;
      TextView stockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockNameTextView == null) {
        break missingId;
      }
      id = R.id.title_flash_view;
      ConstraintLayout titleFlashView = ViewBindings.findChildViewById(rootView, id);
      if (titleFlashView == null) {
        break missingId;
      }

      return new ItemBearBullBinding((ConstraintLayout) rootView, bearBullItemLayout,
          lineImageVIew, lockImageView, otcHighLightImageView, rowBackgroundLayout, stockIdTextView,
          stockNameTextView, titleFlashView);
    }
    // Example: with stockName_textView absent, the five earlier lookups pass and id holds
    // R.id.stockName_textView, so the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
