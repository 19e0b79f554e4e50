package com.privovio.koin

import com.privovio.apptemplate.main.customgroup.singlecustomgroup.SingleCustomGroupViewModel
import org.koin.core.definition.Definition

// The list is passed in by the caller as a definition parameter
val SingleCustomGroupViewModelDefinition: Definition<SingleCustomGroupViewModel> = { (customGroupIdList: ArrayList<String>) ->
    SingleCustomGroupViewModel(
        get(),
        customGroupIdList
    )
}
