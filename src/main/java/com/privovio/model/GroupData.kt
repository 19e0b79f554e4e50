/*
 * Holds one named group's bull and bear responses, with the group name serving as the data key.
 * setData stores a response on one side by display field, update applies a websocket update to the
 * side matching its action, and deepCopy builds a new instance copying both sides and the key
 * list.
 */
package com.privovio.model

import com.privovio.model.response.GroupResponse
import com.privovio.model.response.update.UpdateGroup
import com.privovio.model.websocket.WebSocketSubscribeChannelEnum

data class GroupData(
        val groupName: String,
        var bullGroup: GroupResponse? = null,
        var bearGroup: GroupResponse? = null,
        var groupCommKeyList: ArrayList<String>? = null,
        override var index: Int = 0
) : BaseDataModel() {

    override val key: String
        get() = groupName

    /**
     * Display fields other than the two group fields are ignored.
     */
    fun setData(displayFieldEnum: DisplayFieldEnum, responseData: GroupResponse) {
        when (displayFieldEnum) {
            DisplayFieldEnum.GROUP_BULL -> {
                bullGroup = responseData
            }
            DisplayFieldEnum.GROUP_BEAR -> {
                bearGroup = responseData
            }
            else -> {
            }
        }
    }

    fun update(action: String, updateData: UpdateGroup) {
        if (action == WebSocketSubscribeChannelEnum.GROUP_BULL.action) {
            // A side that setData has not yet filled is still null, so the safe call drops its
            // updates.
            bullGroup?.update(updateData)
        } else if (action == WebSocketSubscribeChannelEnum.GROUP_BEAR.action) {
            bearGroup?.update(updateData)
        }
    }

    fun deepCopy(): GroupData {
        // Index is not carried over, so the copy starts at 0.
        val copyData = GroupData(groupName, null, null, null, 0)
        copyData.bullGroup = bullGroup?.copy()
        copyData.bearGroup = bearGroup?.copy()
        copyData.groupCommKeyList = groupCommKeyList?.clone() as? ArrayList<String>
        return copyData
    }
}
