/*
 * Creates IndexKLineViewModel from a String and an Int passed by the caller, together with the
 * IndexKLineRepository resolved from the Koin scope.
 */
package com.privovio.daniel.di

import com.privovio.daniel.indexpicking.recontructure.danielrepository.IndexKLineRepository
import com.privovio.daniel.indexpicking.recontructure.model.IndexKLineViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexKLineViewModelCreator : Function2<Scope, ParametersHolder, IndexKLineViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): IndexKLineViewModel {
        // Position 0 must hold the String and position 1 the Int, because elementAt reads by
        // index.
        val stockName = holder.elementAt<String>(0, String::class)
        val guid = holder.elementAt<Int>(1, Int::class)
        val indexKLineRepository = scope.get<IndexKLineRepository>()
        // The constructor takes its arguments in the same order they were read.
        return IndexKLineViewModel(stockName, guid, indexKLineRepository)
    }
}
