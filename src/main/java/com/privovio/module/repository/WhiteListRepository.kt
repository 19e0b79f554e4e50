/*
 * Answers whether the member may create articles and caches the server's answer in
 * SharedPreferenceManager. On a non-first app start, the first call on each instance zeroes the
 * stored next-update time so the server is asked again. After that, the server is queried only
 * once that time has passed. A yes is cached for a day and a no for five minutes. Every successful
 * call returns the stored flag.
 */
package com.privovio.module.repository

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.ext.toCalendar
import com.privovio.kotlinbackendlib.Variable.AppId
import com.privovio.module.SharedPreferenceManager
import com.privovio.utils.LogEventController

import java.util.Calendar

/**
 * 使用者是否為白名單資料
 */
class WhiteListRepository constructor(private val oceanWeb: OceanWeb,
                                      private val sharedPreferenceManager: SharedPreferenceManager) {
    /**
     * Held per instance, so a new repository forces one fresh server check.
     */
    private var firstTime : Boolean = true

    private val TAG = "WhiteListRepository"

    /**
     * 取得是否為白名單
     * return true 表示是白名單
     */
    suspend fun isInCreateArticleWhiteList(): Result<Boolean> = runCatching {
        //本次執行第一次檢查且非首次啟動app時，重設更新時間以向server取得
        if(firstTime && !sharedPreferenceManager.isFirstStartApp()) {
            sharedPreferenceManager.setWhiteListUpdateTime(0)
            firstTime = false
        }
        val now = Calendar.getInstance()
        //目前時間大於紀錄的結束時間則向server取得
        if(now.after(sharedPreferenceManager.getWhiteListUpdateTime().toCalendar())) {
            val apiParam = MemberApiParam(AppId.Daniel.value,
                memberGuid = sharedPreferenceManager.getMemberGuid(),memberToken = sharedPreferenceManager.getMemberToken()
            )
            LogEventController.logEvent(TAG,"apiParam appId=${AppId.Daniel.value}, memberGuid=${sharedPreferenceManager.getMemberGuid()}")
            // This result is only logged; the value that is kept comes from the second request
            // below.
            oceanWeb.isInCreateArticleWhiteList(apiParam).onSuccess {
                LogEventController.logEvent(TAG,"$it")
            }.onFailure {
                LogEventController.logEvent(TAG,it.message.toString())
            }
            // A failed request or a null isInWhiteList reaches the throw, and runCatching returns
            // it as a failed Result. The update time is left unchanged, so the next call retries.
            oceanWeb.isInCreateArticleWhiteList(apiParam).getOrNull()?.run {
                isInWhiteList
            }?.run {
                sharedPreferenceManager.setInWhiteList(this)
                // For example, a no received at 10:00 stores 10:05, and calls before then return
                // the cached flag.
                if(this) {
                    //在白名單則一天拿取一次
                    now.add(Calendar.DAY_OF_YEAR,1)
                }else {
                    //不在白名單則5分鐘拿取一次
                    now.add(Calendar.MINUTE,5)
                }
                sharedPreferenceManager.setWhiteListUpdateTime(now.timeInMillis)
            } ?: throw IllegalArgumentException("使用者list拿取失敗")
        }
        // Reached after a refresh or while the cached time is still in the future.
        sharedPreferenceManager.isInWhiteList()
    }
}
