/*
 * Holds a user's filter settings: a combine mode plus a map from condition name to "1" (on) or "0"
 * (off), stored as Gson JSON in SharedPreferences. The constructor compares the stored auth status
 * with the cached auth type. On a mismatch it clears both stored filter strings and rebuilds
 * defaults; otherwise it loads the page's JSON and fills any gaps. The bull and bear select pages
 * share one stored string, and the group-monitor pages share another. Other pages neither load nor
 * save.
 */
package com.privovio.daniel.model.variable

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.module.SharedPreferenceManager
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserFilterList(
    val filterGroup: String,
    val condition: ArrayList<String>,
    val isForSearch: Boolean,
    val page: MainFunEnum
) : KoinComponent {

    /**
     * Starts as AND and is replaced by the cached mode when valid JSON loads.
     */
    var filterMode = FilterConditionCombine.AND
    /**
     * Replaced as a whole by every init path, so callers should not hold an older reference to it.
     */
    var allConditions = HashMap<String, String>()

    init {

        val sharedPreferenceManager =
            inject<SharedPreferenceManager>()

        // 登入身分變更時重建篩選條件
        if (sharedPreferenceManager.value.getAuthStatus().value != AuthManager.getAuthFromCache().authType.value) {
            // Both stored strings are cleared, not just this page's, so the other page group also
            // finds empty JSON next time and rebuilds its defaults.
            sharedPreferenceManager.value.setFilterCondition("")
            sharedPreferenceManager.value.setGroupFilterCondition("")
            initEmptyFilterList(condition)
            saveFilterList(isForSearch, page)
        } else {
            normalInitFlow(condition, isForSearch)
        }

        // Runs after either branch, so the next instance built under the same auth takes the
        // normal flow.
        sharedPreferenceManager.value.setAuthStatus(AuthManager.getAuthFromCache().authType.value)
    }

    private fun normalInitFlow(
        condition: ArrayList<String>,
        isForSearch: Boolean
    ) {
        val sharedPreferenceManager =
            inject<SharedPreferenceManager>()

        // Any other page yields an empty string, which leads to defaults and a save that does
        // nothing.
        val filterListJson = when (page) {
            MainFunEnum.SelectBull -> {
                sharedPreferenceManager.value.getFilterCondition()
            }
            MainFunEnum.SelectBear -> {
                sharedPreferenceManager.value.getFilterCondition()
            }
            MainFunEnum.GroupMonitorBull-> sharedPreferenceManager.value.getGroupFilterCondition()
            MainFunEnum.GroupMonitorBear-> sharedPreferenceManager.value.getGroupFilterCondition()
            else -> ""
        }

        // json為空
        if (filterListJson.isEmpty()) {
            initEmptyFilterList(condition)
            saveFilterList(isForSearch, page)
        } else {
            val newList = getKoin().get<Gson>(BACKEND2_GSON).fromJson(
                filterListJson,
                UserFilterList::class.java
            )
            // cache格式不合
            if (newList == null) {
                initEmptyFilterList(condition)
                saveFilterList(isForSearch, page)
            } else {
                filterMode = newList.filterMode
                allConditions = newList.allConditions
                // Missing names are added only when the stored map is smaller than the list. For
                // example, stored {a, b} with list [a, b, c] adds c="0" and saves. Stored {a, x}
                // with list [a, b] has equal sizes, so b is not added. Added names always get "0",
                // even if they are on by default.
                if ( allConditions.size < condition.size){
                    condition.forEach { conditionName ->
                        if (allConditions[conditionName] == null)
                            allConditions[conditionName] = "0"
                    }
                    saveFilterList(isForSearch, page)
                }

            }
        }
    }

    private fun initEmptyFilterList(conditions: ArrayList<String>) {
        filterMode = FilterConditionCombine.AND
        allConditions = HashMap()
        // For example, with defaults containing only "a" and conditions [a, b], the map becomes
        // a="1", b="0".
        val userDefaultOnCondition = FilterConditionModule.getUserDefaultOnCondition()
        conditions.forEach { key ->
            if( userDefaultOnCondition.containsKey(key))
                allConditions[key] = "1"
            else
                allConditions[key] = "0"

        }
    }

    /**
     * 儲存篩選條件列表
     */
    fun saveFilterList(isForSearch: Boolean, page: MainFunEnum) {
        // 查詢用的篩選 不儲存到快取
        if (isForSearch) {
            return
        }

        val sharedPreferenceManager =
            inject<SharedPreferenceManager>()

        when (page) {
            MainFunEnum.SelectBull -> {
                sharedPreferenceManager.value.setFilterCondition(
                    getKoin().get<Gson>(BACKEND2_GSON).toJson(this))
            }
            MainFunEnum.SelectBear -> {
                sharedPreferenceManager.value.setFilterCondition(
                    getKoin().get<Gson>(BACKEND2_GSON).toJson(this))
            }
            MainFunEnum.GroupMonitorBull-> sharedPreferenceManager.value.setGroupFilterCondition(getKoin().get<Gson>(BACKEND2_GSON).toJson(this))
            MainFunEnum.GroupMonitorBear-> sharedPreferenceManager.value.setGroupFilterCondition(getKoin().get<Gson>(BACKEND2_GSON).toJson(this))
            else -> {}
        }

    }

    /**
     * 檢查使用者篩選條件中是否有任一個有作用
     */
    fun checkHasCondition(isBear: Boolean): Boolean {
        val checkList = if (isBear) {
            AppSetting.bearCondition
        } else {
            AppSetting.bullCondition
        }

        // Returns false when the map is empty, even though the side's list may have entries.
        if (allConditions.isEmpty()) {
            return false
        }
        val notShowCondition = AppSetting.notShowCondition
        // Each list value is a condition name. The method returns true at the first one that is
        // stored as "1" and is not a key of notShowCondition.
        checkList.forEach {
            if (allConditions.containsKey(it.value)) {
                if (!notShowCondition.containsKey(it.value) && allConditions[it.value] == "1") {
                    return true
                }
            }
        }
        return false
    }

}
