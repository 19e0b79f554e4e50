/*
 * Exposes the repository's web socket status and update actions as LiveData and passes connect,
 * disconnect, connecting checks and status refresh straight to it, holding no state of its own.
 */
package com.privovio.apptemplate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.privovio.model.websocket.WebSocketStatus
import com.privovio.repository.WebSocketRepository

class WebSocketReceiverSharedViewModel(private val webSocketRepository: WebSocketRepository) :
    ViewModel() {
    val webSocketStatus: LiveData<WebSocketStatus> = webSocketRepository.webSocketStatus
    val updateActions: LiveData<Set<String>> = webSocketRepository.updateActions

    fun connect() {
        webSocketRepository.connectWebSocket()
    }

    fun disconnect() {
        webSocketRepository.disconnectWebSocket()
    }

    fun isConnecting(): Boolean {
        return webSocketRepository.isConnecting()
    }

    fun refresh() {
        webSocketRepository.refreshWebSocketStatus()
    }
}
