/*
 * Returns the community key of a CandlestickChartTickIndexCommodityIndexTick as its target; any
 * other AdditionalInformation type makes the cast throw ClassCastException.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_CandlestickChartTickIndexCommodityIndexTick_Impl implements TargetFinder {
  @Override
  public final String getTarget(final AdditionalInformation information) {
    return ((CandlestickChartTickIndexCommodityIndexTick)information).getCommKey();
  }
}
