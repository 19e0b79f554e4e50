/*
 * Gives a SignalInformation's commKey as its target; the manager's configuration registers it for
 * that type, and any other message type fails the cast.
 */
package com.privovio.service.additionalinfo;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_SignalInformation_Impl implements IGetTarget {
  @Override
  public String getTarget(ChannelEvent.Message.Base content) {
    SignalInformation signalInformation = (SignalInformation) content;
    return signalInformation.getCommKey();
  }
}
