/*
 * Assembles a StockPickingRepository from four scope lookups: the real-time after-market service,
 * the Dtno service, UserInfo and the BACKEND2_GSON-qualified Gson.
 */
package com.privovio.koin

import com.privovio.android_backend.service.dtnoservice.DtnoServiceImpl
import com.privovio.android_backend.service.realtimeaftermarket.MobileServiceRealTimeAfterMarketImpl
import com.privovio.apptemplate.indexpicking.recontructure.danielrepository.StockPickingRepository
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.utils.UserInfo
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition7 : Function2<Scope, DefinitionParameters, StockPickingRepository> {
  /**
   * Arguments are resolved left to right before construction; the first missing binding throws and
   * no repository is created.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): StockPickingRepository = StockPickingRepository(scope.get<MobileServiceRealTimeAfterMarketImpl>(), scope.get<DtnoServiceImpl>(), scope.get<UserInfo>(), scope.get<Gson>(BACKEND2_GSON))
    }
