/*
 * Builds a UserInfo with its no-argument constructor; the StockPickingRepository definition
 * resolves UserInfo from the scope.
 */
package com.privovio.koin

import com.privovio.utils.UserInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition8 : Function2<Scope, DefinitionParameters, UserInfo> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): UserInfo = UserInfo()
    }
