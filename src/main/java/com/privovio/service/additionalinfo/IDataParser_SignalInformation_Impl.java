/*
 * Converts a SignalInformation to and from five strings in the order data type, isMeet flag,
 * commKey, signal time, channel id; parse and toOrigin use the same positions.
 */
package com.privovio.service.additionalinfo;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_SignalInformation_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> content) {
    final String dataType = content.get(0);
    // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
    // including null, gives false.
    final boolean isMeet = Boolean.parseBoolean(content.get(1));
    final String commKey = content.get(2);
    final Long _signalTime = PrimitiveParser.INSTANCE.parseLongOrNull(content.get(3));
    // When the time cannot be read as a long, Long.MIN_VALUE is stored instead of failing.
    final long signalTime = _signalTime != null ? _signalTime : Long.MIN_VALUE;
    final String channelId = content.get(4);
    return new SignalInformation(dataType, commKey, channelId, isMeet, signalTime);
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base content) {
    // Any message type other than SignalInformation throws ClassCastException here.
    SignalInformation realContent = (SignalInformation) content;
    return Arrays.asList(realContent.getDataType(),String.valueOf(realContent.isMeet()), realContent.getCommKey(), String.valueOf(realContent.getSignalTime()), realContent.getChannelId());
  }
}
