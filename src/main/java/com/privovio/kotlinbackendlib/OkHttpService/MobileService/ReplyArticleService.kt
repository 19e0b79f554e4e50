/*
 * Posts a reply to an article, optionally with one image. startGetServiceAsync passes
 * ReplyArticleParam to mobileService.replyArticle and queues the call with mCallback, expecting a
 * CreateArticleResponse. ReplyArticleParam splits its data into text fields from getParamMap and
 * an optional file entry from getFileMap.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.CreateArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File

class ReplyArticleService : GetServiceBase<ReplyArticleService.ReplyArticleParam, CreateArticleResponse>() {
    override fun startGetServiceAsync(param: ReplyArticleParam) {
        super.startGetServiceAsync(param)
        mClass = CreateArticleResponse::class.java
        mCall = BackendService.mobileService.replyArticle(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class ReplyArticleParam {
        var stockId: String? = null
        var content: String = ""
        var articleId: Long = 0

        var image: String? = null
        var imageFile: File? = null

        /**
         * Content and ArticleId are always present, and StockId is added only when it is non-null
         * and non-empty. Example: stockId "", content "hi" and articleId 42 give {Content=hi,
         * ArticleId=42}.
         */
        fun getParamMap(): HashMap<String, String> {
            val map = HashMap<String, String>()
            stockId?.let {
                if (it.isNotEmpty()) {
                    map["StockId"] = it
                }
            }
            map["Content"] = content
            map["ArticleId"] = articleId.toString()
            return map
        }

        /**
         * When both are set, the path in image is used ahead of imageFile. The File built from
         * that path is not checked for existence. If neither is set the method returns null, so
         * callers must handle a missing file map.
         */
        fun getFileMap(): HashMap<String, File>? {
            if (image != null) {
                val map = HashMap<String, File>()
                map["Image"] = File(image!!)
                return map
            } else if (imageFile != null) {
                val map = HashMap<String, File>()
                map["Image"] = imageFile!!
                return map
            }
            return null
        }
    }
}
