/*
 * Holds typed references to the views of the fifth_order layout, so callers reach them through
 * fields instead of repeated id lookups. Both inflate overloads end in bind: the one-argument form
 * passes a null parent and no attach, the three-argument form inflates
 * R.layout.fragment_fifth_order, optionally adds the root to the parent, then hands the root to
 * bind. bind finds each child by id in a fixed order and either builds an instance through the
 * private constructor or throws on the first id it cannot find. An instance holds nothing but the
 * final references fixed at construction.
 */
package com.privovio.daniel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.daniel.R;

/**
 * Fields come in parallel groups numbered 1 to 5 for buy and sell bars, prices and quantities,
 * plus single views for ask, bid, reference prices, guidelines and totals. Constructor parameters,
 * assignments and the lookups in bind all list them in the same alphabetical order by name, so a
 * new view has to be added in all three places at the matching position.
 */
public final class FragmentFifthOrderBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot; every other field was found among its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Ask and bid each have a bar text and a quantity text; these four are single views, outside the
   * numbered groups.
   */
  @NonNull
  public final TextView askBarTextView;

  @NonNull
  public final TextView askQtyTextView;

  @NonNull
  public final TextView bidBarTextView;

  @NonNull
  public final TextView bidQtyTextView;

  /**
   * Typed as plain View, not TextView, so only View members are reachable without a cast; all ten
   * bar fields, buy and sell, share this type.
   */
  @NonNull
  public final View buyBar1View;

  @NonNull
  public final View buyBar2View;

  @NonNull
  public final View buyBar3View;

  @NonNull
  public final View buyBar4View;

  @NonNull
  public final View buyBar5View;

  /**
   * Index n in buyPrice, buyQty and buyBar comes only from the number in each id; nothing in this
   * class checks that views with the same number sit together in the layout.
   */
  @NonNull
  public final TextView buyPrice1TextView;

  @NonNull
  public final TextView buyPrice2TextView;

  @NonNull
  public final TextView buyPrice3TextView;

  @NonNull
  public final TextView buyPrice4TextView;

  @NonNull
  public final TextView buyPrice5TextView;

  @NonNull
  public final TextView buyQty1TextView;

  @NonNull
  public final TextView buyQty2TextView;

  @NonNull
  public final TextView buyQty3TextView;

  @NonNull
  public final TextView buyQty4TextView;

  @NonNull
  public final TextView buyQty5TextView;

  /**
   * Standalone price text, grouped by name with lowestPrice, openPrice and prevClose rather than
   * with the numbered rows.
   */
  @NonNull
  public final TextView ceilingPriceTextView;

  /**
   * Seven Guideline fields are held as references only; their layout ids are snake case, such as
   * fifth_divide_line_left_guideline, while the fields are camel case.
   */
  @NonNull
  public final Guideline fifthDivideLineLeftGuideline;

  @NonNull
  public final Guideline fifthDivideLineRightGuideline;

  @NonNull
  public final Guideline fifthOrderLeftInnerGuideline;

  @NonNull
  public final Guideline fifthOrderLeftOuterGuideline;

  @NonNull
  public final Guideline fifthOrderRightInnerGuideline;

  @NonNull
  public final Guideline fifthOrderRightOuterGuideline;

  @NonNull
  public final Guideline fifthOrderVerticleGuideline;

  /**
   * Container views are found by id exactly like the leaf views; tableRow further down is the
   * other one.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView lowestPriceTextView;

  @NonNull
  public final TextView openPriceTextView;

  @NonNull
  public final TextView prevCloseTextView;

  /**
   * Sell side mirrors the buy side: five bars, five prices and five quantities numbered 1 to 5.
   */
  @NonNull
  public final View sellBar1View;

  @NonNull
  public final View sellBar2View;

  @NonNull
  public final View sellBar3View;

  @NonNull
  public final View sellBar4View;

  @NonNull
  public final View sellBar5View;

  @NonNull
  public final TextView sellPrice1TextView;

  @NonNull
  public final TextView sellPrice2TextView;

  @NonNull
  public final TextView sellPrice3TextView;

  @NonNull
  public final TextView sellPrice4TextView;

  @NonNull
  public final TextView sellPrice5TextView;

  @NonNull
  public final TextView sellQty1TextView;

  @NonNull
  public final TextView sellQty2TextView;

  @NonNull
  public final TextView sellQty3TextView;

  @NonNull
  public final TextView sellQty4TextView;

  @NonNull
  public final TextView sellQty5TextView;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TextView tickQtyTextView;

  @NonNull
  public final TextView totalQtyTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so swapping two in the call from bind would still compile but
   * wire the wrong view to a field; keep that argument list and this parameter list in the same
   * order.
   */
  private FragmentFifthOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView askBarTextView, @NonNull TextView askQtyTextView,
      @NonNull TextView bidBarTextView, @NonNull TextView bidQtyTextView, @NonNull View buyBar1View,
      @NonNull View buyBar2View, @NonNull View buyBar3View, @NonNull View buyBar4View,
      @NonNull View buyBar5View, @NonNull TextView buyPrice1TextView,
      @NonNull TextView buyPrice2TextView, @NonNull TextView buyPrice3TextView,
      @NonNull TextView buyPrice4TextView, @NonNull TextView buyPrice5TextView,
      @NonNull TextView buyQty1TextView, @NonNull TextView buyQty2TextView,
      @NonNull TextView buyQty3TextView, @NonNull TextView buyQty4TextView,
      @NonNull TextView buyQty5TextView, @NonNull TextView ceilingPriceTextView,
      @NonNull Guideline fifthDivideLineLeftGuideline,
      @NonNull Guideline fifthDivideLineRightGuideline,
      @NonNull Guideline fifthOrderLeftInnerGuideline,
      @NonNull Guideline fifthOrderLeftOuterGuideline,
      @NonNull Guideline fifthOrderRightInnerGuideline,
      @NonNull Guideline fifthOrderRightOuterGuideline,
      @NonNull Guideline fifthOrderVerticleGuideline, @NonNull LinearLayout linearLayout2,
      @NonNull TextView lowestPriceTextView, @NonNull TextView openPriceTextView,
      @NonNull TextView prevCloseTextView, @NonNull View sellBar1View,
      @NonNull View sellBar2View, @NonNull View sellBar3View, @NonNull View sellBar4View,
      @NonNull View sellBar5View, @NonNull TextView sellPrice1TextView,
      @NonNull TextView sellPrice2TextView, @NonNull TextView sellPrice3TextView,
      @NonNull TextView sellPrice4TextView, @NonNull TextView sellPrice5TextView,
      @NonNull TextView sellQty1TextView, @NonNull TextView sellQty2TextView,
      @NonNull TextView sellQty3TextView, @NonNull TextView sellQty4TextView,
      @NonNull TextView sellQty5TextView, @NonNull TableRow tableRow,
      @NonNull TextView tickQtyTextView, @NonNull TextView totalQtyTextView) {
    this.rootView = rootView;
    this.askBarTextView = askBarTextView;
    this.askQtyTextView = askQtyTextView;
    this.bidBarTextView = bidBarTextView;
    this.bidQtyTextView = bidQtyTextView;
    this.buyBar1View = buyBar1View;
    this.buyBar2View = buyBar2View;
    this.buyBar3View = buyBar3View;
    this.buyBar4View = buyBar4View;
    this.buyBar5View = buyBar5View;
    this.buyPrice1TextView = buyPrice1TextView;
    this.buyPrice2TextView = buyPrice2TextView;
    this.buyPrice3TextView = buyPrice3TextView;
    this.buyPrice4TextView = buyPrice4TextView;
    this.buyPrice5TextView = buyPrice5TextView;
    this.buyQty1TextView = buyQty1TextView;
    this.buyQty2TextView = buyQty2TextView;
    this.buyQty3TextView = buyQty3TextView;
    this.buyQty4TextView = buyQty4TextView;
    this.buyQty5TextView = buyQty5TextView;
    this.ceilingPriceTextView = ceilingPriceTextView;
    this.fifthDivideLineLeftGuideline = fifthDivideLineLeftGuideline;
    this.fifthDivideLineRightGuideline = fifthDivideLineRightGuideline;
    this.fifthOrderLeftInnerGuideline = fifthOrderLeftInnerGuideline;
    this.fifthOrderLeftOuterGuideline = fifthOrderLeftOuterGuideline;
    this.fifthOrderRightInnerGuideline = fifthOrderRightInnerGuideline;
    this.fifthOrderRightOuterGuideline = fifthOrderRightOuterGuideline;
    this.fifthOrderVerticleGuideline = fifthOrderVerticleGuideline;
    this.linearLayout2 = linearLayout2;
    this.lowestPriceTextView = lowestPriceTextView;
    this.openPriceTextView = openPriceTextView;
    this.prevCloseTextView = prevCloseTextView;
    this.sellBar1View = sellBar1View;
    this.sellBar2View = sellBar2View;
    this.sellBar3View = sellBar3View;
    this.sellBar4View = sellBar4View;
    this.sellBar5View = sellBar5View;
    this.sellPrice1TextView = sellPrice1TextView;
    this.sellPrice2TextView = sellPrice2TextView;
    this.sellPrice3TextView = sellPrice3TextView;
    this.sellPrice4TextView = sellPrice4TextView;
    this.sellPrice5TextView = sellPrice5TextView;
    this.sellQty1TextView = sellQty1TextView;
    this.sellQty2TextView = sellQty2TextView;
    this.sellQty3TextView = sellQty3TextView;
    this.sellQty4TextView = sellQty4TextView;
    this.sellQty5TextView = sellQty5TextView;
    this.tableRow = tableRow;
    this.tickQtyTextView = tickQtyTextView;
    this.totalQtyTextView = totalQtyTextView;
  }

  /**
   * Returns the same root object bind received, the ancestor of every view held in the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); with no parent, the inflater has no container
   * against which to build the root's layout params.
   */
  @NonNull
  public static FragmentFifthOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFifthOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachToRoot false so the inflater can create layout params of the
    // parent's type while the attach choice stays with the next step.
    View root = inflater.inflate(R.layout.fragment_fifth_order, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the root is attached before bind runs, so a missing child id throws after the root is
    // already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only reads the given tree and adds nothing to it, so it also serves for a root inflated
   * elsewhere, as long as that tree holds all of these ids.
   */
  @NonNull
  public static FragmentFifthOrderBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the error.
    int id;
    // Each lookup sets id first and breaks out of this block when its view is absent; breaking
    // skips the return, so the code after the block sees the id of the first missing view in
    // lookup order. Example: if the layout lacks both buyBar3View and sellQty2TextView, the break
    // happens with id set to buyBar3View and sellQty2TextView is never looked up.
    missingId: {
      id = R.id.askBarTextView;
      // findChildViewById is generic and the target type decides the cast, so a view with this id
      // but an unrelated class throws ClassCastException here instead of returning null.
      TextView askBarTextView = ViewBindings.findChildViewById(rootView, id);
      if (askBarTextView == null) {
        break missingId;
      }

      id = R.id.askQtyTextView;
      TextView askQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (askQtyTextView == null) {
        break missingId;
      }

      id = R.id.bidBarTextView;
      TextView bidBarTextView = ViewBindings.findChildViewById(rootView, id);
      if (bidBarTextView == null) {
        break missingId;
      }

      id = R.id.bidQtyTextView;
      TextView bidQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bidQtyTextView == null) {
        break missingId;
      }

      id = R.id.buyBar1View;
      // Declared as View, so a view of any class carrying this id is accepted for the bar entries.
      View buyBar1View = ViewBindings.findChildViewById(rootView, id);
      if (buyBar1View == null) {
        break missingId;
      }

      id = R.id.buyBar2View;
      View buyBar2View = ViewBindings.findChildViewById(rootView, id);
      if (buyBar2View == null) {
        break missingId;
      }

      id = R.id.buyBar3View;
      View buyBar3View = ViewBindings.findChildViewById(rootView, id);
      if (buyBar3View == null) {
        break missingId;
      }

      id = R.id.buyBar4View;
      View buyBar4View = ViewBindings.findChildViewById(rootView, id);
      if (buyBar4View == null) {
        break missingId;
      }

      id = R.id.buyBar5View;
      View buyBar5View = ViewBindings.findChildViewById(rootView, id);
      if (buyBar5View == null) {
        break missingId;
      }

      id = R.id.buyPrice1TextView;
      TextView buyPrice1TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyPrice1TextView == null) {
        break missingId;
      }

      id = R.id.buyPrice2TextView;
      TextView buyPrice2TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyPrice2TextView == null) {
        break missingId;
      }

      id = R.id.buyPrice3TextView;
      TextView buyPrice3TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyPrice3TextView == null) {
        break missingId;
      }

      id = R.id.buyPrice4TextView;
      TextView buyPrice4TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyPrice4TextView == null) {
        break missingId;
      }

      id = R.id.buyPrice5TextView;
      TextView buyPrice5TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyPrice5TextView == null) {
        break missingId;
      }

      id = R.id.buyQty1TextView;
      TextView buyQty1TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyQty1TextView == null) {
        break missingId;
      }

      id = R.id.buyQty2TextView;
      TextView buyQty2TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyQty2TextView == null) {
        break missingId;
      }

      id = R.id.buyQty3TextView;
      TextView buyQty3TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyQty3TextView == null) {
        break missingId;
      }

      id = R.id.buyQty4TextView;
      TextView buyQty4TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyQty4TextView == null) {
        break missingId;
      }

      id = R.id.buyQty5TextView;
      TextView buyQty5TextView = ViewBindings.findChildViewById(rootView, id);
      if (buyQty5TextView == null) {
        break missingId;
      }

      id = R.id.ceilingPriceTextView;
      TextView ceilingPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPriceTextView == null) {
        break missingId;
      }

      // Lookup id is fifth_divide_line_left_guideline in snake case while the local is camel case;
      // renaming the id in the layout needs a matching change here.
      id = R.id.fifth_divide_line_left_guideline;
      Guideline fifthDivideLineLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivideLineLeftGuideline == null) {
        break missingId;
      }

      id = R.id.fifth_divide_line_right_guideline;
      Guideline fifthDivideLineRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivideLineRightGuideline == null) {
        break missingId;
      }

      id = R.id.fifth_order_left_inner_guideline;
      Guideline fifthOrderLeftInnerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fifthOrderLeftInnerGuideline == null) {
        break missingId;
      }

      id = R.id.fifth_order_left_outer_guideline;
      Guideline fifthOrderLeftOuterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fifthOrderLeftOuterGuideline == null) {
        break missingId;
      }

      id = R.id.fifth_order_right_inner_guideline;
      Guideline fifthOrderRightInnerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fifthOrderRightInnerGuideline == null) {
        break missingId;
      }

      id = R.id.fifth_order_right_outer_guideline;
      Guideline fifthOrderRightOuterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fifthOrderRightOuterGuideline == null) {
        break missingId;
      }

      id = R.id.fifth_order_verticle_guideline;
      Guideline fifthOrderVerticleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fifthOrderVerticleGuideline == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      // Same pattern for containers: the assignment target decides the cast, so this id must
      // belong to a LinearLayout.
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.lowestPriceTextView;
      TextView lowestPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (lowestPriceTextView == null) {
        break missingId;
      }

      id = R.id.openPriceTextView;
      TextView openPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (openPriceTextView == null) {
        break missingId;
      }

      id = R.id.prevCloseTextView;
      TextView prevCloseTextView = ViewBindings.findChildViewById(rootView, id);
      if (prevCloseTextView == null) {
        break missingId;
      }

      id = R.id.sellBar1View;
      View sellBar1View = ViewBindings.findChildViewById(rootView, id);
      if (sellBar1View == null) {
        break missingId;
      }

      id = R.id.sellBar2View;
      View sellBar2View = ViewBindings.findChildViewById(rootView, id);
      if (sellBar2View == null) {
        break missingId;
      }

      id = R.id.sellBar3View;
      View sellBar3View = ViewBindings.findChildViewById(rootView, id);
      if (sellBar3View == null) {
        break missingId;
      }

      id = R.id.sellBar4View;
      View sellBar4View = ViewBindings.findChildViewById(rootView, id);
      if (sellBar4View == null) {
        break missingId;
      }

      id = R.id.sellBar5View;
      View sellBar5View = ViewBindings.findChildViewById(rootView, id);
      if (sellBar5View == null) {
        break missingId;
      }

      id = R.id.sellPrice1TextView;
      TextView sellPrice1TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice1TextView == null) {
        break missingId;
      }

      id = R.id.sellPrice2TextView;
      TextView sellPrice2TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice2TextView == null) {
        break missingId;
      }

      id = R.id.sellPrice3TextView;
      TextView sellPrice3TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice3TextView == null) {
        break missingId;
      }

      id = R.id.sellPrice4TextView;
      TextView sellPrice4TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice4TextView == null) {
        break missingId;
      }

      id = R.id.sellPrice5TextView;
      TextView sellPrice5TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice5TextView == null) {
        break missingId;
      }

      id = R.id.sellQty1TextView;
      TextView sellQty1TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellQty1TextView == null) {
        break missingId;
      }

      id = R.id.sellQty2TextView;
      TextView sellQty2TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellQty2TextView == null) {
        break missingId;
      }

      id = R.id.sellQty3TextView;
      TextView sellQty3TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellQty3TextView == null) {
        break missingId;
      }

      id = R.id.sellQty4TextView;
      TextView sellQty4TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellQty4TextView == null) {
        break missingId;
      }

      id = R.id.sellQty5TextView;
      TextView sellQty5TextView = ViewBindings.findChildViewById(rootView, id);
      if (sellQty5TextView == null) {
        break missingId;
      }

      id = R.id.tableRow;
      // Assignment to TableRow requires the view with this id to be a TableRow.
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.tickQtyTextView;
      TextView tickQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (tickQtyTextView == null) {
        break missingId;
      }

      id = R.id.totalQtyTextView;
      // Last lookup in the chain; if everything up to here was found, only this id can still send
      // control past the return.
      TextView totalQtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalQtyTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root cast happens here, after
      // all child lookups, so a root that is not a ConstraintLayout but has all ids throws
      // ClassCastException, while one missing an id throws the NullPointerException below first.
      return new FragmentFifthOrderBinding((ConstraintLayout) rootView, askBarTextView, askQtyTextView,
          bidBarTextView, bidQtyTextView, buyBar1View, buyBar2View, buyBar3View, buyBar4View,
          buyBar5View, buyPrice1TextView, buyPrice2TextView, buyPrice3TextView, buyPrice4TextView,
          buyPrice5TextView, buyQty1TextView, buyQty2TextView, buyQty3TextView, buyQty4TextView,
          buyQty5TextView, ceilingPriceTextView, fifthDivideLineLeftGuideline,
          fifthDivideLineRightGuideline, fifthOrderLeftInnerGuideline, fifthOrderLeftOuterGuideline,
          fifthOrderRightInnerGuideline, fifthOrderRightOuterGuideline, fifthOrderVerticleGuideline,
          linearLayout2, lowestPriceTextView, openPriceTextView, prevCloseTextView, sellBar1View,
          sellBar2View, sellBar3View, sellBar4View, sellBar5View, sellPrice1TextView,
          sellPrice2TextView, sellPrice3TextView, sellPrice4TextView, sellPrice5TextView,
          sellQty1TextView, sellQty2TextView, sellQty3TextView, sellQty4TextView, sellQty5TextView,
          tableRow, tickQtyTextView, totalQtyTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like Missing required view with ID: <package>:id/buyBar3View; an id it cannot resolve throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
