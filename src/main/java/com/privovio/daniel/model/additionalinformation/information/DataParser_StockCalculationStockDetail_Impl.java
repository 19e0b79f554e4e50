/*
 * Converts between a fourteen-string record and a StockCalculationStockDetail. parse reads
 * positions 0 to 13 by fixed index and converts numeric text to a long, int or double. When the
 * parser returns null it uses that type's MIN_VALUE constant instead. The community key at index 8
 * is kept as raw text. toOrigin writes the fields back in exactly the order parse reads them, so
 * both methods must be changed together if the layout moves.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockCalculationStockDetail_Impl implements DataParser {
  @Override
  public final AdditionalInformation parse(final List<String> informationRaw) {
    Long tmpTimeStamp = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
    long timeStamp = tmpTimeStamp != null ? tmpTimeStamp.longValue() : Long.MIN_VALUE;
    Integer tmpSerialNumber = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
    int serialNumber = tmpSerialNumber != null ? tmpSerialNumber.intValue() : Integer.MIN_VALUE;
    Double tmpTotalBidVolume = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
    // Total bid volume (index 2) and total ask volume (index 5) are parsed as doubles, while
    // volume (index 4) and total volume (index 12) are parsed as longs.
    double totalBidVolume = tmpTotalBidVolume != null ? tmpTotalBidVolume.doubleValue() : Double.MIN_VALUE;
    Double tmpDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    double dealPrice = tmpDealPrice != null ? tmpDealPrice.doubleValue() : Double.MIN_VALUE;
    Long tmpVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4));
    long volume = tmpVolume != null ? tmpVolume.longValue() : Long.MIN_VALUE;
    Double tmpTotalAskVolume = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    double totalAskVolume = tmpTotalAskVolume != null ? tmpTotalAskVolume.doubleValue() : Double.MIN_VALUE;
    Double tmpLow = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
    double low = tmpLow != null ? tmpLow.doubleValue() : Double.MIN_VALUE;
    Double tmpHigh = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    double high = tmpHigh != null ? tmpHigh.doubleValue() : Double.MIN_VALUE;
    String commKey = informationRaw.get(8);
    Double tmpChange = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
    double change = tmpChange != null ? tmpChange.doubleValue() : Double.MIN_VALUE;
    Double tmpChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
    double changeRate = tmpChangeRate != null ? tmpChangeRate.doubleValue() : Double.MIN_VALUE;
    Long tmpTotalAmount = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(11));
    // A long field that fails to parse becomes Long.MIN_VALUE, and toOrigin then writes
    // "-9223372036854775808" in its place.
    long totalAmount = tmpTotalAmount != null ? tmpTotalAmount.longValue() : Long.MIN_VALUE;
    Long tmpTotalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12));
    long totalVolume = tmpTotalVolume != null ? tmpTotalVolume.longValue() : Long.MIN_VALUE;
    Double tmpOpen = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13));
    double open = tmpOpen != null ? tmpOpen.doubleValue() : Double.MIN_VALUE;
    // The constructor order differs from the list order. Timestamp and serial number come first,
    // then the community key from index 8, the prices, the changes, the volumes, and finally the
    // bid and ask totals.
    return new StockCalculationStockDetail(timeStamp, serialNumber, commKey, open, high, low, dealPrice, change, changeRate, volume, totalVolume, totalAmount, totalBidVolume, totalAskVolume);
  }

  @Override
  public final List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException when given any other AdditionalInformation subtype.
    StockCalculationStockDetail stockCalculationStockDetail = (StockCalculationStockDetail)information;
    // String.valueOf on a Double.MIN_VALUE fallback gives "4.9E-324", so a value that failed to
    // parse is written out as that text, not left empty.
    return Arrays.asList(String.valueOf(stockCalculationStockDetail.getTimeStamp()), String.valueOf(stockCalculationStockDetail.getSerialNumber()), String.valueOf(stockCalculationStockDetail.getTotalBidVolume()), String.valueOf(stockCalculationStockDetail.getDealPrice()), String.valueOf(stockCalculationStockDetail.getVolume()), String.valueOf(stockCalculationStockDetail.getTotalAskVolume()), String.valueOf(stockCalculationStockDetail.getLow()), String.valueOf(stockCalculationStockDetail.getHigh()), stockCalculationStockDetail.getCommKey(), String.valueOf(stockCalculationStockDetail.getChange()), String.valueOf(stockCalculationStockDetail.getChangeRate()), String.valueOf(stockCalculationStockDetail.getTotalAmount()), String.valueOf(stockCalculationStockDetail.getTotalVolume()), String.valueOf(stockCalculationStockDetail.getOpen()));
  }
}
