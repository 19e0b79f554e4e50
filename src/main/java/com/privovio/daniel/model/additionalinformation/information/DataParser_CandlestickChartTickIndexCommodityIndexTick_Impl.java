/*
 * Converts an eleven-entry list of strings into a CandlestickChartTickIndexCommodityIndexTick and
 * back. parse reads each position by index and converts the numeric ones through PrimitiveParser.
 * When the parser returns null it substitutes the type's MIN_VALUE, then hands the values to the
 * constructor in the constructor's own argument order. toOrigin builds an eleven-entry list with
 * one getter value per position, so its output can be passed back to parse. Because list position
 * and constructor argument order are separate mappings, a field change has to touch parse, the
 * constructor call and toOrigin together.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * The RedundantCast suppression covers the explicit casts around each parser result and the
 * repeated casts of instance in toOrigin.
 */
@SuppressWarnings({"unchecked", "RedundantCast"})
public final class DataParser_CandlestickChartTickIndexCommodityIndexTick_Impl implements
    DataParser {
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // Each numeric field calls the parser twice, once for the null test and once for the value.
    // Text the parser rejects becomes Integer.MIN_VALUE, so a null result at position 0 yields
    // -2147483648. A list with fewer than eleven entries fails here with
    // IndexOutOfBoundsException, and entries past index 10 are ignored.
    int p0_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0))).intValue() : Integer.MIN_VALUE;
    long p1_long = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1)) != null
        ? (PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1))).longValue() : Long.MIN_VALUE;
    // Double.MIN_VALUE is the smallest positive double, about 4.9E-324, so a rejected price is
    // stored as a tiny positive number; code that looks for this sentinel must compare against
    // that exact constant.
    double p2_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2))).doubleValue() : Double.MIN_VALUE;
    long p3_long = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)) != null
        ? (PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3))).longValue() : Long.MIN_VALUE;
    double p4_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4))).doubleValue() : Double.MIN_VALUE;
    double p5_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5))).doubleValue() : Double.MIN_VALUE;
    // Position 6 is the only text field and is used as is, so null or empty text passes through
    // unchanged.
    String p6_String = informationRaw.get(6);
    double p7_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7))).doubleValue() : Double.MIN_VALUE;
    int p8_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8))).intValue() : Integer.MIN_VALUE;
    long p9_long = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9)) != null
        ? (PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9))).longValue() : Long.MIN_VALUE;
    double p10_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10))).doubleValue() : Double.MIN_VALUE;
    // Arguments follow the constructor's order, not list order: position 8 is passed second,
    // position 6 third and position 3 last.
    AdditionalInformation instance = new CandlestickChartTickIndexCommodityIndexTick(p0_int, p8_int, p6_String, p10_double, p5_double, p4_double, p2_double, p7_double, p1_long, p9_long, p3_long);
    return instance;
  }

  @Override
  public List<String> toOrigin(AdditionalInformation instance) {
    // The cast throws ClassCastException for any other AdditionalInformation type. Arrays.asList
    // returns a fixed-size list, so callers can set entries but add or remove throws
    // UnsupportedOperationException.
    List<String> informationRaw = Arrays.asList(String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getSerialNumber()),String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getIntervalTotalPrice()),String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getClosePrice()),String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getTimestamp()),String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getLowestPrice()),String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getHighestPrice()),((CandlestickChartTickIndexCommodityIndexTick) instance).getCommKey(),String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getChangeRange()),String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getIndex()),String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getTotalPrice()),String.valueOf(((CandlestickChartTickIndexCommodityIndexTick) instance).getOpenPrice()));
    return informationRaw;
  }
}
