/*
 * Keeps one group's bull and bear responses, keyed by group name. Responses arrive through
 * setData, and later updates are routed by action to the matching side; a side still null ignores
 * its updates.
 */
package com.privovio.daniel.model

import com.privovio.daniel.model.response.GroupResponse
import com.privovio.daniel.model.response.update.UpdateGroup
import com.privovio.daniel.model.websocket.WebSocketSubscribeChannelEnum

/**
 * 社群原始資料封裝
 */
data class GroupData(
    val groupName: String,
    var bullGroup: GroupResponse? = null,
    var bearGroup: GroupResponse? = null,
    var groupCommKeyList: List<String>? = null,
    override var index: Int = 0
) : BaseDataModel() {

    override val key: String get() = groupName

    /**
     * Only GROUP_BULL and GROUP_BEAR store data; other fields are ignored.
     */
    fun setData(displayFieldEnum: DisplayFieldEnum, responseData: GroupResponse) {
        when (displayFieldEnum) {
            DisplayFieldEnum.GROUP_BULL -> bullGroup = responseData
            DisplayFieldEnum.GROUP_BEAR -> bearGroup = responseData
            else -> {}
        }
    }

    /**
     * 設定 Update 資料
     */
    fun update(action: String, updateData: UpdateGroup) {
        // Actions other than the two group channels are dropped.
        when (action) {
            WebSocketSubscribeChannelEnum.GROUP_BULL.action -> {
                bullGroup?.update(updateData)
            }
            WebSocketSubscribeChannelEnum.GROUP_BEAR.action -> {
                bearGroup?.update(updateData)
            }
        }
    }

    fun deepCopy(): GroupData {
        // The copy keeps the default index of 0 instead of this index.
        return GroupData(groupName).apply {
            bullGroup = this@GroupData.bullGroup?.copy()
            bearGroup = this@GroupData.bearGroup?.copy()
            // Building a new list keeps the copy's key list apart from this one.
            groupCommKeyList = this@GroupData.groupCommKeyList?.toMutableList()
        }
    }

}
