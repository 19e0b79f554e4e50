/*
 * Binds the fragment_datatable_base layout: a CombinedChart from the MPAndroidChart library, a
 * legend container, a RecyclerView, a title layout, a search bar view, a search text view and a
 * ConstraintLayout Group. inflate builds the tree from R.layout.fragment_datatable_base and hands
 * the root to bind. bind looks up the seven children by id in a fixed order and stores them with
 * the root in final fields. The first child missing from the tree ends bind with a
 * NullPointerException naming its id.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;
import com.github.mikephil.charting.charts.CombinedChart;

public final class FragmentDatatableBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CombinedChart dataTableChart;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout dataTableChartLegendContainer;

  @NonNull
  public final RecyclerView dataTableDetailRecyclerView;

  @NonNull
  public final ConstraintLayout dataTableTitleConstrainLayout;

  /**
   * Typed as plain View, so any view type with this id is accepted here.
   */
  @NonNull
  public final View dataTableXAxisValueSearchBarView;

  @NonNull
  public final TextView dataTableXAxisValueSearchTextView;

  /**
   * A ConstraintLayout Group helper, which is a view in the tree like the others and is looked up
   * the same way.
   */
  @NonNull
  public final Group timeSearchGroup;

  private FragmentDatatableBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CombinedChart dataTableChart,
      @NonNull ConstraintLayout dataTableChartLegendContainer,
      @NonNull RecyclerView dataTableDetailRecyclerView,
      @NonNull ConstraintLayout dataTableTitleConstrainLayout,
      @NonNull View dataTableXAxisValueSearchBarView,
      @NonNull TextView dataTableXAxisValueSearchTextView, @NonNull Group timeSearchGroup) {
    this.rootView = rootView;
    this.dataTableChart = dataTableChart;
    this.dataTableChartLegendContainer = dataTableChartLegendContainer;
    this.dataTableDetailRecyclerView = dataTableDetailRecyclerView;
    this.dataTableTitleConstrainLayout = dataTableTitleConstrainLayout;
    this.dataTableXAxisValueSearchBarView = dataTableXAxisValueSearchBarView;
    this.dataTableXAxisValueSearchTextView = dataTableXAxisValueSearchTextView;
    this.timeSearchGroup = timeSearchGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind. The nested ConstraintLayout fields are separate
    // views below it.
    return rootView;
  }

  @NonNull
  public static FragmentDatatableBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is left detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatatableBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false applies the parent's layout params
    // without adding the root, and adding is left to the check below.
    View root = inflater.inflate(R.layout.fragment_datatable_base, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatatableBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups follow field order, and each one overwrites id first. If only timeSearchGroup is
    // absent, the six earlier lookups succeed and the message names R.id.timeSearchGroup.
    missingId: {
      id = R.id.dataTableChart;
      // The generic findChildViewById result is cast at each typed assignment, so a view of the
      // wrong class under an id throws ClassCastException instead of breaking out.
      CombinedChart dataTableChart = ViewBindings.findChildViewById(rootView, id);
      if (dataTableChart == null) {
        break missingId;
      }

      id = R.id.dataTableChartLegendContainer;
      ConstraintLayout dataTableChartLegendContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataTableChartLegendContainer == null) {
        break missingId;
      }

      id = R.id.dataTableDetailRecyclerView;
      RecyclerView dataTableDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataTableDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.dataTableTitleConstrainLayout;
      ConstraintLayout dataTableTitleConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataTableTitleConstrainLayout == null) {
        break missingId;
      }

      id = R.id.dataTableXAxisValueSearchBarView;
      View dataTableXAxisValueSearchBarView = ViewBindings.findChildViewById(rootView, id);
      if (dataTableXAxisValueSearchBarView == null) {
        break missingId;
      }

      id = R.id.dataTableXAxisValueSearchTextView;
      TextView dataTableXAxisValueSearchTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataTableXAxisValueSearchTextView == null) {
        break missingId;
      }

      id = R.id.timeSearchGroup;
      Group timeSearchGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeSearchGroup == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentDatatableBaseBinding((ConstraintLayout) rootView, dataTableChart,
          dataTableChartLegendContainer, dataTableDetailRecyclerView,
          dataTableTitleConstrainLayout, dataTableXAxisValueSearchBarView,
          dataTableXAxisValueSearchTextView, timeSearchGroup);
    }
    // Only a break reaches this point. getResourceName turns the stored id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
