/*
 * Tracks whether the signed-in user may post in the forum and whether a bind-phone prompt should
 * show, as two LiveData flags. getIsUserAvailablePost asks AdPreventUseCase for posting
 * permission. updateAfterPhoneBinding instead reads the account data and treats a non-empty
 * cellphone as permission. Both run in viewModelScope, and each overwrites the flags the other
 * set.
 */
package com.privovio.daniel.model.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.cellphone.service.api.getaccountinfo.AccountInfo
import com.privovio.daniel.model.forum.AdPreventUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

/**
 * 討論區 viewModel
 */
class ForumDetailViewModel (
    private val adPreventUseCase: AdPreventUseCase
) : ViewModel() {

    companion object {
        private const val TAG = "ForumDetailViewModel"
    }

    //是否可以發文
    private val _availableToPost = MutableLiveData<Boolean>()
    val availableToPost: LiveData<Boolean>
        get() = _availableToPost

    /**
     * Starts false so the prompt stays hidden until a check has run; the posting flag starts with
     * no value.
     */
    private val _isBindPhoneShow = MutableLiveData<Boolean>(false)
    val isBindPhoneShow: LiveData<Boolean>
        get() = _isBindPhoneShow

    /**
     * 取得使用者能否發文
     */
    fun getIsUserAvailablePost() {
        viewModelScope.launch {
            val result = adPreventUseCase.getIsAuthToCreateArticle()
            // On success the prompt shows exactly when posting is denied; on failure posting is
            // denied, the prompt shows and the exception goes to Crashlytics.
            result.fold(
                onSuccess = {
                    //發文權限
                    Log.d(TAG, "是否可發文 $it")
                    _availableToPost.value = it
                    _isBindPhoneShow.value = !it
                },
                onFailure = {
                    Log.d(TAG, "使用者權限取得失敗 ${it.message}")
                    //取得失敗 直接先不讓他發文
                    _availableToPost.value = false
                    _isBindPhoneShow.value = true
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            )
        }
    }

    /**
     * 綁定手機後依帳號是否有手機號碼更新能否發文
     */
    fun updateAfterPhoneBinding() {
        viewModelScope.launch {
            val result = adPreventUseCase.getData()
            result.fold(
                onSuccess = {
                    val isUserPhoneExist = !(it.cellphone.isNullOrEmpty())
                    if (isUserPhoneExist == _availableToPost.value) {
                        _isBindPhoneShow.value = false
                    } else {
                        _isBindPhoneShow.value = !isUserPhoneExist
                    }
                    _availableToPost.value = isUserPhoneExist
                },
                onFailure = {
                    FirebaseCrashlytics.getInstance().log(it.localizedMessage ?: "")
                }
            )
        }
    }



}
