/*
 * Builds, on first use, the tables the base manager reads to run subscriptions for two payload
 * types: SignalInformation under the data type "ISignal" and LiquidationSignal under
 * "ILiquidationSignal". Each type maps to a (Recover, DealWith) pair, and the same pairs key the
 * handler map, so a type's pair leads to either the signal handler or the simple handler. Every
 * getter uses double-checked locking on a volatile field and this object's monitor. The handler
 * getters pull in the configuration map and the event data manager map, so both handlers are built
 * over the same two map instances.
 */
package com.privovio.service.additionalinfo;

import com.privovio.additionalinformation.Information;
import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.local.CacheStrategy;
import com.privovio.additionalinformation.model.subscription.BufferSetting;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.additionalinformation.model.subscription.SubscriptionHandlerBase;
import com.privovio.additionalinformation.model.vo.IDataParser_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.IGetTarget_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.ISubscribeChannel_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.LiquidationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Fills in the abstract table getters of DanielSignalManager; the handlers' other dependencies
 * (web socket provider, web API, DAOs, JSON parser, dispatchers) come from inherited getters.
 */
@SuppressWarnings({"unchecked", "cast", "RedundantCast", "RedundantSuppression"})
public final class DanielSignalManager_Impl extends DanielSignalManager {
  // Per-type event data managers; created empty here and handed to both subscription handlers
  // through their constructors.
  private volatile Map<KClass<?>, BaseDataManager> _eventDataManagerMap;

  // Maps each payload class to the (Recover, DealWith) pair that selects its handler in
  // _subscriptionHandlerMap.
  private volatile Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> _kClassToKeyPairMap;

  private volatile Map<String, List<KClass<?>>> _typeNameToKClassesMap;

  // For a payload class, the classes it needs; the inverse of _kClassToReferencesMap.
  private volatile Map<KClass<?>, List<KClass<?>>> _kClassToNeedKClassesMap;

  private volatile Map<KClass<?>, List<KClass<?>>> _kClassToReferencesMap;

  private volatile Map<KClass<?>, SubscriptionConfiguration> _kClassToConfigurationMap;

  private volatile SignalSubscriptionHandler_Impl _signalSubscriptionHandler;

  private volatile SimpleSubscriptionHandler_Impl _simpleSubscriptionHandler;

  // Handler per (Recover, DealWith) pair; kotlin.Pair compares by its components, so a pair built
  // elsewhere with the same values finds the entry.
  private volatile Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> _subscriptionHandlerMap;

  @Override
  protected Map<KClass<?>, BaseDataManager> getEventDataManagerMap() {
    // Fast path without locking: because the field is volatile, a thread that sees a non-null map
    // also sees it fully constructed.
    if (_eventDataManagerMap != null) {
      return _eventDataManagerMap;
    }
    // The second null check under the lock stops two threads that both missed the fast path from
    // creating two maps.
    synchronized(this) {
      if(_eventDataManagerMap == null) {
        _eventDataManagerMap = new ConcurrentHashMap<>();
      }
      return _eventDataManagerMap;
    }
  }

  // Building the handler calls getKClassToConfigurationMap and getEventDataManagerMap, which lock
  // the same monitor; Java monitors are reentrant, so the nested calls from
  // getSubscriptionHandlerMap do not block.
  SignalSubscriptionHandler_Impl getSignalSubscriptionHandler() {
    if (_signalSubscriptionHandler != null) {
      return _signalSubscriptionHandler;
    }
    synchronized(this) {
      if(_signalSubscriptionHandler == null) {
        // The signal handler also takes the multi-data-manager factory map; the simple handler
        // below does not.
        _signalSubscriptionHandler = new SignalSubscriptionHandler_Impl(getWebSocketProvider(), getWebImpl(), getApiParam(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getMultiDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
      }
      return _signalSubscriptionHandler;
    }
  }

  SimpleSubscriptionHandler_Impl getSimpleSubscriptionHandler() {
    if (_simpleSubscriptionHandler != null) {
      return _simpleSubscriptionHandler;
    }
    synchronized(this) {
      if(_simpleSubscriptionHandler == null) {
        _simpleSubscriptionHandler = new SimpleSubscriptionHandler_Impl(getWebSocketProvider(), getWebImpl(), getApiParam(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
      }
      return _simpleSubscriptionHandler;
    }
  }

  @Override
  protected Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> getSubscriptionHandlerMap(
      ) {
    if (_subscriptionHandlerMap != null) {
      return _subscriptionHandlerMap;
    }
    synchronized(this) {
      // The map is filled in a local variable and assigned last, so other threads never see a
      // partly filled table.
      if(_subscriptionHandlerMap == null) {
        final Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> _map = new ConcurrentHashMap<>();
        // (SIGNAL, MULTIPLE) matches the pair given to SignalInformation in getKClassToKeyPairMap,
        // and (NON, ALL) the one for LiquidationSignal; if one side changes alone, a lookup by
        // that type's pair finds no handler here.
        _map.put(new Pair<Information.Recover, Information.DealWith>(Information.Recover.SIGNAL, Information.DealWith.MULTIPLE), getSignalSubscriptionHandler());
        _map.put(new Pair<Information.Recover, Information.DealWith>(Information.Recover.NON, Information.DealWith.ALL), getSimpleSubscriptionHandler());
        _subscriptionHandlerMap = _map;
      }
      return _subscriptionHandlerMap;
    }
  }

  @Override
  protected Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> getKClassToKeyPairMap(
      ) {
    if (_kClassToKeyPairMap != null) {
      return _kClassToKeyPairMap;
    }
    synchronized(this) {
      if(_kClassToKeyPairMap == null) {
        final Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> _map = new ConcurrentHashMap<>();
        // The first element of each pair also matches the Recover value in that class's
        // configuration: SIGNAL for SignalInformation, NON for LiquidationSignal.
        _map.put(JvmClassMappingKt.getKotlinClass(SignalInformation.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.SIGNAL, Information.DealWith.MULTIPLE));
        _map.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.NON, Information.DealWith.ALL));
        _kClassToKeyPairMap = _map;
      }
      return _kClassToKeyPairMap;
    }
  }

  @Override
  protected Map<String, List<KClass<?>>> getTypeNameToKClassesMap() {
    if (_typeNameToKClassesMap != null) {
      return _typeNameToKClassesMap;
    }
    synchronized(this) {
      if(_typeNameToKClassesMap == null) {
        final Map<String, List<KClass<?>>> _map = new ConcurrentHashMap<>();
        final List<KClass<?>> _list = new ArrayList<KClass<?>>(1);
        _list.add(JvmClassMappingKt.getKotlinClass(SignalInformation.class));
        // Each list holds one class, and each key string is the data type named in that class's
        // configuration and in its handler's data-type map.
        _map.put("ISignal", _list);
        final List<KClass<?>> _list_1 = new ArrayList<KClass<?>>(1);
        _list_1.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _map.put("ILiquidationSignal", _list_1);
        _typeNameToKClassesMap = _map;
      }
      return _typeNameToKClassesMap;
    }
  }

  @Override
  protected Map<KClass<?>, List<KClass<?>>> getKClassToNeedKClassesMap() {
    if (_kClassToNeedKClassesMap != null) {
      return _kClassToNeedKClassesMap;
    }
    synchronized(this) {
      if(_kClassToNeedKClassesMap == null) {
        final Map<KClass<?>, List<KClass<?>>> _map = new ConcurrentHashMap<>();
        final List<KClass<?>> _list = new ArrayList<KClass<?>>(1);
        _list.add(JvmClassMappingKt.getKotlinClass(SignalInformation.class));
        // Only LiquidationSignal has an entry, listing SignalInformation; a lookup for
        // SignalInformation returns null rather than an empty list.
        _map.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), _list);
        _kClassToNeedKClassesMap = _map;
      }
      return _kClassToNeedKClassesMap;
    }
  }

  @Override
  protected Map<KClass<?>, SubscriptionConfiguration> getKClassToConfigurationMap() {
    if (_kClassToConfigurationMap != null) {
      return _kClassToConfigurationMap;
    }
    synchronized(this) {
      if(_kClassToConfigurationMap == null) {
        final Map<KClass<?>, SubscriptionConfiguration> _map = new ConcurrentHashMap<>();
        final List<LiquidationSignal> _list = new ArrayList<LiquidationSignal>(1);
        _list.add(new LiquidationSignal("ISignal", 2, -1));
        final CacheStrategy.Non _value = CacheStrategy.Non.INSTANCE;
        // SignalInformation: the "ISignal" data type, its own parser, target extractor and channel
        // descriptor, Recover.SIGNAL, no caching (CacheStrategy.Non), and BufferSetting(true,
        // 250L).
        _map.put(JvmClassMappingKt.getKotlinClass(SignalInformation.class), new SubscriptionConfiguration.RealTime("ISignal", _list, new IDataParser_SignalInformation_Impl(), new IGetTarget_SignalInformation_Impl(), Information.Recover.SIGNAL, _value, 2, new ISubscribeChannel_SignalInformation_Impl(), new BufferSetting(true, 250L)));
        final List<LiquidationSignal> _list_1 = new ArrayList<LiquidationSignal>(1);
        _list_1.add(new LiquidationSignal("ILiquidationSignal", 0, -1));
        final CacheStrategy.Non _value_1 = CacheStrategy.Non.INSTANCE;
        // LiquidationSignal differs in data type, in its parser, target and channel classes, in
        // Recover.NON, in the integer argument 1 instead of 2, and in BufferSetting(false, 250L).
        _map.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), new SubscriptionConfiguration.RealTime("ILiquidationSignal", _list_1, new IDataParser_LiquidationSignal_Impl(), new IGetTarget_LiquidationSignal_Impl(), Information.Recover.NON, _value_1, 1, new ISubscribeChannel_LiquidationSignal_Impl(), new BufferSetting(false, 250L)));
        _kClassToConfigurationMap = _map;
      }
      return _kClassToConfigurationMap;
    }
  }

  @Override
  protected Map<KClass<?>, List<KClass<?>>> getKClassToReferencesMap() {
    if (_kClassToReferencesMap != null) {
      return _kClassToReferencesMap;
    }
    synchronized(this) {
      if(_kClassToReferencesMap == null) {
        final Map<KClass<?>, List<KClass<?>>> _map = new ConcurrentHashMap<>();
        final List<KClass<?>> _list = new ArrayList<KClass<?>>(1);
        _list.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
        _map.put(JvmClassMappingKt.getKotlinClass(SignalInformation.class), _list);
        // LiquidationSignal gets an empty list rather than no entry, so a lookup for it returns an
        // empty list, unlike getKClassToNeedKClassesMap where a missing key yields null.
        final List<KClass<?>> _list_1 = new ArrayList<KClass<?>>(0);
        _map.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), _list_1);
        _kClassToReferencesMap = _map;
      }
      return _kClassToReferencesMap;
    }
  }
}
