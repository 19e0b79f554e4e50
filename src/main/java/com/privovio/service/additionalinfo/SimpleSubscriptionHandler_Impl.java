/*
 * Subscription handler for the plain path, keyed (NON, ALL) in the manager's handler map, which
 * the manager's key-pair table assigns to LiquidationSignal. Unlike the signal handler it takes no
 * multi-data-manager factory map and supplies no signal parser table. Its only table maps
 * "ILiquidationSignal" to the LiquidationSignal class, built once under this object's lock.
 */
package com.privovio.service.additionalinfo;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.json.JsonParser;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SimpleSubscriptionHandler;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.additionalinformation.model.vo.LiquidationSignal;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;
import com.privovio.backend2.base.model.request.MemberApiParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SimpleSubscriptionHandler_Impl extends SimpleSubscriptionHandler {
  private volatile Map<String, KClass<?>> _dataTypeToKClassMap;

  public SimpleSubscriptionHandler_Impl(IWebSocketProvider webSocketProvider,
      AdditionalInformationRevisitWeb apiImpl, MemberApiParam apiParam,
      Map<KClass<?>, SubscriptionConfiguration> kClassToConfigurationMap,
      Map<KClass<?>, BaseDataManager> eventDataManagerMap, StrategyDao strategyDao,
      AdditionDao additionDao, JsonParser jsonParser, CoroutineDispatcher operatorDispatcher,
      CoroutineDispatcher ioDispatcher) {
    // Receives the same shared configuration and event data manager maps as the signal handler and
    // passes them straight to SimpleSubscriptionHandler.
    super(webSocketProvider,apiImpl,apiParam,kClassToConfigurationMap,eventDataManagerMap,strategyDao,additionDao,jsonParser,operatorDispatcher,ioDispatcher);
  }

  @Override
  public Map<String, KClass<?>> getDataTypeToKClassMap() {
    if (_dataTypeToKClassMap != null) {
      return _dataTypeToKClassMap;
    }
    synchronized(this) {
      if(_dataTypeToKClassMap == null) {
        Map<String, KClass<?>> map = new ConcurrentHashMap<>();
        // The key is the data type in LiquidationSignal's configuration; "ISignal" is not
        // registered here, so a lookup for it returns null.
        map.put("ILiquidationSignal", JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _dataTypeToKClassMap = map;
      }
      return _dataTypeToKClassMap;
    }
  }
}
