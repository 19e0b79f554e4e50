/*
 * Subscription handler for the signal path, keyed (SIGNAL, MULTIPLE) in the manager's handler map.
 * It forwards its dependencies to SignalSubscriptionHandler and supplies two one-entry tables: the
 * data type "ISignal" to the SignalInformation class, and that class to
 * ISignalParser_SignalInformation_Impl. Both tables are built once with double-checked locking on
 * the handler instance and are ConcurrentHashMaps, so reads from several threads need no further
 * locking.
 */
package com.privovio.service.additionalinfo;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.datamanager.ISignalParser;
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager;
import com.privovio.additionalinformation.model.json.JsonParser;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SignalSubscriptionHandler;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;
import com.privovio.backend2.base.model.request.MemberApiParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SignalSubscriptionHandler_Impl extends SignalSubscriptionHandler {
  private volatile Map<String, KClass<?>> _dataTypeToKClassMap;

  private volatile Map<KClass<?>, ISignalParser> _signalParserMap;

  public SignalSubscriptionHandler_Impl(IWebSocketProvider webSocketProvider,
      AdditionalInformationRevisitWeb apiImpl, MemberApiParam apiParam,
      Map<KClass<?>, SubscriptionConfiguration> kClassToConfigurationMap,
      Map<KClass<?>, BaseDataManager> eventDataManagerMap, StrategyDao strategyDao,
      AdditionDao additionDao,
      Map<KClass<?>, MultipleDataManager.Factory> multiDataManagerFactoryMap, JsonParser jsonParser,
      CoroutineDispatcher operatorDispatcher, CoroutineDispatcher ioDispatcher) {
    // All arguments go to the base class in the order received; the manager passes its shared
    // configuration and event data manager maps, so this handler and the simple one see the same
    // entries.
    super(webSocketProvider,apiImpl,apiParam,kClassToConfigurationMap,eventDataManagerMap,strategyDao,additionDao,multiDataManagerFactoryMap,jsonParser,operatorDispatcher,ioDispatcher);
  }

  @Override
  public Map<String, KClass<?>> getDataTypeToKClassMap() {
    if (_dataTypeToKClassMap != null) {
      return _dataTypeToKClassMap;
    }
    synchronized(this) {
      if(_dataTypeToKClassMap == null) {
        Map<String, KClass<?>> map = new ConcurrentHashMap<>();
        // Only "ISignal" is registered; "ILiquidationSignal" belongs to the simple handler, so a
        // lookup for it here returns null.
        map.put("ISignal", JvmClassMappingKt.getKotlinClass(SignalInformation.class));
        _dataTypeToKClassMap = map;
      }
      return _dataTypeToKClassMap;
    }
  }

  @Override
  public Map<KClass<?>, ISignalParser> getSignalParserMap() {
    if (_signalParserMap != null) {
      return _signalParserMap;
    }
    synchronized(this) {
      if(_signalParserMap == null) {
        Map<KClass<?>, ISignalParser> map = new ConcurrentHashMap<>();
        // This parser writes strings in the positions IDataParser_SignalInformation_Impl reads, so
        // raw values it builds parse back into SignalInformation.
        map.put(JvmClassMappingKt.getKotlinClass(SignalInformation.class), new ISignalParser_SignalInformation_Impl());
        _signalParserMap = map;
      }
      return _signalParserMap;
    }
  }
}
