/*
 * Binds the fragment_other layout to typed references. inflate builds the view tree from
 * R.layout.fragment_other and hands its root to bind. bind finds each child by id in a fixed order
 * and returns at the first id it cannot find. Thirteen of the children are included layouts. bind
 * wraps each of these with its own binding class, LayoutTopBarBinding for the top bar and
 * LayoutOtherTableCellBinding for twelve table cells. Callers therefore reach views inside those
 * parts through the nested binding fields. All references are fixed at bind time and held in final
 * fields.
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
import com.privovio.daniel.module.customViews.CircleImageView;
import com.privovio.daniel.module.customViews.RadiusTextView;

public final class FragmentOtherBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout in bind and returned by getRoot; it is a different
   * object from the constraintLayout field, which is a child found by its own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountTextView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final TextView authorityTextView;

  /**
   * A nested ConstraintLayout under the root, found by the id constraintLayout; it is not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Holds a LayoutTopBarBinding made from the child with id custom_fragment_top_layout, not the
   * raw view, so the top bar's views are reached through this object.
   */
  @NonNull
  public final LayoutTopBarBinding customFragmentTopLayout;

  @NonNull
  public final TextView deadLineTextView;

  @NonNull
  public final Guideline featuresBottomGuideline;

  /**
   * Typed as RadiusTextView, so the view under log_out_Button must be that class or a subclass of
   * it; a plain TextView there would throw ClassCastException in bind.
   */
  @NonNull
  public final RadiusTextView logOutButton;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView logoLeftTextView;

  @NonNull
  public final TextView logoRightTextView;

  @NonNull
  public final Guideline logoutButtonGuideline;

  @NonNull
  public final Guideline personInfoBottomGuideline;

  @NonNull
  public final Guideline personInfoLeftGuideline;

  @NonNull
  public final Guideline personInfoTopGuideline;

  @NonNull
  public final TextView privateTextView;

  @NonNull
  public final TextView serviceTextView;

  /**
   * The twelve cell fields form four rows (first, second, third, four) of three columns each. Each
   * holds its own LayoutOtherTableCellBinding, bound separately from a distinct view, so the cells
   * share a layout but not their view objects.
   */
  @NonNull
  public final LayoutOtherTableCellBinding tableRowFirstColumnFirst;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowFirstColumnSecond;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowFirstColumnThird;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowFourColumnFirst;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowFourColumnSecond;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowFourColumnThird;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowSecondColumnFirst;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowSecondColumnSecond;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowSecondColumnThird;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowThirdColumnFirst;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowThirdColumnSecond;

  @NonNull
  public final LayoutOtherTableCellBinding tableRowThirdColumnThird;

  /**
   * Typed as CircleImageView; the layout must use that class for userHead_CircleImageView or bind
   * fails on the assignment.
   */
  @NonNull
  public final CircleImageView userHeadCircleImageView;

  @NonNull
  public final TextView versionTextView;

  /**
   * Only bind calls this. Many arguments share a type, such as the eighteen TextView, Guideline
   * and cell-binding pairs, so arguments in the wrong order would compile and bind fields to the
   * wrong views.
   */
  private FragmentOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountTextView, @NonNull TextView authorTextView,
      @NonNull TextView authorityTextView, @NonNull ConstraintLayout constraintLayout,
      @NonNull LayoutTopBarBinding customFragmentTopLayout, @NonNull TextView deadLineTextView,
      @NonNull Guideline featuresBottomGuideline, @NonNull RadiusTextView logOutButton,
      @NonNull ImageView logoImageView, @NonNull TextView logoLeftTextView,
      @NonNull TextView logoRightTextView, @NonNull Guideline logoutButtonGuideline,
      @NonNull Guideline personInfoBottomGuideline, @NonNull Guideline personInfoLeftGuideline,
      @NonNull Guideline personInfoTopGuideline, @NonNull TextView privateTextView,
      @NonNull TextView serviceTextView,
      @NonNull LayoutOtherTableCellBinding tableRowFirstColumnFirst,
      @NonNull LayoutOtherTableCellBinding tableRowFirstColumnSecond,
      @NonNull LayoutOtherTableCellBinding tableRowFirstColumnThird,
      @NonNull LayoutOtherTableCellBinding tableRowFourColumnFirst,
      @NonNull LayoutOtherTableCellBinding tableRowFourColumnSecond,
      @NonNull LayoutOtherTableCellBinding tableRowFourColumnThird,
      @NonNull LayoutOtherTableCellBinding tableRowSecondColumnFirst,
      @NonNull LayoutOtherTableCellBinding tableRowSecondColumnSecond,
      @NonNull LayoutOtherTableCellBinding tableRowSecondColumnThird,
      @NonNull LayoutOtherTableCellBinding tableRowThirdColumnFirst,
      @NonNull LayoutOtherTableCellBinding tableRowThirdColumnSecond,
      @NonNull LayoutOtherTableCellBinding tableRowThirdColumnThird,
      @NonNull CircleImageView userHeadCircleImageView, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.accountTextView = accountTextView;
    this.authorTextView = authorTextView;
    this.authorityTextView = authorityTextView;
    this.constraintLayout = constraintLayout;
    this.customFragmentTopLayout = customFragmentTopLayout;
    this.deadLineTextView = deadLineTextView;
    this.featuresBottomGuideline = featuresBottomGuideline;
    this.logOutButton = logOutButton;
    this.logoImageView = logoImageView;
    this.logoLeftTextView = logoLeftTextView;
    this.logoRightTextView = logoRightTextView;
    this.logoutButtonGuideline = logoutButtonGuideline;
    this.personInfoBottomGuideline = personInfoBottomGuideline;
    this.personInfoLeftGuideline = personInfoLeftGuideline;
    this.personInfoTopGuideline = personInfoTopGuideline;
    this.privateTextView = privateTextView;
    this.serviceTextView = serviceTextView;
    // The cell fields are taken in row order first, four, second, third, the same order bind finds
    // them and the same as the parameter list.
    this.tableRowFirstColumnFirst = tableRowFirstColumnFirst;
    this.tableRowFirstColumnSecond = tableRowFirstColumnSecond;
    this.tableRowFirstColumnThird = tableRowFirstColumnThird;
    this.tableRowFourColumnFirst = tableRowFourColumnFirst;
    this.tableRowFourColumnSecond = tableRowFourColumnSecond;
    this.tableRowFourColumnThird = tableRowFourColumnThird;
    this.tableRowSecondColumnFirst = tableRowSecondColumnFirst;
    this.tableRowSecondColumnSecond = tableRowSecondColumnSecond;
    this.tableRowSecondColumnThird = tableRowSecondColumnThird;
    this.tableRowThirdColumnFirst = tableRowThirdColumnFirst;
    this.tableRowThirdColumnSecond = tableRowThirdColumnSecond;
    this.tableRowThirdColumnThird = tableRowThirdColumnThird;
    this.userHeadCircleImageView = userHeadCircleImageView;
    this.versionTextView = versionTextView;
  }

  /**
   * Returns the root passed to bind, the whole fragment_other tree including the included top bar
   * and cells.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent layout params and is not attached; the caller
   * adds it.
   */
  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with false makes it build layout params from parent while
    // leaving attachment to the step below.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation, so the root passed to bind is the layout's own root in
      // both cases.
      parent.addView(root);
    }
    // Any view missing from the inflated tree surfaces here as the NullPointerException thrown by
    // bind.
    return bind(root);
  }

  @NonNull
  public static FragmentOtherBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in an exception.
    int id;
    // Breaking out of this block skips the return; id still holds the last id tried, which is the
    // one that was missing.
    missingId: {
      id = R.id.account_textView;
      // The lookups run roughly in alphabetical order of their ids, from account_textView to
      // version_textView, and that order decides which missing id is reported first.
      TextView accountTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountTextView == null) {
        break missingId;
      }

      id = R.id.author_textView;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.authority_textView;
      TextView authorityTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorityTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.custom_fragment_top_layout;
      // Found as a plain View because only its id is checked here; the typed access comes from the
      // binding made on the next line.
      View customFragmentTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFragmentTopLayout == null) {
        break missingId;
      }
      // The included top bar is wrapped only after its view is found, so LayoutTopBarBinding.bind
      // never receives null from this method.
      LayoutTopBarBinding binding_customFragmentTopLayout = LayoutTopBarBinding.bind(customFragmentTopLayout);

      id = R.id.deadLine_textView;
      TextView deadLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (deadLineTextView == null) {
        break missingId;
      }

      id = R.id.features_bottom_guideline;
      Guideline featuresBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (featuresBottomGuideline == null) {
        break missingId;
      }

      id = R.id.log_out_Button;
      RadiusTextView logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.logo_imageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.logo_left_textView;
      TextView logoLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoLeftTextView == null) {
        break missingId;
      }

      id = R.id.logo_right_textView;
      TextView logoRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoRightTextView == null) {
        break missingId;
      }

      id = R.id.logout_button_guideline;
      Guideline logoutButtonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (logoutButtonGuideline == null) {
        break missingId;
      }

      id = R.id.person_info_bottom_guideline;
      Guideline personInfoBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (personInfoBottomGuideline == null) {
        break missingId;
      }

      id = R.id.person_info_left_guideline;
      Guideline personInfoLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (personInfoLeftGuideline == null) {
        break missingId;
      }

      id = R.id.person_info_top_guideline;
      Guideline personInfoTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (personInfoTopGuideline == null) {
        break missingId;
      }

      id = R.id.private_textView;
      TextView privateTextView = ViewBindings.findChildViewById(rootView, id);
      if (privateTextView == null) {
        break missingId;
      }

      id = R.id.service_textView;
      TextView serviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTextView == null) {
        break missingId;
      }

      id = R.id.table_row_firstColumnFirst;
      // Each cell follows the same two steps: find the included view by id, then wrap it with
      // LayoutOtherTableCellBinding.bind; a missing cell stops bind before any later cell is
      // tried.
      View tableRowFirstColumnFirst = ViewBindings.findChildViewById(rootView, id);
      if (tableRowFirstColumnFirst == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowFirstColumnFirst = LayoutOtherTableCellBinding.bind(tableRowFirstColumnFirst);

      id = R.id.table_row_firstColumnSecond;
      View tableRowFirstColumnSecond = ViewBindings.findChildViewById(rootView, id);
      if (tableRowFirstColumnSecond == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowFirstColumnSecond = LayoutOtherTableCellBinding.bind(tableRowFirstColumnSecond);

      id = R.id.table_row_firstColumnThird;
      View tableRowFirstColumnThird = ViewBindings.findChildViewById(rootView, id);
      if (tableRowFirstColumnThird == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowFirstColumnThird = LayoutOtherTableCellBinding.bind(tableRowFirstColumnThird);

      // The fourth-row ids use the word four and the lookup order follows the text of the ids, so
      // this row is checked after the first row and before the second.
      id = R.id.table_row_four_columnFirst;
      View tableRowFourColumnFirst = ViewBindings.findChildViewById(rootView, id);
      if (tableRowFourColumnFirst == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowFourColumnFirst = LayoutOtherTableCellBinding.bind(tableRowFourColumnFirst);

      id = R.id.table_row_four_columnSecond;
      View tableRowFourColumnSecond = ViewBindings.findChildViewById(rootView, id);
      if (tableRowFourColumnSecond == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowFourColumnSecond = LayoutOtherTableCellBinding.bind(tableRowFourColumnSecond);

      id = R.id.table_row_four_columnThird;
      View tableRowFourColumnThird = ViewBindings.findChildViewById(rootView, id);
      if (tableRowFourColumnThird == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowFourColumnThird = LayoutOtherTableCellBinding.bind(tableRowFourColumnThird);

      id = R.id.table_row_secondColumnFirst;
      View tableRowSecondColumnFirst = ViewBindings.findChildViewById(rootView, id);
      if (tableRowSecondColumnFirst == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowSecondColumnFirst = LayoutOtherTableCellBinding.bind(tableRowSecondColumnFirst);

      id = R.id.table_row_secondColumnSecond;
      View tableRowSecondColumnSecond = ViewBindings.findChildViewById(rootView, id);
      if (tableRowSecondColumnSecond == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowSecondColumnSecond = LayoutOtherTableCellBinding.bind(tableRowSecondColumnSecond);

      id = R.id.table_row_secondColumnThird;
      View tableRowSecondColumnThird = ViewBindings.findChildViewById(rootView, id);
      if (tableRowSecondColumnThird == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowSecondColumnThird = LayoutOtherTableCellBinding.bind(tableRowSecondColumnThird);

      id = R.id.table_row_thirdColumnFirst;
      View tableRowThirdColumnFirst = ViewBindings.findChildViewById(rootView, id);
      if (tableRowThirdColumnFirst == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowThirdColumnFirst = LayoutOtherTableCellBinding.bind(tableRowThirdColumnFirst);

      id = R.id.table_row_thirdColumnSecond;
      View tableRowThirdColumnSecond = ViewBindings.findChildViewById(rootView, id);
      if (tableRowThirdColumnSecond == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowThirdColumnSecond = LayoutOtherTableCellBinding.bind(tableRowThirdColumnSecond);

      id = R.id.table_row_thirdColumnThird;
      View tableRowThirdColumnThird = ViewBindings.findChildViewById(rootView, id);
      if (tableRowThirdColumnThird == null) {
        break missingId;
      }
      LayoutOtherTableCellBinding binding_tableRowThirdColumnThird = LayoutOtherTableCellBinding.bind(tableRowThirdColumnThird);

      // Checked second to last: if only this view and version_textView are missing, the message
      // names userHead_CircleImageView.
      id = R.id.userHead_CircleImageView;
      CircleImageView userHeadCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (userHeadCircleImageView == null) {
        break missingId;
      }

      id = R.id.version_textView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; all thirty-one lookups can succeed and
      // the call still throws ClassCastException if it is not.
      return new FragmentOtherBinding((ConstraintLayout) rootView, accountTextView, authorTextView,
          authorityTextView, constraintLayout, binding_customFragmentTopLayout, deadLineTextView,
          featuresBottomGuideline, logOutButton, logoImageView, logoLeftTextView, logoRightTextView,
          logoutButtonGuideline, personInfoBottomGuideline, personInfoLeftGuideline,
          personInfoTopGuideline, privateTextView, serviceTextView, binding_tableRowFirstColumnFirst,
          binding_tableRowFirstColumnSecond, binding_tableRowFirstColumnThird,
          binding_tableRowFourColumnFirst, binding_tableRowFourColumnSecond,
          binding_tableRowFourColumnThird, binding_tableRowSecondColumnFirst,
          binding_tableRowSecondColumnSecond, binding_tableRowSecondColumnThird,
          binding_tableRowThirdColumnFirst, binding_tableRowThirdColumnSecond,
          binding_tableRowThirdColumnThird, userHeadCircleImageView, versionTextView);
    }
    // getResourceName turns the failed int id back into its full resource name, ending for example
    // in id/account_textView when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing is dereferenced; callers that
    // catch it see the missing view's name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
