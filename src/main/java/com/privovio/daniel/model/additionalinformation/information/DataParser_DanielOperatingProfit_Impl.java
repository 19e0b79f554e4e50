/*
 * Maps a two-entry list, a double rate at position 0 and a key at position 1, to
 * DanielOperatingProfit and back.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "RedundantCast"})
public final class DataParser_DanielOperatingProfit_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // A null parser result falls back to Double.MIN_VALUE, about 4.9E-324, so a missing rate looks
    // like a tiny positive number and not like zero.
    double p0_double = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)) != null
        ? (PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0))).doubleValue() : Double.MIN_VALUE;
    String p1_String = informationRaw.get(1);
    // The constructor takes the key first and the rate second, the reverse of the list order.
    AdditionalInformation instance = new DanielOperatingProfit(p1_String, p0_double);
    return instance;
  }

  @Override
  public List<String> toOrigin(AdditionalInformation instance) {
    List<String> informationRaw = Arrays.asList(String.valueOf(((DanielOperatingProfit) instance).getOperatingMarginDeclineRate()),((DanielOperatingProfit) instance).getCommKey());
    return informationRaw;
  }
}
