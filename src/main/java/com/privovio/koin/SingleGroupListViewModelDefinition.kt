package com.privovio.koin

import com.privovio.apptemplate.main.group.singlegroup.singlegrouplist.SingleGroupListViewModel
import com.privovio.model.PageType
import org.koin.core.definition.Definition

// The list, title and page type are passed in by the caller as definition parameters
val SingleGroupListViewModelDefinition: Definition<SingleGroupListViewModel> = { (customGroupIdList: ArrayList<String>, title: String, pageType: PageType) ->
    SingleGroupListViewModel(
        get(),
        customGroupIdList,
        title,
        pageType
    )
}
