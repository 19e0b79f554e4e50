/*
 * Stand-in written for this project (stubs/): the custom-group library's settings, with only the
 * members the program uses.
 */
package com.privovio.cunstomgroup.model.setting

import java.io.Serializable

/** What the host app sets for its custom groups (the program's CustomGroupSettingImpl). */
interface CustomGroupSetting {
    val groupType: GroupType
    val marketTypes: List<MarketType>
    val language: Language
}

/** Which stock universe the groups hold; sent to the back end with every group request. */
enum class GroupType { Tw }

sealed class MarketType : Serializable {
    object Unknown : MarketType()
    class Tse : MarketType()
    class Otc : MarketType()
}

enum class Language { TRADITIONAL_CHINESE }
