/*
 * Maps a two-string list, with the group name at position 0 and the key at position 1, to
 * DanielGroupModel and back. No parsing is done, so null or empty entries pass through unchanged.
 */
package com.privovio.daniel.model.additionalinformation.information;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "RedundantCast"})
public final class DataParser_DanielGroupModel_Impl implements DataParser {
  @Override
  public AdditionalInformation parse(List<String> informationRaw) {
    String p0_String = informationRaw.get(0);
    String p1_String = informationRaw.get(1);
    // The constructor takes the key first and the group name second, which is the reverse of the
    // list order.
    AdditionalInformation instance = new DanielGroupModel(p1_String, p0_String);
    return instance;
  }

  @Override
  public List<String> toOrigin(AdditionalInformation instance) {
    List<String> informationRaw = Arrays.asList(((DanielGroupModel) instance).getGroupName(),((DanielGroupModel) instance).getCommKey());
    return informationRaw;
  }
}
