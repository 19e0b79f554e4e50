/*
 * Provides ForumDetailViewModel to Koin, taking its only dependency, AdPreventUseCase, from the
 * scope and ignoring passed parameters.
 */
package com.privovio.daniel.di

import com.privovio.daniel.model.forum.AdPreventUseCase
import com.privovio.daniel.model.viewmodel.ForumDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForumDetailViewModelCreator : Function2<Scope, ParametersHolder, ForumDetailViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ForumDetailViewModel {
        // Koin throws here if no AdPreventUseCase definition can be resolved.
        return ForumDetailViewModel(adPreventUseCase = scope.get<AdPreventUseCase>())
    }
}
