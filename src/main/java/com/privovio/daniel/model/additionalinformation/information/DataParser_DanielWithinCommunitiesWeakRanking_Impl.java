/*
 * Converts between a two-string record and a DanielWithinCommunitiesWeakRanking, with the rank at
 * index 0 and the community key at index 1; toOrigin writes the same two positions back in that
 * order.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_DanielWithinCommunitiesWeakRanking_Impl implements DataParser {
  @Override
  public final AdditionalInformation parse(final List<String> informationRaw) {
    Integer tmpRankInGroup = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
    // If parseIntOrNull returns null for the rank text, the rank becomes Integer.MIN_VALUE, and
    // toOrigin then writes "-2147483648" instead of the original text.
    int rankInGroup = tmpRankInGroup != null ? tmpRankInGroup.intValue() : Integer.MIN_VALUE;
    String commKey = informationRaw.get(1);
    return new DanielWithinCommunitiesWeakRanking(commKey, rankInGroup);
  }

  @Override
  public final List<String> toOrigin(final AdditionalInformation information) {
    // The cast throws ClassCastException for any other AdditionalInformation type.
    DanielWithinCommunitiesWeakRanking withinCommunitiesWeakRanking = (DanielWithinCommunitiesWeakRanking)information;
    return Arrays.asList(String.valueOf(withinCommunitiesWeakRanking.getRankInGroup()), withinCommunitiesWeakRanking.getCommKey());
  }
}
