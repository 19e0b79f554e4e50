/*
 * Koin definition for CustomGroupViewModel that builds it with no arguments and uses neither the
 * scope nor any passed parameters.
 */
package com.privovio.daniel.di

import com.privovio.daniel.viewModel.CustomGroupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomGroupViewModelCreator : Function2<Scope, ParametersHolder, CustomGroupViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): CustomGroupViewModel {
        return CustomGroupViewModel()
    }
}
