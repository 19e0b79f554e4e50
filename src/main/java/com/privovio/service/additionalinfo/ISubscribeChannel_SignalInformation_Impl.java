/*
 * Describes the "ISignal" real-time channel used by SignalInformation's configuration: four column
 * names, a one-element key path, the data type and the provider type. Both lists are built once
 * with double-checked locking on the instance, and later calls return the same list.
 */
package com.privovio.service.additionalinfo;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

public final class ISubscribeChannel_SignalInformation_Impl implements ISubscribeChannel {
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    }
    synchronized(this) {
      if(_columnNames_Impl == null) {
        List<String> columnNames = new ArrayList<String>(4);
        columnNames.add("是否成立");
        columnNames.add("標的");
        columnNames.add("訊號時間");
        columnNames.add("訊號頻道");
        _columnNames_Impl = columnNames;
      }
      return _columnNames_Impl;
    }
  }

  @Override
  public List<String> getKeyNamePath() {
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    }
    synchronized(this) {
      if(_keyNamePath_Impl == null) {
        List<String> keyNamePath = new ArrayList<String>(1);
        keyNamePath.add("Channel");
        _keyNamePath_Impl = keyNamePath;
      }
      return _keyNamePath_Impl;
    }
  }

  @Override
  public String getDataType() {
    // Same string as the SignalInformation configuration's data type and the key in
    // SignalSubscriptionHandler_Impl's data-type map.
    return "ISignal";
  }

  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}
