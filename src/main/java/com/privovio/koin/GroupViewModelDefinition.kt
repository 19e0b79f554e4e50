package com.privovio.koin

import com.privovio.apptemplate.main.group.GroupViewModel
import com.privovio.model.PageType
import org.koin.core.definition.Definition

// The page type is passed in by the caller as a definition parameter
val GroupViewModelDefinition: Definition<GroupViewModel> = { (currentPage: PageType) ->
    GroupViewModel(
        get(),
        currentPage
    )
}
