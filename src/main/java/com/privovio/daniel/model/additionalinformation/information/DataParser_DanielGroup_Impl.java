/*
 * Converts a seven-entry string list into a DanielGroup and back. Positions 0, 1, 4 and 5 are read
 * as ints, positions 2 and 6 as doubles, and position 3 as text. toOrigin writes the getters back,
 * one per position: serial number, strong rank, strong rate, group name, count, weak rank and weak
 * rate.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "RedundantCast"})
public final class DataParser_DanielGroup_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // A null parser result gives Integer.MIN_VALUE, so a rejected serial number is stored as
    // -2147483648. The parser is called twice for each field.
    int p0_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0))).intValue() : Integer.MIN_VALUE;
    int p1_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1))).intValue() : Integer.MIN_VALUE;
    // The double fallback, Double.MIN_VALUE, is a tiny positive number, about 4.9E-324, not a
    // negative one.
    double p2_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2))).doubleValue() : Double.MIN_VALUE;
    String p3_String = informationRaw.get(3);
    int p4_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4))).intValue() : Integer.MIN_VALUE;
    int p5_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5))).intValue() : Integer.MIN_VALUE;
    double p6_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6))).doubleValue() : Double.MIN_VALUE;
    // Constructor order differs from list order: the group name from position 3 is passed second,
    // and position 1 is passed fourth.
    AdditionalInformation instance = new DanielGroup(p0_int, p3_String, p4_int, p1_int, p5_int, p2_double, p6_double);
    return instance;
  }

  @Override
  public List<String> toOrigin(AdditionalInformation instance) {
    // Fewer or extra fields in DanielGroup require changing this list and parse's indexes
    // together, since both assume exactly seven positions.
    List<String> informationRaw = Arrays.asList(String.valueOf(((DanielGroup) instance).getSerialNumber()),String.valueOf(((DanielGroup) instance).getStrongStrengthRank()),String.valueOf(((DanielGroup) instance).getStrongGroupRate()),((DanielGroup) instance).getGroupName(),String.valueOf(((DanielGroup) instance).getGroupCount()),String.valueOf(((DanielGroup) instance).getWeakStrengthRank()),String.valueOf(((DanielGroup) instance).getWeakGroupRate()));
    return informationRaw;
  }
}
