/*
 * Prepends refreshed popular-forum articles to the fragment's current adapter, if one exists, when
 * run.
 */
package com.privovio.apptemplate.main.forum

import com.privovio.model.forum.ForumArticleInfo

class PopularAppendTopRunnable(private val handler : PopularForumResultHandler, private val resultList : ArrayList<ForumArticleInfo>) : Runnable {
    override fun run() {
        handler.forumFragment.forumAdapter?.appendArticleToTop(resultList)
    }
}
