/*
 * Stores incoming stock and group lists in DataCenter and tells LiveData observers which actions
 * were updated. Each update method saves the list under every action name unless the batch holds
 * the update-signal action. It then collects the action names into a shared set, posts a copy to
 * the main thread, and clears the set.
 */
package com.privovio.daniel.repository

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.daniel.model.DataCenter
import com.privovio.daniel.model.additionalinformation.dataclass.GroupList
import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.websocket.WebSocketSubscribeChannelEnum

class WebSocketRepository {

    var isConnecting: Boolean = false
        private set

    //更新資料後接收通知的LiveData
    private val _updateActions = MutableLiveData<Set<String>>()
    val updateActions: LiveData<Set<String>>
        get() = _updateActions

    /**
     * Both update methods share this scratch set, and each call empties it at the end, so a posted
     * set holds only that call's actions. Repeated names collapse: ["a", "a", "b"] is posted as
     * {"a", "b"}.
     */
    private val updateActionSet = hashSetOf<String>()

    private val mainHandler = Handler(Looper.getMainLooper())

    fun updateStockList(action: List<String>, stockList: List<StockList>) {
        // When the batch contains the update-signal action, no list is stored under any action,
        // but observers are still sent every action name, including the signal.
        if (!action.contains(WebSocketSubscribeChannelEnum.UPDATE_SIGNAL.action)) {
            action.forEach {
                DataCenter.getInstance().updateStockList(it, stockList)
            }
        }

        action.forEach {
            updateActionSet.add(it)
        }

        // Posts a copy, so clearing the set afterwards doesn't empty what observers receive.
        // Each copy is delivered on the main thread in its own turn, so none replaces another.
        val actions = updateActionSet.toSet()
        mainHandler.post { _updateActions.value = actions }

        updateActionSet.clear()
    }

    /**
     * Follows the same store, collect, post and clear steps as updateStockList, but stores group
     * lists in DataCenter.
     */
    fun updateGroupList(action: List<String>, groupList: List<GroupList>) {
        if (!action.contains(WebSocketSubscribeChannelEnum.UPDATE_SIGNAL.action)) {
            action.forEach {
                DataCenter.getInstance().updateGroupList(it, groupList)
            }
        }

        action.forEach {
            updateActionSet.add(it)
        }

        val actions = updateActionSet.toSet()
        mainHandler.post { _updateActions.value = actions }

        updateActionSet.clear()
    }

}
