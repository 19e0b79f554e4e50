/*
 * Tells DiffUtil how two article lists relate: rows match by articleId, and a matched row counts
 * as changed only when its liked flag, like count or reply count differs.
 * ForumAdapter.appendArticleToTop uses it to turn a list swap into item-level updates.
 */
package com.privovio.daniel.main.forum

import androidx.recyclerview.widget.DiffUtil
import com.privovio.daniel.model.forum.ForumArticleInfo

class ForumArticleDiffUtilCallBack(
    val oldList: ArrayList<ForumArticleInfo>,
    val newList: ArrayList<ForumArticleInfo>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Matching by id alone means a refetched copy of the same article pairs with its old row.
        return oldItem.articleId == newItem.articleId
    }

    /**
     * 判斷此item是否有更新，來發出重新繪製的指令
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem.isLiked != newItem.isLiked) {
            return false
        }
        if (oldItem.likeCount != newItem.likeCount) {
            return false
        }
        if (oldItem.replyCount != newItem.replyCount) {
            return false
        }
        return true
    }
}
