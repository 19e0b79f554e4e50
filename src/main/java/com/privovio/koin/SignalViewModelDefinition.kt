package com.privovio.koin

import com.privovio.model.viewmodel.SignalViewModel
import org.koin.core.definition.Definition

/**
 * Reuses any open scope with this id rather than opening a second one.
 */
val SignalViewModelDefinition: Definition<SignalViewModel> = {
    // The signal repository lives in the manager scope, not the root scope
    SignalViewModel(
        getKoin().getOrCreateScope(
            "test_manager_scope",
            MANAGER_SCOPE_NAME
        ).get()
    )
}
