/*
 * Builds ForumDetailViewModel for Koin, resolving its one constructor dependency by type.
 */
package com.privovio.koin

import com.privovio.model.viewmodel.ForumDetailViewModel
import org.koin.core.definition.Definition

val ForumDetailViewModelDefinition: Definition<ForumDetailViewModel> = {
    ForumDetailViewModel(get())
}
