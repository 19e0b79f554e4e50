/*
 * DiffUtil callback for forum article lists. It treats articles as the same item when their ids
 * match, and as unchanged when their like state, like count and reply count match.
 */
package com.privovio.apptemplate.main.forum

import androidx.recyclerview.widget.DiffUtil

import com.privovio.model.forum.ForumArticleInfo

class ForumArticleDiffUtilCallBack(
    val oldList: ArrayList<ForumArticleInfo>,
    val newList: ArrayList<ForumArticleInfo>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].articleId == newList[newItemPosition].articleId
    }

    /**
     * Only these three fields are compared. A difference in any other field counts as unchanged
     * content, so that row is not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldList[oldItemPosition].isLiked != newList[newItemPosition].isLiked) {
            return false
        } else if (oldList[oldItemPosition].likeCount != newList[newItemPosition].likeCount) {
            return false
        } else if (oldList[oldItemPosition].replyCount != newList[newItemPosition].replyCount) {
            return false
        } else {
            return true
        }
    }

}
