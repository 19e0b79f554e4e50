/*
 * Runs the repository's cellphone-binding check in viewModelScope and exposes the result as a
 * one-shot LiveData event.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.repository.SingleLiveEvent
import com.privovio.daniel.repository.whitelist.WhiteListCheckRepository
import kotlinx.coroutines.launch

class CheckWhiteListViewModel(private val checkRepository: WhiteListCheckRepository) :
    ViewModel() {

    /**
     * 當前帳號是否有綁定手機
     */
    private val _hasBindCellphone = SingleLiveEvent<Boolean>()
    val hasBindCellphone: LiveData<Boolean>
        get() = _hasBindCellphone

    fun checkHasBindCellPhone() {
        viewModelScope.launch {
            checkRepository.checkHasBindCellPhone().apply {
                // Only a successful result holding true emits; a failure, false or null emits
                // nothing, so observers never receive false.
                if (isSuccess &&
                    getOrNull() == true) {
                    _hasBindCellphone.value = true
                }
            }
        }
    }
}
