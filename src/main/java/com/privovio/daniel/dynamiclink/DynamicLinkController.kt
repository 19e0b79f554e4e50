/*
 * Turns an incoming Intent into a navigation target by letting Firebase Dynamic Links resolve the
 * link asynchronously and reading the link's query string. The `type` parameter selects one of
 * four jump actions. Each action then requires its own parameters, and the result goes back to the
 * caller through DynamicInitCallback as a DynamicLinkInfo, a "no link" signal, or a failure. The
 * controller keeps no state between calls.
 */
package com.privovio.daniel.dynamiclink

import android.content.Intent
import android.util.Log
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * Instances hold nothing, so one can be created per Intent and discarded after initDynamicLink.
 */
class DynamicLinkController {

    companion object {
        /**
         * These values are compared against the `type` query parameter with exact, case-sensitive
         * matching, so `type=taiex` matches nothing and falls to noDynamicLink.
         */
        const val VALUE_TYPE_JUMP_TO_MAIN = "main"
        const val VALUE_TYPE_JUMP_TO_ARTICLE = "article"
        const val VALUE_TYPE_JUMP_TO_INDEX = "Taiex"
        const val VALUE_TYPE_JUMP_TO_STOCK = "stock"

        /**
         * The key names below are looked up with Uri.getQueryParameter, so they must match the
         * link's parameter names exactly.
         */
        const val KEY_JUMP_ACTION_TYPE = "type"

        // main
        const val KEY_TAB = "tab"

        // article
        const val KEY_NID = "nid"

        // detail
        const val KEY_DETAIL = "detail"

        // taiex
        const val KEY_TAIEX = "Taiex"

        // stock
        const val KEY_SUB_PAGE = "sub"
        const val KEY_STOCK_ID = "stockId"
    }

    interface DynamicInitCallback {
        fun doFromDynamicLinkTarget(info: DynamicLinkInfo)
        fun noDynamicLink()
        /**
         * The default lets callers report a failure that has no exception.
         */
        fun failToDynamicLinkTarget(exception: Exception? = null)
    }

    /**
     * Each link produces one callback. A known type missing a required parameter is reported as
     * noDynamicLink.
     */
    fun initDynamicLink(intent: Intent, dynamicInitCallback: DynamicInitCallback) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener { pendingDynamicLinkData ->
                val targetUrl = pendingDynamicLinkData?.link

                val type = targetUrl?.getQueryParameter(KEY_JUMP_ACTION_TYPE)

                Log.d(
                    "Dynamic",
                    "type = $type"
                )
                // Each branch returns from the listener lambda right after its callback, so only
                // one callback method runs for a given success result.
                when (type) {
                    VALUE_TYPE_JUMP_TO_MAIN -> {
                        val tab =
                            targetUrl?.getQueryParameter(KEY_TAB)
                                ?: return@addOnSuccessListener dynamicInitCallback.noDynamicLink()
                        val dynamicParams =
                            DynamicLinkInfo(
                                jumpActionEnum = JumpActionEnum.JUMP_TO_MAIN,
                                tabIndex = tab
                            )
                        dynamicInitCallback.doFromDynamicLinkTarget(dynamicParams)
                    }
                    VALUE_TYPE_JUMP_TO_ARTICLE -> {
                        // nid is passed on as a Long; a link without nid gives noDynamicLink.
                        val nid = try {
                            targetUrl?.getQueryParameter(KEY_NID)?.toLong()
                        } catch (e: NumberFormatException) {
                            dynamicInitCallback.failToDynamicLinkTarget(e)
                            return@addOnSuccessListener
                        } ?: return@addOnSuccessListener dynamicInitCallback.noDynamicLink()
                        val dynamicParams =
                            DynamicLinkInfo(
                                jumpActionEnum = JumpActionEnum.JUMP_TO_ARTICLE,
                                nid = nid
                            )
                        dynamicInitCallback.doFromDynamicLinkTarget(dynamicParams)
                    }
                    VALUE_TYPE_JUMP_TO_INDEX -> {
                        val taiex =
                            targetUrl?.getQueryParameter(KEY_TAIEX)
                                ?: return@addOnSuccessListener dynamicInitCallback.noDynamicLink()
                        val dynamicParams =
                            DynamicLinkInfo(
                                jumpActionEnum = JumpActionEnum.JUMP_TO_INDEX,
                                taiex = taiex
                            )
                        dynamicInitCallback.doFromDynamicLinkTarget(dynamicParams)
                    }
                    VALUE_TYPE_JUMP_TO_STOCK -> {
                        // Both `sub` and `stockId` are required. For example, `type=stock&sub=x`
                        // with no stockId gives noDynamicLink.
                        val sub =
                            targetUrl?.getQueryParameter(KEY_SUB_PAGE)
                                ?: return@addOnSuccessListener dynamicInitCallback.noDynamicLink()
                        val stockId =
                            targetUrl?.getQueryParameter(KEY_STOCK_ID)
                                ?: return@addOnSuccessListener dynamicInitCallback.noDynamicLink()
                        val detail =
                            targetUrl?.getQueryParameter(KEY_DETAIL)

                        val dynamicParams =
                            DynamicLinkInfo(
                                jumpActionEnum = JumpActionEnum.JUMP_TO_STOCK,
                                stockSubPage = sub,
                                stockId = stockId,
                                detail = detail
                            )
                        dynamicInitCallback.doFromDynamicLinkTarget(dynamicParams)
                    }
                    else -> {
                        dynamicInitCallback.noDynamicLink()
                    }
                }
            }.addOnFailureListener {
                // This path covers the Firebase lookup itself failing, which is distinct from a
                // resolved link whose parameters are bad.
                dynamicInitCallback.failToDynamicLinkTarget(it)
            }
    }
}
