/*
 * Resolves the Firebase Dynamic Link carried by an Intent and reports the result through a
 * callback. The link's "type" query parameter picks a destination. The parameters that destination
 * needs are then read and packed into a DynamicLinkInfo. A missing link, a missing or unknown
 * type, or a missing required parameter all end in noDynamicLink. Each success branch calls
 * exactly one callback method, and a failed lookup goes to failToDynamicLinkTarget instead.
 */
package com.privovio.apptemplate.dynamiclink

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class DynamicLinkController {

    /**
     * The method returns at once and the callback fires later from the task listeners, which run
     * on the main thread because they are added without an executor. An Intent with no link comes
     * back as null data on the success path, not the failure path.
     */
    fun initDynamicLink(intent: Intent, dynamicInitCallback: DynamicInitCallback) {

        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(object : OnSuccessListener<PendingDynamicLinkData> {
                override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {

                    val deepLink: Uri? = pendingDynamicLinkData?.link

                    // type is null when there is no link or no type parameter. Matching below is
                    // exact and case-sensitive, so "Main" does not match "main".
                    val type = deepLink?.getQueryParameter(KEY_JUMP_ACTION_TYPE)
                    Log.d("Dynamic","type = $type")
                    if (deepLink != null && type != null) {
                        when (type) {

                            // For example, type=main&tab=3 gives JUMP_TO_MAIN with tabIndex "3".
                            // The tab string is not checked here and is mapped later by
                            // DynamicLinkInfo.
                            VALUE_TYPE_JUMP_TO_MAIN -> {
                                val tab = deepLink.getQueryParameter(KEY_TAB)
                                if (tab != null) {
                                    //跳轉到Main
                                    dynamicInitCallback.doFromDynamicLinkTarget(
                                        DynamicLinkInfo(
                                            jumpActionEnum = JumpActionEnum.JUMP_TO_MAIN,
                                            tabIndex = tab
                                        )
                                    )

                                } else {
                                    dynamicInitCallback.noDynamicLink()
                                }
                            }

                            // Both sub and stockId are required, and detail is optional. For
                            // example, type=stock&sub=EPS&stockId=2330 gives JUMP_TO_STOCK with
                            // detail null.
                            VALUE_TYPE_JUMP_TO_STOCK -> {
                                val subPage = deepLink.getQueryParameter(KEY_SUB_PAGE)
                                if (subPage != null) {
                                    val stockId = deepLink.getQueryParameter(KEY_STOCK_ID)
                                    if (stockId != null) {
                                        //跳轉到個股
                                        val detail = deepLink.getQueryParameter(KEY_DETAIL)
                                        dynamicInitCallback.doFromDynamicLinkTarget(
                                            DynamicLinkInfo(
                                                jumpActionEnum = JumpActionEnum.JUMP_TO_STOCK,
                                                stockSubPage = subPage,
                                                stockId = stockId,
                                                detail = detail
                                            )
                                        )
                                    } else {
                                        dynamicInitCallback.noDynamicLink()
                                    }
                                } else {
                                    dynamicInitCallback.noDynamicLink()
                                }
                            }

                            // The type value and the parameter key are the same string "Taiex", so
                            // a link reads like type=Taiex&Taiex=OTC_Stock.
                            VALUE_TYPE_JUMP_TO_INDEX -> {

                                val taiex = deepLink.getQueryParameter(KEY_TAIEX)
                                if (taiex != null) {
                                    //跳轉到大盤
                                    dynamicInitCallback.doFromDynamicLinkTarget(
                                        DynamicLinkInfo(
                                            jumpActionEnum = JumpActionEnum.JUMP_TO_INDEX,
                                            taiex = taiex
                                        )
                                    )
                                } else {
                                    dynamicInitCallback.noDynamicLink()
                                }
                            }

                            // Only this target converts its parameter to a number, so a nid that
                            // is present but not numeric counts as no link.
                            VALUE_TYPE_JUMP_TO_ARTICLE -> {

                                val nid = deepLink.getQueryParameter(KEY_NID)?.toLongOrNull()
                                // nid is null unless the parameter is a decimal
                                // integer, e.g. "12a" gives null.
                                if (nid != null) {
                                    //跳轉到討論區文章
                                    dynamicInitCallback.doFromDynamicLinkTarget(
                                        DynamicLinkInfo(
                                            jumpActionEnum = JumpActionEnum.JUMP_TO_ARTICLE,
                                            nid = nid
                                        )
                                    )
                                } else {
                                    dynamicInitCallback.noDynamicLink()
                                }
                            }

                            else -> dynamicInitCallback.noDynamicLink()
                        }
                    }else{
                        // Reached when there is no link at all or the link has no type parameter.
                        dynamicInitCallback.noDynamicLink()
                    }
                }
            })
            .addOnFailureListener(object : OnFailureListener {
                // Errors from resolving the link are passed on unchanged, and noDynamicLink is not
                // called on this path.
                override fun onFailure(exception: Exception) {
                    dynamicInitCallback.failToDynamicLinkTarget(exception)
                }
            })
    }

    /**
     * Query parameter names (KEY_*) and the accepted values of the type parameter (VALUE_TYPE_*).
     * Values are compared case-sensitively, so links must use exactly these strings.
     */
    companion object {

        //type的type
        const val KEY_JUMP_ACTION_TYPE = "type"

        //跳轉到Main(自選)
        const val VALUE_TYPE_JUMP_TO_MAIN = "main"

        //跳轉到個股
        const val VALUE_TYPE_JUMP_TO_STOCK = "stock"

        //跳轉到大盤
        const val VALUE_TYPE_JUMP_TO_INDEX = "Taiex"

        //從Main進去哪一個
        const val KEY_TAB = "tab"

        //跳轉到討論區文章
        const val VALUE_TYPE_JUMP_TO_ARTICLE = "article"

        //從Stock進去哪一個
        const val KEY_SUB_PAGE = "sub"

        //個股id
        const val KEY_STOCK_ID = "stockId"

        //看盤頁的細節欄位
        const val KEY_DETAIL = "detail"

        //討論區文章id
        const val KEY_NID = "nid"

        //大盤的欄位
        const val KEY_TAIEX = "Taiex"
    }

    /**
     * Implemented by the caller; for each completed lookup exactly one of these three methods is
     * called.
     */
    interface DynamicInitCallback{

        fun doFromDynamicLinkTarget(dynamicLinkInfo: DynamicLinkInfo)

        /**
         * The default null is never used by this class, whose failure listener always passes the
         * exception.
         */
        fun failToDynamicLinkTarget(exception: Exception? = null)

        fun noDynamicLink()

    }
}
