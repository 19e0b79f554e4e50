/*
 * Converts between an eleven-string record and an IndexCalculation. parse reads each position by a
 * fixed index and turns numeric text into an int, long or double. When the parser returns null it
 * uses that type's MIN_VALUE constant instead. The community key at index 6 is kept as raw text.
 * toOrigin emits the fields in the same order parse reads them, so a parsed record can be written
 * back in its source layout. The constructor, however, receives them in a different order.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_IndexCalculation_Impl implements DataParser {
  @Override
  public final AdditionalInformation parse(final List<String> informationRaw) {
    Integer tmpUpQty = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
    int upQty = tmpUpQty != null ? tmpUpQty.intValue() : Integer.MIN_VALUE;
    Integer tmpDownQty = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
    int downQty = tmpDownQty != null ? tmpDownQty.intValue() : Integer.MIN_VALUE;
    Integer tmpSerialNumber = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2));
    int serialNumber = tmpSerialNumber != null ? tmpSerialNumber.intValue() : Integer.MIN_VALUE;
    Double tmpDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    // Double fields fall back to Double.MIN_VALUE, which is the smallest positive double, while
    // the int and long fields fall back to negative MIN_VALUE constants.
    double dealPrice = tmpDealPrice != null ? tmpDealPrice.doubleValue() : Double.MIN_VALUE;
    Double tmpLow = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
    double low = tmpLow != null ? tmpLow.doubleValue() : Double.MIN_VALUE;
    Double tmpHigh = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    double high = tmpHigh != null ? tmpHigh.doubleValue() : Double.MIN_VALUE;
    String commKey = informationRaw.get(6);
    Double tmpChange = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    double change = tmpChange != null ? tmpChange.doubleValue() : Double.MIN_VALUE;
    Double tmpChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
    double changeRate = tmpChangeRate != null ? tmpChangeRate.doubleValue() : Double.MIN_VALUE;
    Long tmpTotalAmount = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
    long totalAmount = tmpTotalAmount != null ? tmpTotalAmount.longValue() : Long.MIN_VALUE;
    Double tmpOpen = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
    double open = tmpOpen != null ? tmpOpen.doubleValue() : Double.MIN_VALUE;
    // Arguments follow the constructor's order, not the list's. For example, upQty is read from
    // index 0 but passed as the tenth argument.
    return new IndexCalculation(serialNumber, commKey, open, high, low, dealPrice, totalAmount, change, changeRate, upQty, downQty);
  }

  @Override
  public final List<String> toOrigin(final AdditionalInformation information) {
    IndexCalculation indexCalculation = (IndexCalculation)information;
    return Arrays.asList(String.valueOf(indexCalculation.getUpQty()), String.valueOf(indexCalculation.getDownQty()), String.valueOf(indexCalculation.getSerialNumber()), String.valueOf(indexCalculation.getDealPrice()), String.valueOf(indexCalculation.getLow()), String.valueOf(indexCalculation.getHigh()), indexCalculation.getCommKey(), String.valueOf(indexCalculation.getChange()), String.valueOf(indexCalculation.getChangeRate()), String.valueOf(indexCalculation.getTotalAmount()), String.valueOf(indexCalculation.getOpen()));
  }
}
