/*
 * Supplies fixed settings to the custom group module: GroupType.Tw, the market types Unknown, Tse
 * and Otc in that order, and traditional Chinese. The market list and its Tse and Otc entries are
 * built anew on every read.
 */
package com.privovio.daniel.module

import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType

class CustomGroupSettingImpl : CustomGroupSetting {
    override val groupType: GroupType
        get() = GroupType.Tw

    override val marketTypes: List<MarketType>
        get() = listOf(
            MarketType.Unknown,
            MarketType.Tse(),
            MarketType.Otc()
        )

    override val language: Language
        get() = Language.TRADITIONAL_CHINESE
}
