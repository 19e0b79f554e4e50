/*
 * Loads the custom group list from a provider taken from Koin and publishes it once through a
 * single-event LiveData. currentPosition and groupId are plain fields for callers and are not read
 * here.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class CustomGroupViewModel : ViewModel() {
    var currentPosition: Int = 0
    var groupId: String? = null

    private val _customGroupDataList = SingleLiveEvent<List<CustomGroupData>>()
    val customGroupDataList: LiveData<List<CustomGroupData>> get() = _customGroupDataList

    /**
     * Resolved from the global Koin container when the ViewModel is built, so an
     * ICustomGroupProvider definition must already be registered by then.
     */
    private val customGroupProvider = KoinJavaComponent.getKoin().get<ICustomGroupProvider>()

    fun getList() {
        viewModelScope.launch {
            // Both branches yield a list. A null success becomes empty, and a failure is recorded
            // to Crashlytics with a tag key and also becomes empty, so observers cannot tell a
            // failure from having no groups.
            _customGroupDataList.value = customGroupProvider.getCustomGroupDataList().fold(
                onSuccess = {
                    it ?: emptyList()
                },
                onFailure = {
                    Firebase.crashlytics.apply {
                        setCustomKey(
                            "CustomGroupViewModel",
                            "customGroupProvider.getData()"
                        )
                        recordException(it)
                    }
                    emptyList()
                }
            )
        }
    }
}
