/*
 * Holds two flags for the article detail screen, whether the user may post and whether the
 * bind-phone view is shown, as LiveData filled by AdPreventUseCase calls in viewModelScope.
 * getIsUserAvailablePost sets both flags from the permission result. updateAfterPhoneBinding works
 * them out again from the user's cellphone, comparing against the current post flag before
 * overwriting it.
 */
package com.privovio.model.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.model.forum.AdPreventUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

/**
 * 詳細文章頁專用viewModel
 */
class ForumDetailViewModel(private val adPreventUseCase: AdPreventUseCase) : ViewModel() {
    /**
     * 是否允許發文的狀態
     */
    private val _availableToPost = MutableLiveData<Boolean>()
    val availableToPost: LiveData<Boolean> = _availableToPost

    // viewstate
    /**
     * 使用者是否未綁定手機來控制整個綁定手機band view的ui
     *
     */
    private val _isBindPhoneShow = MutableLiveData(false)
    val isBindPhoneShow
    get()=_isBindPhoneShow as LiveData<Boolean>

    fun getIsUserAvailablePost() {
        viewModelScope.launch {
            val result = adPreventUseCase.getIsAuthToCreateArticle()
            result.onSuccess {
                Log.d(TAG, "是否可發文 $it")
                _availableToPost.value = it
                // The bind-phone view shows exactly when posting is not allowed.
                _isBindPhoneShow.value = it.not()
            }.onFailure {
                Log.d(TAG, "使用者權限取得失敗 ${it.message}")
                // 取得發文狀態失敗時，直接把畫面狀態改成手機未綁定狀態
                _availableToPost.value = false
                _isBindPhoneShow.value = true
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    fun updateAfterPhoneBinding() {
        viewModelScope.launch {
            val result = adPreventUseCase.getData()
            result.onSuccess {
                val cellphone = it.cellphone
                // A null or empty cellphone counts as not registered.
                val isCellphoneRegister: Boolean = cellphone != null && cellphone.isNotEmpty()
                // Before any earlier result the post flag is null, so the else branch runs; when
                // both agree the view is hidden even if both are false.
                if (isCellphoneRegister == _availableToPost.value) {
                    _isBindPhoneShow.value = false
                } else {
                    _isBindPhoneShow.value = !isCellphoneRegister
                }
                // Set after the comparison, which must see the previous value.
                _availableToPost.value = isCellphoneRegister
            }.onFailure {
                // On failure only the message is logged and both flags keep their values.
                FirebaseCrashlytics.getInstance().log(it.localizedMessage)
            }
        }
    }

    companion object{
        private const val TAG ="ForumDetailViewModel"
    }

}
