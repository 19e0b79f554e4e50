/*
 * Converts between a fourteen-string record and a StockCalculationStockList. parse reads each
 * position by fixed index, converts numeric text to a long, int or double, and uses that type's
 * MIN_VALUE constant when the parser returns null. The community key at index 9 is kept as raw
 * text. The layout differs from the stock detail record: turnover rate is at index 5, the bid and
 * ask totals are parsed as longs, and there is no total amount. toOrigin writes the values back in
 * the order they were read.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockCalculationStockList_Impl implements DataParser {
  @Override
  public final AdditionalInformation parse(final List<String> informationRaw) {
    Long tmpTimestamp = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    long timestamp = tmpTimestamp != null ? tmpTimestamp.longValue() : Long.MIN_VALUE;
    Integer tmpSerialNumber = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
    int serialNumber = tmpSerialNumber != null ? tmpSerialNumber.intValue() : Integer.MIN_VALUE;
    Long tmpTotalBidVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
    long totalBidVolume = tmpTotalBidVolume != null ? tmpTotalBidVolume.longValue() : Long.MIN_VALUE;
    Double tmpDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    double dealPrice = tmpDealPrice != null ? tmpDealPrice.doubleValue() : Double.MIN_VALUE;
    Long tmpVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
    long volume = tmpVolume != null ? tmpVolume.longValue() : Long.MIN_VALUE;
    Double tmpTurnoverRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    // Turnover rate sits between volume and total ask volume at index 5, so inserting a field
    // before it shifts every later index in both parse and toOrigin.
    double turnoverRate = tmpTurnoverRate != null ? tmpTurnoverRate.doubleValue() : Double.MIN_VALUE;
    Long tmpTotalAskVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
    long totalAskVolume = tmpTotalAskVolume != null ? tmpTotalAskVolume.longValue() : Long.MIN_VALUE;
    Double tmpLow = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    double low = tmpLow != null ? tmpLow.doubleValue() : Double.MIN_VALUE;
    Double tmpHigh = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
    double high = tmpHigh != null ? tmpHigh.doubleValue() : Double.MIN_VALUE;
    String commKey = informationRaw.get(9);
    Double tmpChange = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
    double change = tmpChange != null ? tmpChange.doubleValue() : Double.MIN_VALUE;
    Double tmpChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
    double changeRate = tmpChangeRate != null ? tmpChangeRate.doubleValue() : Double.MIN_VALUE;
    Long tmpTotalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12));
    long totalVolume = tmpTotalVolume != null ? tmpTotalVolume.longValue() : Long.MIN_VALUE;
    Double tmpOpen = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13));
    double open = tmpOpen != null ? tmpOpen.doubleValue() : Double.MIN_VALUE;
    // The constructor takes serialNumber before timestamp, which reverses the list's first two
    // positions. The remaining arguments are also regrouped, so match them by name rather than by
    // index.
    return new StockCalculationStockList(serialNumber, timestamp, commKey, open, high, low, dealPrice, change, changeRate, volume, totalVolume, totalAskVolume, totalBidVolume, turnoverRate);
  }

  @Override
  public final List<String> toOrigin(final AdditionalInformation information) {
    StockCalculationStockList stockCalculationStockList = (StockCalculationStockList)information;
    // The output order mirrors the order parse reads: for example, commKey lands at index 9 and
    // open at index 13. A value that failed to parse is written as its MIN_VALUE text.
    return Arrays.asList(String.valueOf(stockCalculationStockList.getTimestamp()), String.valueOf(stockCalculationStockList.getSerialNumber()), String.valueOf(stockCalculationStockList.getTotalBidVolume()), String.valueOf(stockCalculationStockList.getDealPrice()), String.valueOf(stockCalculationStockList.getVolume()), String.valueOf(stockCalculationStockList.getTurnoverRate()), String.valueOf(stockCalculationStockList.getTotalAskVolume()), String.valueOf(stockCalculationStockList.getLow()), String.valueOf(stockCalculationStockList.getHigh()), stockCalculationStockList.getCommKey(), String.valueOf(stockCalculationStockList.getChange()), String.valueOf(stockCalculationStockList.getChangeRate()), String.valueOf(stockCalculationStockList.getTotalVolume()), String.valueOf(stockCalculationStockList.getOpen()));
  }
}
