/*
 * Builds an IndicatorRepository on the MobileServiceRealTimeAfterMarketImpl resolved from the Koin
 * scope.
 */
package com.privovio.koin

import com.privovio.android_backend.service.realtimeaftermarket.MobileServiceRealTimeAfterMarketImpl
import com.privovio.apptemplate.indexpicking.recontructure.danielrepository.IndicatorRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition5 : Function2<Scope, DefinitionParameters, IndicatorRepository> {
  /**
   * Lookup is by the concrete implementation type, so the service must be bound as
   * MobileServiceRealTimeAfterMarketImpl itself, not only under an interface.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): IndicatorRepository = IndicatorRepository(scope.get<MobileServiceRealTimeAfterMarketImpl>())
    }
