/*
 * Holds one within-community strong ranking, the ranking key and its rank in the group, as an
 * AdditionalInformation value.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 社群內強度排行
 *
 * @property commKey 排行標的
 * @property rankInGroup 類股排名
 */
data class DanielWithinCommunitiesStrongRanking(
    val commKey: String,
    val rankInGroup: Int
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "DanielWithinCommunitiesStrongRanking"
    }
}
