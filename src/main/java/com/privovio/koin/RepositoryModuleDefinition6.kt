/*
 * Builds a DtnoServiceCase around the DtnoServiceImpl taken from the Koin scope, the same type the
 * IndexKLineRepository and StockPickingRepository definitions resolve.
 */
package com.privovio.koin

import com.privovio.android_backend.service.dtnoservice.DtnoServiceImpl
import com.privovio.apptemplate.servicecase.DtnoServiceCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition6 : Function2<Scope, DefinitionParameters, DtnoServiceCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): DtnoServiceCase = DtnoServiceCase(scope.get<DtnoServiceImpl>())
    }
