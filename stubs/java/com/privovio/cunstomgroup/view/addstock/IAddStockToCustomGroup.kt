/*
 * Stand-in written for this project (stubs/): what the host of the add-stock dialog implements.
 */
package com.privovio.cunstomgroup.view.addstock

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

interface IAddStockToCustomGroup {
    fun addEntryToCustomGroup(isFromHistory: Boolean, docNo: String, commKey: String, commName: String, language: Language, marketType: MarketType)
    fun removeEntryFromCustomGroup(isFromHistory: Boolean, docNo: String, commKey: String, commName: String, language: Language, marketType: MarketType)
    fun getCustomGroupData(): List<CustomGroupData>
}
