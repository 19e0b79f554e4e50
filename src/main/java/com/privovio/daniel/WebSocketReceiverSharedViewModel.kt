/*
 * Passes the repository's updateActions LiveData, a set of strings, straight through to observers
 * of this ViewModel.
 */
package com.privovio.daniel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.privovio.daniel.repository.WebSocketRepository

class WebSocketReceiverSharedViewModel(webSocketRepository: WebSocketRepository) : ViewModel() {
    val updateActions: LiveData<Set<String>> = webSocketRepository.updateActions
}
