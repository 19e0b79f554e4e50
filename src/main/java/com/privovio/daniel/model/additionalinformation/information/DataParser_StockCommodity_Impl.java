/*
 * Converts between a StockCommodity and a five-string record holding the reference price,
 * commodity name, community key, limit up and limit down. Both directions use the same positional
 * order.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockCommodity_Impl implements DataParser {
  @Override
  public final AdditionalInformation parse(final List<String> informationRaw) {
    Double tmpRefPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
    // A price that cannot be parsed becomes Double.MIN_VALUE. The name and key at indices 1 and 2
    // are used without conversion, so a null entry stays null.
    double refPrice = tmpRefPrice != null ? tmpRefPrice.doubleValue() : Double.MIN_VALUE;
    String commName = informationRaw.get(1);
    String commKey = informationRaw.get(2);
    Double tmpLimitUp = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    double limitUp = tmpLimitUp != null ? tmpLimitUp.doubleValue() : Double.MIN_VALUE;
    Double tmpLimitDown = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    double limitDown = tmpLimitDown != null ? tmpLimitDown.doubleValue() : Double.MIN_VALUE;
    // The constructor takes key, name, both limits and then the reference price, whereas the list
    // starts with the reference price.
    return new StockCommodity(commKey, commName, limitUp, limitDown, refPrice);
  }

  @Override
  public final List<String> toOrigin(final AdditionalInformation information) {
    StockCommodity stockCommodity = (StockCommodity)information;
    return Arrays.asList(String.valueOf(stockCommodity.getRefPrice()), stockCommodity.getCommName(), stockCommodity.getCommKey(), String.valueOf(stockCommodity.getLimitUp()), String.valueOf(stockCommodity.getLimitDown()));
  }
}
