/*
 * Receives the latest-articles service result for ForumFragment. Every outcome first clears the
 * fragment's isUpdateArticle flag and closes the loading overlay, so new loads can start again.
 * Failures also stop the swipe spinner for pull-to-refresh requests. On success, the isGetOldData
 * and isUpdate flags given at construction decide how the parsed articles reach the list.
 */
package com.privovio.apptemplate.main.forum

import android.content.Context

import androidx.fragment.app.Fragment

import com.privovio.kotlinbackendlib.LoadingView
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Response.ForumArticleResponse
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.model.forum.ArticleTypeEnum
import com.privovio.model.forum.ForumArticleInfo

class LatestForumResultHandler(val forumFragment: ForumFragment,
                               private val loadingView: LoadingView,
                               private val isUpdate : Boolean,
                               private val isGetOldData : Boolean,
                               context: Context?,
                               target: Fragment?) : SimpleImplOnServiceResult<ForumArticleResponse>(context, target) {
    /**
     * Base handling runs first, then the in-flight flag is reset so that a failed request does not
     * leave paging and refresh locked.
     */
    override fun onCheckServerError(error: Error) {
        super.onCheckServerError(error)
        forumFragment.isUpdateArticle = false
        loadingView.close()
        if(isUpdate)
        {
            forumFragment.closeRefresh()
        }
    }

    override fun onCheckException(exception: Exception) {
        super.onCheckException(exception)
        forumFragment.isUpdateArticle = false
        loadingView.close()
        if(isUpdate)
        {
            forumFragment.closeRefresh()
        }
    }

    /**
     * isGetOldData is tested before isUpdate. Paging appends to the end, refresh prepends through
     * a UI-thread runnable, and any other request replaces the adapter through
     * initForumRecyclerView.
     */
    override fun onCheckResponse(result: ForumArticleResponse) {
        var forumArticalList = ForumArticleInfo.parseResponse(result.articles, ArticleTypeEnum.ARTICLE)

        forumFragment.isUpdateArticle = false
        loadingView.close()
        when
        {
            isGetOldData ->
            {
                forumFragment.forumAdapter?.addArticle(forumArticalList)
                forumFragment.forumAdapter?.notifyDataSetChanged()
            }
            isUpdate ->
            {
                forumFragment.closeRefresh()
                // The prepend is dropped if the fragment is no longer attached to an activity.
                forumFragment.activity?.runOnUiThread(LatestAppendTopRunnable(this, forumArticalList))
            }
            else -> forumFragment.initForumRecyclerView(forumArticalList)
        }
    }
}
