/*
 * Adapter that shows forum posts in a RecyclerView using two kinds of holders: articles, and reply
 * content for every other type. Article holders report positions, and the adapter maps them to
 * articles before calling the host's discuss and single-stock callbacks. A like tap starts a like
 * request, and on success the adapter updates that article. New pages are appended at the bottom.
 * Newer articles are merged at the top with a DiffUtil pass.
 */
package com.privovio.apptemplate.main.forum

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.privovio.apptemplate.R
import com.privovio.apptemplate.main.forum.viewholder.ForumArticleViewHolder
import com.privovio.apptemplate.main.forum.viewholder.ForumBaseViewHolder
import com.privovio.apptemplate.main.forum.viewholder.ForumContentViewHolder
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.LikeArticleService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.OnServiceResult
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.model.forum.ArticleTypeEnum
import com.privovio.model.forum.ForumArticleInfo

/**
 * articleList is a var because appendArticleToTop replaces it with a merged list.
 */
class ForumAdapter(private var articleList: ArrayList<ForumArticleInfo>) : RecyclerView.Adapter<ForumBaseViewHolder>() {

    var discussClickedEvent: ((forumArticleInfo: ForumArticleInfo) -> Unit)? = null
    var goToSingleStockEvent: ((commKey: String) -> Unit)? = null

    private val likeClickedEvent = { position: Int ->
        addLikeCount(position)
    }
    /**
     * Keeps each running like request referenced until it ends. The request removes itself on a
     * server error, an exception or a response.
     */
    private val serviceManager = ArrayList<LikeArticleService>()

    override fun getItemCount(): Int {
        return articleList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the article type enum's value, and onCreateViewHolder compares against
        // it.
        return articleList[position].getArticleTypeEnum().value
    }

    override fun onBindViewHolder(holder: ForumBaseViewHolder, position: Int) {
        holder.bind(articleList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumBaseViewHolder {
        val li = LayoutInflater.from(parent.context)
        return if (viewType == ArticleTypeEnum.ARTICLE.value) {
            val view = li.inflate(ArticleTypeEnum.ARTICLE.value, parent, false)
            // The single-stock callback is skipped when the article has no commKey.
            ForumArticleViewHolder(view, likeClickedEvent = likeClickedEvent, discussClickedEvent = {
                discussClickedEvent?.invoke(articleList[it])
            }, goToSingleStockEvent = {
                articleList[it].commKey?.let { commKey ->
                    goToSingleStockEvent?.invoke(commKey)
                }
            })
        } else {
            val view = li.inflate(R.layout.item_reply_message_forum, parent, false)
            ForumContentViewHolder(view)
        }
    }

    private fun addLikeCount(position: Int) {
        // The article object is captured instead of its position, because the list may change
        // before the response arrives.
        val oldOne = articleList[position]

        // The service is declared first so that its own callbacks can refer to it when removing it
        // from serviceManager.
        var service: LikeArticleService? = null
        service = LikeArticleService().apply {
            resultEvent = object : OnServiceResult<BaseResponse> {
                override fun onServerError(error: Error) {
                    serviceManager.remove(service)
                }

                override fun onException(exception: Exception) {
                    serviceManager.remove(service)
                }

                override fun onResponse(result: BaseResponse) {
                    serviceManager.remove(service)
                    if (result.isSuccess) {
                        oldOne.apply {
                            this.likeCount += 1
                            this.isLiked = true
                        }
                        // Searches by identity because the article may have moved or been dropped
                        // by a top merge. If it is gone, its counts are still changed but no row
                        // is refreshed.
                        val index = articleList.indexOfFirst { it === oldOne }
                        if (index >= 0) {
                            notifyItemChanged(index)
                        }
                    }
                }

            }
            startGetServiceAsync(oldOne.articleId)
        }
        serviceManager.add(service)
    }

    /**
     * Returns the last article's id as the oldest, or 0 when the list is empty.
     */
    fun getLastestForumOldestId(): Long {
        if (articleList.size == 0) {
            return 0
        } else {
            return articleList.last().articleId
        }
    }

    fun addArticle(newArticle: ArrayList<ForumArticleInfo>) {
        articleList.addAll(newArticle)
        // Appended pages trigger a full refresh and not an item-range notify.
        notifyDataSetChanged()
    }

    fun appendArticleToTop(newArticleData: ArrayList<ForumArticleInfo>) {
        // Finds the first incoming article whose id equals the current top article's id.
        var replaceStartIndex = -1
        for (i in newArticleData.indices) {
            if (articleList.size > 0 && (newArticleData[i].articleId == articleList[0].articleId)) {
                replaceStartIndex = i
                break
            }
        }
        val newList = ArrayList<ForumArticleInfo>()
        // For example, current ids [5,4,3] and incoming [7,6,5,4] give index 2 and the list
        // [7,6,5,4,3]. With no match, or an empty list, the result is only the incoming articles,
        // and the old ones are dropped.
        for (i in newArticleData.indices) {
            if (replaceStartIndex == -1) {
                newList.add(newArticleData[i])
            } else if (i < replaceStartIndex) {
                newList.add(newArticleData[i])
            } else {
                for (item in articleList) {
                    newList.add(item)
                }
                break
            }
        }

        // The diff must be computed against the old list before articleList is replaced; then the
        // updates are dispatched.
        val diff = DiffUtil.calculateDiff(ForumArticleDiffUtilCallBack(articleList, newList))
        articleList = newList
        diff.dispatchUpdatesTo(this)
    }
}
