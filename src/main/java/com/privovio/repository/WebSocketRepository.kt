/*
 * Connects the shared WebSocketImplement to the app's LiveData. connectWebSocket registers this
 * object as the result listener, connects, sends the auth check and subscribes every channel in
 * WebSocketSubscribeChannelEnum. onMessage stores incoming data in FilterConditionModule or
 * DataCenter and gathers action names, posting them in batches at most once per interval. Connect
 * and close events reach webSocketStatus through SingleLiveEvent, so each is delivered once.
 * refreshWebSocketStatus re-arms the last status so it can be delivered again.
 */
package com.privovio.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.kotlinbackendlib.Response.ColumnRowResponse
import com.privovio.kotlinbackendlib.WebSocket.Variable.WebSocketResult
import com.privovio.kotlinbackendlib.WebSocket.WebSocketImplement
import com.privovio.model.DataCenter
import com.privovio.model.variable.AppSetting
import com.privovio.model.websocket.WebSocketStatus
import com.privovio.model.websocket.WebSocketSubscribeChannelEnum
import com.privovio.module.FilterConditionModule
import com.privovio.utils.LogEventController
import java.util.Calendar

class WebSocketRepository(private val guid: String, private val authToken: String) : WebSocketResult {

    var isConnecting = false
        private set
    private val _webSocketStatus = SingleLiveEvent<WebSocketStatus>()
    val webSocketStatus: LiveData<WebSocketStatus> = _webSocketStatus
    private val _updateActions = MutableLiveData<Set<String>>()
    val updateActions: LiveData<Set<String>> = _updateActions
    private val updateTimeUnit = 14 // Calendar.MILLISECOND
    /**
     * This starts at construction time, so the first message after that posts at once.
     */
    private var nextUpdateTime = Calendar.getInstance()
    /**
     * Holds the action names received since the last post. Being a set, it keeps a repeated action
     * only once.
     */
    private val updateActionSet = HashSet<String>()

    override fun onConnect() {
        LogEventController.logEvent(TAG, "onConnect")
        // postValue passes the value to the main thread, where SingleLiveEvent.setValue raises its
        // pending flag.
        _webSocketStatus.postValue(WebSocketStatus.Connect)
    }

    override fun onMessage(action: String, data: ColumnRowResponse) {
        if (action == WebSocketSubscribeChannelEnum.UPDATE_SIGNAL.action) {
            FilterConditionModule.getInstance().updateCondition(data)
        } else {
            DataCenter.getInstance().updateData(action, data)
        }
        // Example: A arrives at 0 ms and is posted, and the next post is allowed after 250 ms. B
        // arrives at 100 ms and is held. C arrives at 300 ms and {B, C} is posted. Held actions go
        // out only when a later message arrives.
        updateActionSet.add(action)
        val now = Calendar.getInstance()
        if (now.after(nextUpdateTime)) {
            // toSet posts a copy, so the clear below does not empty the value observers receive.
            _updateActions.postValue(updateActionSet.toSet())
            updateActionSet.clear()

            with(Calendar.getInstance()) {
                // The next post time is measured from now, not from the previous deadline.
                add(updateTimeUnit, UPDATE_TIME_INTERVAL)
                nextUpdateTime = this
            }
        }
    }

    override fun onClose(reason: String?) {
        LogEventController.logEvent(TAG, "onClose")
        _webSocketStatus.postValue(WebSocketStatus.Close(reason))
    }

    /**
     * Only logs; webSocketStatus is not changed here.
     */
    override fun onError() {
        LogEventController.logEvent(TAG, "onError")
    }

    fun connectWebSocket() {
        LogEventController.logEvent(TAG, "connectWebSocket")
        WebSocketImplement.getInstance().setOnResult(this)
        WebSocketImplement.getInstance().connect()
        WebSocketImplement.getInstance().checkUserAuth(AppSetting.APP_ID.value, guid, authToken)
        WebSocketSubscribeChannelEnum.values().forEach {
            val channelId = it.channelId
            // Only the UPDATE_SIGNAL channel is registered as a signal channel. Its messages go to
            // FilterConditionModule in onMessage.
            if (channelId == WebSocketSubscribeChannelEnum.UPDATE_SIGNAL.channelId) {
                WebSocketImplement.getInstance().registerSignalChannel(channelId)
            } else {
                WebSocketImplement.getInstance().registerInstantChannel(channelId)
            }
        }
        // This is set once the calls above return, not when onConnect fires.
        isConnecting = true
    }

    fun disconnectWebSocket() {
        isConnecting = false
        WebSocketImplement.getInstance().disconnect()
    }

    fun refreshWebSocketStatus() {
        // Setting the same status again re-arms the pending flag, so the current observer gets the
        // last status once more. setValue must be called on the main thread.
        val status = webSocketStatus.value
        if (status != null) {
            _webSocketStatus.value = status
        }
    }

    companion object {
        private const val TAG = "WebSocketRepository"
        private const val UPDATE_TIME_INTERVAL = 250
    }
}
