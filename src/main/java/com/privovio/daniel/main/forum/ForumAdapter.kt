/*
 * Shows forum articles in a RecyclerView and picks one of two view holders from each item's
 * article type value. Taps in article rows carry a position, which is mapped back to the current
 * list item and passed to the owner's callbacks. Likes go to ApiService on an IO coroutine and
 * update the tapped item in place. New data arrives in two ways: addArticle appends and redraws
 * everything, while appendArticleToTop merges a newer page ahead of the list and lets DiffUtil
 * produce item-level changes. articleList is the adapter's only state, and appendArticleToTop
 * replaces it with a new list.
 */
package com.privovio.daniel.main.forum

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.R
import com.privovio.daniel.main.forum.viewholder.ForumArticleViewHolder
import com.privovio.daniel.main.forum.viewholder.ForumBaseViewHolder
import com.privovio.daniel.main.forum.viewholder.ForumContentViewHolder
import com.privovio.daniel.model.forum.ArticleTypeEnum
import com.privovio.daniel.model.forum.ForumArticleInfo
import com.privovio.daniel.service.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForumAdapter(private var articleList: ArrayList<ForumArticleInfo>) :
    RecyclerView.Adapter<ForumBaseViewHolder>() {

    /**
     * Set by the owner and invoked with the tapped article. While it is null, taps are ignored.
     */
    var discussClickedEvent: ((ForumArticleInfo) -> Unit)? = null

    /**
     * Receives the article's commKey. It never fires for articles whose commKey is null.
     */
    var goToSingleStockEvent: ((String) -> Unit)? = null

    /**
     * Handed to every article view holder, which reports the tapped adapter position.
     */
    private var likeClickedEvent: (Int) -> Unit = {
        addLikeCount(it)
    }

    override fun getItemViewType(position: Int): Int {
        // The enum value is the view type, and onCreateViewHolder compares against the same value.
        return articleList[position].articleTypeEnum.value
    }

    override fun getItemCount(): Int {
        return articleList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than ARTICLE's value gets the reply-message holder.
        return if (viewType == ArticleTypeEnum.ARTICLE.value) {
            val view = inflater.inflate(ArticleTypeEnum.ARTICLE.value, parent, false)
            ForumArticleViewHolder(
                view,
                likeClickedEvent,
                {
                    // The item is looked up at click time, so the callback follows the list even
                    // after appendArticleToTop replaces it.
                    val item = articleList[it]
                    discussClickedEvent?.invoke(item)
                },
                {
                    val commKey = articleList[it].commKey
                    commKey?.let { goToSingleStockEvent?.invoke(commKey) }
                }
            )
        } else {
            val view = inflater.inflate(R.layout.item_reply_message_forum, parent, false)
            ForumContentViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: ForumBaseViewHolder, position: Int) {
        holder.bind(articleList[position])
    }

    private fun addLikeCount(position: Int) {
        // Captures the item object rather than the position, because positions can shift while the
        // request is in flight.
        val oldOne = articleList[position]
        CoroutineScope(Dispatchers.IO).launch {
            val result = ApiService.getInstance().likeArticle(oldOne.articleId)
            // If the call returned an exception, the failure toast is shown. A null isSuccess
            // counts as failure.
            if (result.exceptionOrNull() != null) withContext(Dispatchers.Main) {
                Toast.makeText(
                    AppTemplateApplication.appContext,
                    R.string.like_failed,
                    Toast.LENGTH_SHORT
                ).show()
            } else result.getOrThrow().let {
                if (it.isSuccess == true) {
                    oldOne.let { data ->
                        data.likeCount++
                        data.isLiked = true
                    }
                    withContext(Dispatchers.Main) {
                        // The row is found again by identity. For example, if the item was at 0
                        // and two articles were merged on top, it is now at 2. If it is no longer
                        // in the list, nothing is redrawn.
                        val index = articleList.indexOfFirst { it === oldOne }
                        if (index >= 0) notifyItemChanged(index)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            AppTemplateApplication.appContext,
                            R.string.like_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    fun getLastestForumOldestId(): Long {
        // Returns 0 when the list is empty, otherwise the articleId of the last loaded item.
        return if (articleList.size == 0) 0 else articleList.last().articleId
    }

    /** 新增文章到List */
    fun addArticle(newArticle: ArrayList<ForumArticleInfo>) {
        articleList.addAll(newArticle)
        // Redraws the whole list, so the new rows get no insert animations.
        notifyDataSetChanged()
    }

    /** 新增文章到List最前方 */
    fun appendArticleToTop(newArticleData: ArrayList<ForumArticleInfo>) {
        // Finds the first incoming item whose id equals the current top item's id. The search is
        // skipped when the list is empty.
        var sameStartIndex = -1
        for ((index, data) in newArticleData.withIndex()) {
            if (articleList.size > 0) {
                if (data.articleId == articleList[0].articleId) {
                    sameStartIndex = index
                    break
                }
            }
        }
        val newList = ArrayList<ForumArticleInfo>()
        // Example: current ids [5,4,3] and incoming [7,6,5,4] give sameStartIndex 2 and a new list
        // of [7,6,5,4,3]. If no id matches, only the incoming items are kept and the old ones are
        // dropped.
        for ((index, forumArticleInfo) in newArticleData.withIndex()) {
            //全部都沒有重複
            if (sameStartIndex == -1) {
                newList.add(forumArticleInfo)
            } else {
                //有重複
                if (index < sameStartIndex)
                    newList.add(forumArticleInfo)
                else {
                    //新List先加入上面新重回的資料
                    //再加入舊的資料
                    for (i in 0 until articleList.size)
                        newList.add(articleList[i])
                    break
                }
            }
        }
        // The diff is computed against the old list before articleList is swapped. The updates are
        // dispatched after the swap, so getItemCount already matches the new list when the
        // notifications arrive.
        val oldListCopy = articleList
        val diffResult = DiffUtil.calculateDiff(
            ForumArticleDiffUtilCallBack(oldListCopy, newList)
        )
        articleList = newList
        diffResult.dispatchUpdatesTo(this)
    }
}
