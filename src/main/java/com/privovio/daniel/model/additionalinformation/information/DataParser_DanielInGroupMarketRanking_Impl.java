/*
 * Maps a two-entry list, an int rank at position 0 and a key at position 1, to
 * DanielInGroupMarketRanking and back.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "RedundantCast"})
public final class DataParser_DanielInGroupMarketRanking_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    // A rejected rank becomes Integer.MIN_VALUE, -2147483648, which toOrigin would write back as
    // that number.
    int p0_int = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0)) != null
        ? (PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0))).intValue() : Integer.MIN_VALUE;
    String p1_String = informationRaw.get(1);
    // The constructor takes the key first and the rank second, the reverse of the list order.
    AdditionalInformation instance = new DanielInGroupMarketRanking(p1_String, p0_int);
    return instance;
  }

  @Override
  public List<String> toOrigin(AdditionalInformation instance) {
    List<String> informationRaw = Arrays.asList(String.valueOf(((DanielInGroupMarketRanking) instance).getMarketRank()),((DanielInGroupMarketRanking) instance).getCommKey());
    return informationRaw;
  }
}
