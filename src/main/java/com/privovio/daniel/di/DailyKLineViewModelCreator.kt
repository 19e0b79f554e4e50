/*
 * Koin definition for DailyKLineViewModel that builds it with no arguments and uses neither the
 * scope nor any passed parameters.
 */
package com.privovio.daniel.di

import com.privovio.daniel.stockpicking.daykpage.DailyKLineViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DailyKLineViewModelCreator : Function2<Scope, ParametersHolder, DailyKLineViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): DailyKLineViewModel {
        return DailyKLineViewModel()
    }
}
