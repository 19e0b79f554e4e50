/*
 * Koin definition for WeeklyKLineViewModel that constructs it with no arguments and uses neither
 * the scope nor any passed parameters.
 */
package com.privovio.daniel.di

import com.privovio.daniel.stockpicking.weekkpage.WeeklyKLineViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WeeklyKLineViewModelCreator : Function2<Scope, ParametersHolder, WeeklyKLineViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): WeeklyKLineViewModel {
        return WeeklyKLineViewModel()
    }
}
