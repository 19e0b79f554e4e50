/*
 * Wraps the item_earnings_per_share_viewholder layout, which holds two text views for a value and
 * a season label and two guidelines that position them. inflate creates the tree and calls bind.
 * bind looks up the four children in order and builds the instance only if all are found. After
 * that the fields hold fixed references that callers can write text into directly.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

public final class ItemEarningsPerShareViewholderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view it is given, so the layout root must
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView earningsPerShareValueTextView;

  @NonNull
  public final Guideline earningsPerShareWidthStartGuideline;

  @NonNull
  public final TextView seasonInfoValueTextView;

  @NonNull
  public final Guideline seasonInfoWidthEndGuideline;

  private ItemEarningsPerShareViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView earningsPerShareValueTextView,
      @NonNull Guideline earningsPerShareWidthStartGuideline,
      @NonNull TextView seasonInfoValueTextView, @NonNull Guideline seasonInfoWidthEndGuideline) {
    this.rootView = rootView;
    this.earningsPerShareValueTextView = earningsPerShareValueTextView;
    this.earningsPerShareWidthStartGuideline = earningsPerShareWidthStartGuideline;
    this.seasonInfoValueTextView = seasonInfoValueTextView;
    this.seasonInfoWidthEndGuideline = seasonInfoWidthEndGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarningsPerShareViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarningsPerShareViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. attachToParent then decides
    // whether addView runs. A null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.item_earnings_per_share_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarningsPerShareViewholderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the first missing view. If the
    // first two views are found and season_info_value_textView is not, the error names that third
    // id and the fourth lookup never runs.
    missingId: {
      id = R.id.earnings_per_share_value_textView;
      TextView earningsPerShareValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (earningsPerShareValueTextView == null) {
        break missingId;
      }

      id = R.id.earningsPerShare_width_start_guideline;
      Guideline earningsPerShareWidthStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (earningsPerShareWidthStartGuideline == null) {
        break missingId;
      }

      id = R.id.season_info_value_textView;
      TextView seasonInfoValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (seasonInfoValueTextView == null) {
        break missingId;
      }

      id = R.id.season_info_width_end_guideline;
      Guideline seasonInfoWidthEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (seasonInfoWidthEndGuideline == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemEarningsPerShareViewholderBinding((ConstraintLayout) rootView,
          earningsPerShareValueTextView, earningsPerShareWidthStartGuideline,
          seasonInfoValueTextView, seasonInfoWidthEndGuideline);
    }
    // getResourceName turns the numeric id into its resource name so the message can say which
    // view is absent. It throws Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
