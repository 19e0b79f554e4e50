/*
 * Converts between a twenty-three-string order book record and a StockEntrust. The list starts
 * with serial number, timestamp and community key. It then holds five blocks of four values each:
 * buy price, buy quantity, sell price and sell quantity. parse reads each value by fixed index and
 * uses Integer.MIN_VALUE or Double.MIN_VALUE wherever the parser returns null. It passes the
 * values to the constructor grouped by kind and ordered by level. toOrigin writes them back in the
 * original block order, so the two methods must agree on every index.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockEntrust_Impl implements DataParser {
  @Override
  public final AdditionalInformation parse(final List<String> informationRaw) {
    Integer tmpSerialNumber = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
    int serialNumber = tmpSerialNumber != null ? tmpSerialNumber.intValue() : Integer.MIN_VALUE;
    Long tmpTimestamp = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
    long timestamp = tmpTimestamp != null ? tmpTimestamp.longValue() : Long.MIN_VALUE;
    // The community key at index 2 is taken as raw text with no parsing.
    String commKey = informationRaw.get(2);
    // Blocks start at indices 3, 7, 11, 15 and 19 and hold levels 1, 3, 2, 5 and 4, in that order.
    // Within a block, offset 0 is the buy price, 1 the buy quantity, 2 the sell price and 3 the
    // sell quantity. For example, sellQty2 is read from index 11 + 3 = 14.
    Double tmpBuyPr1 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3));
    double buyPr1 = tmpBuyPr1 != null ? tmpBuyPr1.doubleValue() : Double.MIN_VALUE;
    Integer tmpBuyQty1 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
    // Quantities are ints while prices are doubles, so a quantity that cannot be parsed becomes
    // Integer.MIN_VALUE and such a price becomes Double.MIN_VALUE.
    int buyQty1 = tmpBuyQty1 != null ? tmpBuyQty1.intValue() : Integer.MIN_VALUE;
    Double tmpSellPr1 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
    double sellPr1 = tmpSellPr1 != null ? tmpSellPr1.doubleValue() : Double.MIN_VALUE;
    Integer tmpSellQty1 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(6));
    int sellQty1 = tmpSellQty1 != null ? tmpSellQty1.intValue() : Integer.MIN_VALUE;
    Double tmpBuyPr3 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
    double buyPr3 = tmpBuyPr3 != null ? tmpBuyPr3.doubleValue() : Double.MIN_VALUE;
    Integer tmpBuyQty3 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
    int buyQty3 = tmpBuyQty3 != null ? tmpBuyQty3.intValue() : Integer.MIN_VALUE;
    Double tmpSellPr3 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
    double sellPr3 = tmpSellPr3 != null ? tmpSellPr3.doubleValue() : Double.MIN_VALUE;
    Integer tmpSellQty3 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10));
    int sellQty3 = tmpSellQty3 != null ? tmpSellQty3.intValue() : Integer.MIN_VALUE;
    Double tmpBuyPr2 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
    double buyPr2 = tmpBuyPr2 != null ? tmpBuyPr2.doubleValue() : Double.MIN_VALUE;
    Integer tmpBuyQty2 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(12));
    int buyQty2 = tmpBuyQty2 != null ? tmpBuyQty2.intValue() : Integer.MIN_VALUE;
    Double tmpSellPr2 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13));
    double sellPr2 = tmpSellPr2 != null ? tmpSellPr2.doubleValue() : Double.MIN_VALUE;
    Integer tmpSellQty2 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(14));
    int sellQty2 = tmpSellQty2 != null ? tmpSellQty2.intValue() : Integer.MIN_VALUE;
    Double tmpBuyPr5 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15));
    double buyPr5 = tmpBuyPr5 != null ? tmpBuyPr5.doubleValue() : Double.MIN_VALUE;
    Integer tmpBuyQty5 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(16));
    int buyQty5 = tmpBuyQty5 != null ? tmpBuyQty5.intValue() : Integer.MIN_VALUE;
    Double tmpSellPr5 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(17));
    double sellPr5 = tmpSellPr5 != null ? tmpSellPr5.doubleValue() : Double.MIN_VALUE;
    Integer tmpSellQty5 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(18));
    int sellQty5 = tmpSellQty5 != null ? tmpSellQty5.intValue() : Integer.MIN_VALUE;
    Double tmpBuyPr4 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(19));
    double buyPr4 = tmpBuyPr4 != null ? tmpBuyPr4.doubleValue() : Double.MIN_VALUE;
    Integer tmpBuyQty4 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(20));
    int buyQty4 = tmpBuyQty4 != null ? tmpBuyQty4.intValue() : Integer.MIN_VALUE;
    Double tmpSellPr4 = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(21));
    double sellPr4 = tmpSellPr4 != null ? tmpSellPr4.doubleValue() : Double.MIN_VALUE;
    Integer tmpSellQty4 = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(22));
    int sellQty4 = tmpSellQty4 != null ? tmpSellQty4.intValue() : Integer.MIN_VALUE;
    // Arguments are regrouped: first the five buy prices by level 1 to 5, then the buy quantities,
    // sell prices and sell quantities, each in the same level order.
    return new StockEntrust(serialNumber, timestamp, commKey, buyPr1, buyPr2, buyPr3, buyPr4, buyPr5, buyQty1, buyQty2, buyQty3, buyQty4, buyQty5, sellPr1, sellPr2, sellPr3, sellPr4, sellPr5, sellQty1, sellQty2, sellQty3, sellQty4, sellQty5);
  }

  @Override
  public final List<String> toOrigin(final AdditionalInformation information) {
    // A non-StockEntrust argument makes this cast throw ClassCastException.
    StockEntrust stockEntrust = (StockEntrust)information;
    // Levels are written back in the list's 1, 3, 2, 5, 4 block order rather than in level order.
    // For example, output index 7 holds buyPr3, which matches where parse reads it.
    return Arrays.asList(String.valueOf(stockEntrust.getSerialNumber()), String.valueOf(stockEntrust.getTimestamp()), stockEntrust.getCommKey(), String.valueOf(stockEntrust.getBuyPr1()), String.valueOf(stockEntrust.getBuyQty1()), String.valueOf(stockEntrust.getSellPr1()), String.valueOf(stockEntrust.getSellQty1()), String.valueOf(stockEntrust.getBuyPr3()), String.valueOf(stockEntrust.getBuyQty3()), String.valueOf(stockEntrust.getSellPr3()), String.valueOf(stockEntrust.getSellQty3()), String.valueOf(stockEntrust.getBuyPr2()), String.valueOf(stockEntrust.getBuyQty2()), String.valueOf(stockEntrust.getSellPr2()), String.valueOf(stockEntrust.getSellQty2()), String.valueOf(stockEntrust.getBuyPr5()), String.valueOf(stockEntrust.getBuyQty5()), String.valueOf(stockEntrust.getSellPr5()), String.valueOf(stockEntrust.getSellQty5()), String.valueOf(stockEntrust.getBuyPr4()), String.valueOf(stockEntrust.getBuyQty4()), String.valueOf(stockEntrust.getSellPr4()), String.valueOf(stockEntrust.getSellQty4()));
  }
}
