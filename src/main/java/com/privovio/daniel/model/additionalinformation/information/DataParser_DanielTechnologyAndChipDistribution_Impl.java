/*
 * Converts a 37-entry string list into a DanielTechnologyAndChipDistribution and back. parse reads
 * positions 0 to 36 by index: positions 16 and 30 are text, position 26 is an int, and every other
 * position is a double parsed through PrimitiveParser with a MIN_VALUE fallback. The values are
 * then passed to the constructor in an order unrelated to list position. toOrigin emits one getter
 * value per position in list order, so the index used in parse, the argument slot in the
 * constructor call and the getter's place in toOrigin must all move together when a field changes.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * The RedundantCast suppression covers the casts around each parser result and the 37 casts of
 * instance in toOrigin.
 */
@SuppressWarnings({"unchecked", "RedundantCast"})
public final class DataParser_DanielTechnologyAndChipDistribution_Impl implements DataParser {
  // Requires at least 37 entries; a shorter list throws IndexOutOfBoundsException at the first
  // missing index, and any entries past index 36 are ignored.
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // Each double field calls parseDoubleOrNull twice and keeps the second result. A null result
    // becomes Double.MIN_VALUE, about 4.9E-324, so a blank entry is stored as a tiny positive
    // number rather than zero.
    double p0_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0))).doubleValue() : Double.MIN_VALUE;
    double p1_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1))).doubleValue() : Double.MIN_VALUE;
    double p2_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2))).doubleValue() : Double.MIN_VALUE;
    double p3_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(3))).doubleValue() : Double.MIN_VALUE;
    double p4_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4))).doubleValue() : Double.MIN_VALUE;
    double p5_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5))).doubleValue() : Double.MIN_VALUE;
    double p6_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6))).doubleValue() : Double.MIN_VALUE;
    double p7_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7))).doubleValue() : Double.MIN_VALUE;
    double p8_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8))).doubleValue() : Double.MIN_VALUE;
    double p9_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9))).doubleValue() : Double.MIN_VALUE;
    // Position 10 is read as a double like its neighbours, so whole-number text such as "3" is
    // held as 3.0.
    double p10_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10))).doubleValue() : Double.MIN_VALUE;
    double p11_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11))).doubleValue() : Double.MIN_VALUE;
    double p12_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12))).doubleValue() : Double.MIN_VALUE;
    double p13_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13))).doubleValue() : Double.MIN_VALUE;
    double p14_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14))).doubleValue() : Double.MIN_VALUE;
    double p15_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15))).doubleValue() : Double.MIN_VALUE;
    // Position 16 is text; toOrigin fills this slot from getDate, and the value is passed through
    // without parsing or a null check.
    String p16_String = informationRaw.get(16);
    double p17_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(17)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(17))).doubleValue() : Double.MIN_VALUE;
    double p18_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(18)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(18))).doubleValue() : Double.MIN_VALUE;
    double p19_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(19)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(19))).doubleValue() : Double.MIN_VALUE;
    double p20_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(20)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(20))).doubleValue() : Double.MIN_VALUE;
    double p21_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(21)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(21))).doubleValue() : Double.MIN_VALUE;
    double p22_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(22)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(22))).doubleValue() : Double.MIN_VALUE;
    double p23_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(23)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(23))).doubleValue() : Double.MIN_VALUE;
    double p24_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(24)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(24))).doubleValue() : Double.MIN_VALUE;
    double p25_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(25)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(25))).doubleValue() : Double.MIN_VALUE;
    // Position 26 is the only int. Text the parser rejects, or gives null for, becomes
    // Integer.MIN_VALUE, which prints as -2147483648.
    int p26_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(26)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(26))).intValue() : Integer.MIN_VALUE;
    double p27_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(27)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(27))).doubleValue() : Double.MIN_VALUE;
    double p28_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(28)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(28))).doubleValue() : Double.MIN_VALUE;
    double p29_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(29)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(29))).doubleValue() : Double.MIN_VALUE;
    // Position 30 is text; toOrigin fills it from getCommKey, and it is the first constructor
    // argument.
    String p30_String = informationRaw.get(30);
    double p31_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(31)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(31))).doubleValue() : Double.MIN_VALUE;
    double p32_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(32)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(32))).doubleValue() : Double.MIN_VALUE;
    double p33_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(33)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(33))).doubleValue() : Double.MIN_VALUE;
    double p34_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(34)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(34))).doubleValue() : Double.MIN_VALUE;
    double p35_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(35)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(35))).doubleValue() : Double.MIN_VALUE;
    // Index 36 is the last position read, which fixes the expected list length at 37.
    double p36_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(36)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(36))).doubleValue() : Double.MIN_VALUE;
    // The two text fields go first (position 30, then 16), position 0 becomes the sixth argument,
    // the int from position 26 the fifteenth, and position 15 the last. Reordering any variable
    // here silently swaps fields of the same type, since the compiler only catches a mismatch
    // between types.
    AdditionalInformation instance = new DanielTechnologyAndChipDistribution(p30_String, p16_String, p28_double, p10_double, p29_double, p0_double, p2_double, p23_double, p24_double, p25_double, p27_double, p12_double, p13_double, p11_double, p26_int, p33_double, p32_double, p31_double, p9_double, p14_double, p22_double, p4_double, p5_double, p6_double, p8_double, p17_double, p35_double, p36_double, p34_double, p1_double, p3_double, p7_double, p21_double, p20_double, p19_double, p18_double, p15_double);
    return instance;
  }

  // The cast throws ClassCastException if instance is any other AdditionalInformation type.
  @Override
  public List<String> toOrigin(AdditionalInformation instance) {
    // For getters that return double, String.valueOf uses Double.toString, so 3 is written as
    // "3.0" and 12000000 as "1.2E7"; parseDoubleOrNull has to accept that exponent form for the
    // list to read back. The sentinel Double.MIN_VALUE is written as "4.9E-324".
    List<String> informationRaw = Arrays.asList(String.valueOf(((DanielTechnologyAndChipDistribution) instance).getFirstMonthlyRevenueYOY()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getMa240()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getSecondMonthlyRevenueYOY()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getMa5()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getFiveDayForeign()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getFiveDayInvestment()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getFiveDayLegalPerson()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getMa60()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getKd9()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getForeignShareholdingRatio()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getBullLegalPersonChipsRanking()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getBullTangled5And120()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getBullTangled5And20()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getBullTangled5And60()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getInvestmentShareholdingRatio()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getClosePrice()),((DanielTechnologyAndChipDistribution) instance).getDate(),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getLastKD9()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getLastLow()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getLastHigh()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getLow()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getHigh()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getLegalPersonShareholdingRatio()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getRevenueTrendUpwards()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getRevenueTrendDownwards()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getOperatingProfitRate()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getSharesIssued()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getNetInterestRateAfterTax()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getBearLegalPersonChipsRanking()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getTotalMarketValue()),((DanielTechnologyAndChipDistribution) instance).getCommKey(),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getNear10DayLowestPrice()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getNear10DayHighestPrice()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getNear4DayClosingTotal()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getNear59DayClosingTotal()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getNear8DayLowestPrice()),String.valueOf(((DanielTechnologyAndChipDistribution) instance).getNear8DayHighestPrice()));
    // The list comes from Arrays.asList, so it is fixed-size: entries can be replaced, but add and
    // remove throw UnsupportedOperationException.
    return informationRaw;
  }
}
