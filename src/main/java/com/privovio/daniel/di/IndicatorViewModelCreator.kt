/*
 * Creates IndicatorViewModel from a single value passed by the caller and uses nothing from the
 * Koin scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.indexpicking.recontructure.model.IndicatorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndicatorViewModelCreator : Function2<Scope, ParametersHolder, IndicatorViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): IndicatorViewModel {
        // The first passed parameter is taken as one String and handed straight to the
        // constructor.
        val idList = holder.elementAt<String>(0, String::class)
        return IndicatorViewModel(idList)
    }
}
