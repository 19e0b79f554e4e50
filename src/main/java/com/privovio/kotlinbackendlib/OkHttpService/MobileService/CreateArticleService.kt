/*
 * Posts an article through mobileService.createArticle and decodes the reply as a
 * CreateArticleResponse. CreateArticleParam holds the article's settings and turns them into two
 * maps on each read. One is a string map in which optional keys appear only when they have a
 * value. The other is an optional file map carrying at most one image.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.CreateArticleResponse
import com.privovio.kotlinbackendlib.Variable.Article
import com.privovio.kotlinbackendlib.Variable.CreateArticleType
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.util.HashMap

class CreateArticleService :
    GetServiceBase<CreateArticleService.CreateArticleParam, CreateArticleResponse>() {
    /**
     * Defaults describe a plain, non-anonymous general article with zero askBouns and no stock,
     * image, tags or club channel.
     */
    class CreateArticleParam {
        var content: String = ""
        var image: String? = null
        var imageFile: List<File>? = null
        var isAnonymous: Boolean = false
        var isUseClubToPost: Boolean = false
        var mentionTags: List<Article.StockTag>? = null
        var articleType: CreateArticleType = CreateArticleType.GeneralArticle
        var askBouns: Int = 0
        var stockId: String? = null
        var stockImage: String? = null
        var clubChannelId: Long? = null

        /**
         * Built fresh on each read; the IsAnonymous, Content, ArticleType, AskBouns and
         * IsUseClubToPost keys are always present.
         */
        val paramMap: HashMap<String, String>
            get() {
                val map = HashMap<String, String>()
                // StockId is left out when stockId is null or empty, rather than being sent as an
                // empty value; StockImage below follows the same rule.
                if (stockId != null && stockId!!.isNotEmpty()) {
                    map["StockId"] = stockId!!
                }
                map["IsAnonymous"] = isAnonymous.toString()
                map["Content"] = content
                map["ArticleType"] = articleType.value.toString()
                map["AskBouns"] = askBouns.toString()
                map["IsUseClubToPost"] = isUseClubToPost.toString()

                // Tags are joined with "," using each StockTag's toString, so two tags give
                // "t1,t2"; a null or empty list adds no key.
                mentionTags?.takeIf { it.isNotEmpty() }?.let { tags ->
                    map["MentionTags"] =
                        tags.joinToString(separator = ",")
                }
                if (stockImage != null && stockImage!!.isNotEmpty()) {
                    map["StockImage"] = stockImage!!
                }
                // ClubChannelId is present only when set, e.g. 42L becomes "42".
                clubChannelId?.let {
                    map["ClubChannelId"] = it.toString()
                }

                return map
            }
        /**
         * Returns at most one file under "Image"; an empty or null imageFile list with no image
         * path yields null.
         */
        val fileMap: HashMap<String, File>?
            get() {
                // A non-null image path takes priority over imageFile and is wrapped as a File
                // without checking that it exists.
                if (image != null) {
                    val imageMap = HashMap<String, File>()
                    imageMap["Image"] = File(image!!)
                    return imageMap
                } else {
                    // Only the first File in the list is used; any further entries are never
                    // uploaded.
                    imageFile?.getOrNull(0)?.let {
                        val fileMap = HashMap<String, File>()
                        fileMap["Image"] = it
                        return fileMap
                    }
                }

                return null
            }
    }

    override fun startGetServiceAsync(param: CreateArticleParam) {
        super.startGetServiceAsync(param)
        mClass = CreateArticleResponse::class.java
        mCall = BackendService.mobileService.createArticle(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
