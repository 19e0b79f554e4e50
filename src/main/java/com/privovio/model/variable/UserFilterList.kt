/*
 * Keeps a per-page map from filter condition key to "1" (on) or "0" (off), together with an
 * AND/OR-style combine mode, and stores it as JSON in SharedPreferenceManager. Construction
 * compares the stored auth status with the cached auth type: on a mismatch it clears both stored
 * strings and saves fresh defaults, otherwise normalInitFlow loads the saved JSON. That JSON lives
 * in filterCondition or groupFilterCondition, chosen by page. Search lists and other pages are
 * built but never written. checkHasCondition later reads the map to tell whether any visible
 * condition is switched on.
 */
package com.privovio.model.variable

import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.kotlinbackendlib.Tools
import com.privovio.module.AuthManager
import com.privovio.module.FilterConditionModule
import com.privovio.module.SharedPreferenceManager
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The condition argument lists every available condition key, and page picks which stored string
 * is read and written.
 */
class UserFilterList(filterGroup: String, condition: ArrayList<String>, isForSearch: Boolean, page: MainFunEnum) : KoinComponent {
    val filterGroup: String = filterGroup
    var filterMode = FilterConditionCombine.AND
    var allConditions = HashMap<String, String>()
    private val page: MainFunEnum = page

    init {
        val sharedPreferenceManager: SharedPreferenceManager by inject()
        // Clearing both strings here also resets the other page group, which then finds an empty
        // string and falls back to defaults on its next construction.
        if (sharedPreferenceManager.authStatus.value != AuthManager.authFromCache.authType.value) {
            sharedPreferenceManager.filterCondition = ""
            sharedPreferenceManager.groupFilterCondition = ""
            initEmptyFilterList(condition)
            saveFilterList(isForSearch, this.page)
        } else {
            normalInitFlow(condition,isForSearch)
        }
        // Recorded only for a list that has a storage key, so the next construction under the same
        // auth type loads the saved list.
        if (!isForSearch && this.page in arrayOf(MainFunEnum.SelectBull, MainFunEnum.SelectBear, MainFunEnum.GroupMonitorBull, MainFunEnum.GroupMonitorBear))
            sharedPreferenceManager.authStatus= AuthManager.authFromCache.authType.value
    }

    private fun normalInitFlow(allAvailableConditions: ArrayList<String>, isForTestMode: Boolean)
    {
        val sharedPreferenceManager: SharedPreferenceManager by inject()
        // Any page outside these four reads an empty string, so it always starts from defaults.
        val mySettingString = when(page){
            MainFunEnum.SelectBull,MainFunEnum.SelectBear-> sharedPreferenceManager.filterCondition
            MainFunEnum.GroupMonitorBull,MainFunEnum.GroupMonitorBear-> sharedPreferenceManager.groupFilterCondition
            else->""
        }

        if (mySettingString.isEmpty()) {
            initEmptyFilterList(allAvailableConditions)
            saveFilterList(isForTestMode,page)
        } else {
            // Only filterMode and allConditions are taken from the parsed object; a null result is
            // treated like an empty setting.
            val checkSetting = Tools.fromJson(mySettingString, UserFilterList::class.java)
            if (checkSetting==null){
                initEmptyFilterList(allAvailableConditions)
                saveFilterList(isForTestMode,page)
            }else{
                filterMode = checkSetting.filterMode
                allConditions = checkSetting.allConditions
                // Stored keys keep their saved value and extra stored keys stay, while new keys
                // get "0" even if they are default-on; e.g. 5 stored against 6 available adds the
                // sixth key as "0" and saves.
                if (allConditions.size < allAvailableConditions.size) {
                    for (newCondition in allAvailableConditions) {
                        if (allConditions[newCondition] == null) {
                            allConditions[newCondition] = "0"
                        }
                    }
                    saveFilterList(isForTestMode, page)
                }
            }
        }
    }

    /**
     * Resets the mode to AND and rebuilds the map, so a key listed twice is written once; keys in
     * userDefaultOnCondition start as "1".
     */
    private fun initEmptyFilterList(allAvailableConditions: ArrayList<String>) {
        filterMode = FilterConditionCombine.AND
        allConditions = HashMap()
        for (condition in allAvailableConditions) {
            if(FilterConditionModule.userDefaultOnCondition.containsKey(condition))
                allConditions[condition] = "1"
            else
                allConditions[condition] = "0"
        }
    }

    /**
     * The page argument picks the storage key and the whole object is serialized; search lists and
     * other pages return without writing.
     */
    fun saveFilterList(isForSearch: Boolean, page: MainFunEnum) {
        if (isForSearch)
            return
        val sharedPreferenceManager: SharedPreferenceManager by inject()
        when(page){
            MainFunEnum.SelectBull,MainFunEnum.SelectBear->{
                sharedPreferenceManager.filterCondition=Tools.toJson(this)
            }
            MainFunEnum.GroupMonitorBull,MainFunEnum.GroupMonitorBear->{
                sharedPreferenceManager.groupFilterCondition=Tools.toJson(this)
            }
            else->{}
        }
    }

    /**
     * Each entry's value in the bear or bull set is used as a condition key, and the method
     * returns true at the first such key stored as "1" that notShowCondition does not hide.
     */
    fun checkHasCondition(isBear:Boolean):Boolean {
        var allVisibleFunctions= if (isBear) {AppSetting.bearCondition }else{AppSetting.bullCondition}
        // An empty map, such as one built from an empty condition list, means no condition is on.
        if(allConditions.isEmpty()) return false

        val notShowConditions = AppSetting.notShowCondition

        for (c in allVisibleFunctions) {
            if (allConditions.containsKey(c.value)&&!notShowConditions.containsKey(c.value)) {
                val check = allConditions[c.value]
                if (check == "1") {
                    return true
                }
            }
        }
        return false
    }
}
