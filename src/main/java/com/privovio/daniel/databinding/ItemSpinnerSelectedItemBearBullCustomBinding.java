/*
 * Binds a layout whose root is a single TextView, so the root and text1 are the same object and
 * bind does no child lookup. inflate builds the view and passes it to bind, which casts it and
 * wraps it.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.daniel.R;

public final class ItemSpinnerSelectedItemBearBullCustomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemSpinnerSelectedItemBearBullCustomBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerSelectedItemBearBullCustomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerSelectedItemBearBullCustomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_selected_item_bear_bull_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerSelectedItemBearBullCustomBinding bind(@NonNull View rootView) {
    // Explicit guard, so a null argument fails with a message naming rootView instead of at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView, or this cast throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ItemSpinnerSelectedItemBearBullCustomBinding((TextView) rootView, text1);
  }
}
