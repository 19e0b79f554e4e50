package com.privovio.koin

import com.privovio.apptemplate.main.bearbullpage.selectedstock.BullBearViewModel
import com.privovio.model.PageType
import org.koin.core.definition.Definition

// The list and page type are passed in by the caller as definition parameters
val BullBearViewModelDefinition: Definition<BullBearViewModel> = { (customGroupIdList: ArrayList<String>, currentPage: PageType) ->
    BullBearViewModel(
        get(),
        customGroupIdList,
        currentPage
    )
}
