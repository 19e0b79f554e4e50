/*
 * Converts an eleven-entry string list into a CandlestickChartTickStockCommodityStockTick and
 * back, with the same position layout as the index tick parser. The difference is that positions 1
 * and 9 are written from the volume getters. Numeric text goes through PrimitiveParser with a
 * MIN_VALUE fallback, position 6 stays text, and toOrigin emits one getter value per position.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * The RedundantCast suppression covers the casts around parser results and the repeated casts of
 * instance in toOrigin.
 */
@SuppressWarnings({"unchecked", "RedundantCast"})
public final class DataParser_CandlestickChartTickStockCommodityStockTick_Impl implements
    DataParser {
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    int p0_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0))).intValue() : Integer.MIN_VALUE;
    // Longs fall back to Long.MIN_VALUE. If the getter returns the stored value unchanged, a
    // rejected volume is written back by toOrigin as -9223372036854775808, not as its original
    // text.
    long p1_long = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1)) != null
        ? (PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1))).longValue() : Long.MIN_VALUE;
    double p2_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2))).doubleValue() : Double.MIN_VALUE;
    long p3_long = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)) != null
        ? (PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3))).longValue() : Long.MIN_VALUE;
    double p4_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4))).doubleValue() : Double.MIN_VALUE;
    double p5_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5))).doubleValue() : Double.MIN_VALUE;
    // Position 6 is copied without any check, so null stays null.
    String p6_String = informationRaw.get(6);
    double p7_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7))).doubleValue() : Double.MIN_VALUE;
    int p8_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8))).intValue() : Integer.MIN_VALUE;
    long p9_long = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9)) != null
        ? (PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9))).longValue() : Long.MIN_VALUE;
    double p10_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10))).doubleValue() : Double.MIN_VALUE;
    // The constructor order here differs from the index tick parser: position 7 comes seventh,
    // position 1 eighth and position 2 ninth. Code copied between the two parsers has to keep each
    // order.
    AdditionalInformation instance = new CandlestickChartTickStockCommodityStockTick(p0_int, p8_int, p6_String, p10_double, p5_double, p4_double, p7_double, p1_long, p2_double, p9_long, p3_long);
    return instance;
  }

  @Override
  public List<String> toOrigin(AdditionalInformation instance) {
    // The cast fails with ClassCastException for other AdditionalInformation types, and the
    // returned Arrays.asList list has a fixed size.
    List<String> informationRaw = Arrays.asList(String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getSerialNumber()),String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getIntervalTotalVolume()),String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getClosePrice()),String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getTimestamp()),String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getLowestPrice()),String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getHighestPrice()),((CandlestickChartTickStockCommodityStockTick) instance).getCommKey(),String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getChangeRange()),String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getIndex()),String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getTotalVolume()),String.valueOf(((CandlestickChartTickStockCommodityStockTick) instance).getOpenPrice()));
    return informationRaw;
  }
}
