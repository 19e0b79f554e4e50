/*
 * Builds the raw five-string form of a signal, reordering the arguments into the positions the
 * SignalInformation parser reads: type, supported, commKey, trigger time, channel id.
 */
package com.privovio.service.additionalinfo;

import com.privovio.additionalinformation.model.datamanager.ISignalParser;

import java.util.Arrays;
import java.util.List;

public final class ISignalParser_SignalInformation_Impl implements ISignalParser {
  @Override
  public List<String> generateSignalRawValue(String type, String channelID, String commKey, String supported, String triggerTime) {
    return Arrays.asList(type, supported, commKey, triggerTime, channelID);
  }
}
