/*
 * Builds a CustomGroupRepository with its own new CustomGroupRemoteDataSource; nothing is taken
 * from the scope, so this definition depends on no other Koin bindings.
 */
package com.privovio.koin

import com.privovio.repository.customgroup.CustomGroupRemoteDataSource
import com.privovio.repository.customgroup.CustomGroupRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryModuleDefinition2 : Function2<Scope, DefinitionParameters, CustomGroupRepository> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomGroupRepository = CustomGroupRepository(CustomGroupRemoteDataSource())
    }
