/*
 * Builds WhiteListCheckRepositoryImpl for Koin by pulling CellphoneWeb and WhiteListChecker from
 * the scope.
 */
package com.privovio.daniel.di

import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.daniel.repository.whitelist.WhiteListCheckRepository
import com.privovio.daniel.repository.whitelist.WhiteListCheckRepositoryImpl
import com.privovio.daniel.repository.whitelist.WhiteListChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WhiteListCheckRepositoryFactory : Function2<Scope, ParametersHolder, WhiteListCheckRepository> {
    /**
     * Both lookups are unqualified and fail with Koin's missing-definition error if either type is
     * unbound; if the checker comes from WhiteListCheckerFactory, the repository receives only the
     * head of its chain.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): WhiteListCheckRepository =
        WhiteListCheckRepositoryImpl(
            cellphoneWeb = scope.get<CellphoneWeb>(
                qualifier = null,
                parameters = null
            ),
            checker = scope.get<WhiteListChecker>(
                qualifier = null,
                parameters = null
            )
        )
}
