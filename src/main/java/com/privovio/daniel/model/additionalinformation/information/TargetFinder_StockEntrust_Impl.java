/*
 * Returns the community key of a StockEntrust as the target string; an argument of any other type
 * makes the cast throw ClassCastException.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.TargetFinder;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

public final class TargetFinder_StockEntrust_Impl implements TargetFinder {
  @Override
  public final String getTarget(final AdditionalInformation information) {
    return ((StockEntrust)information).getCommKey();
  }
}
