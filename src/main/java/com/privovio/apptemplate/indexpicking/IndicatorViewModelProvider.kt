/*
 * Resolves an IndicatorViewModel through Koin only when called. The object is itself a function,
 * and each invoke queries the owner's view-model lookup with the stored qualifier and parameters.
 */
package com.privovio.apptemplate.indexpicking

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.privovio.apptemplate.indexpicking.recontructure.model.IndicatorViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IndicatorViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel = owner.getViewModel(
        IndicatorViewModel::class,
        qualifier,
        parameters
    )
}
