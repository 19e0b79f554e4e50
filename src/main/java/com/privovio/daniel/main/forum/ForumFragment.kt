/*
 * Shows a forum screen with a popular tab and a latest tab, each filled with articles from
 * ApiService into a RecyclerView through ForumAdapter. Tapping a tab restyles both tabs, marks it
 * selected and fetches a first page of 50 that builds a new adapter. Scrolling to the bottom
 * fetches 20 older articles and appends them, and pull-to-refresh fetches 50 articles and passes
 * them to appendArticleToTop. The shared isUpdateArticle flag marks a request in flight, so paging
 * and refresh do not start a second one. Popular and latest responses are mapped into
 * ForumArticle, with defaults for nulls, before ForumArticleInfo.parseResponse.
 */
package com.privovio.daniel.main.forum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privovio.backend2.mobileocean.service.api.getforumlatestarticles.LatestArticle
import com.privovio.backend2.mobileocean.service.api.getforumpopulararticles.PopularArticle
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.flurryevent.ForumPageEventEnum
import com.privovio.daniel.model.flurryevent.MainPageEventEnum
import com.privovio.daniel.model.forum.ArticleTypeEnum
import com.privovio.daniel.model.forum.ForumArticle
import com.privovio.daniel.model.forum.ForumArticleInfo
import com.privovio.daniel.model.forum.StockInfo
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.daniel.utils.LogHelper
import kotlinx.coroutines.launch

/**
 * 社群頁面
 */
class ForumFragment : OldBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tab ids stored in the buttons' tags; onRefresh compares selectedButton's tag against them to
     * pick which endpoint to reload.
     */
    companion object{
        private const val LATEST_FORUM  = 1
        private const val POPULAR_FORUM = 2
    }

    /**
     * Replaced by a new adapter on every first-page load, and null until the first successful one.
     */
    private var forumAdapter : ForumAdapter? = null //社群文章adapter
    /**
     * Last tab whose selection changed; while it is still null, onRefresh only closes the spinner.
     */
    private var selectedButton : Button?     = null    //按下哪一個button
    /**
     * Request-in-flight flag. It is set when a request starts, and also by the scroll listener
     * just before paging. It is cleared when the response arrives, whether it succeeded or failed.
     */
    private var isUpdateArticle = false
    /**
     * Lets the click that onViewCreated fires be logged as the default popular view rather than as
     * a user tap.
     */
    private var isFirstLoading  = true

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forum, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //init layout
        val topLayoutView = TopLayoutView(
            rootView = requireView().findViewById(R.id.forum_custom_top_layout),
            currentActivity = requireActivity()
        )

        val middleLayout = layoutInflater.inflate(R.layout.layout_custom_middle_top_view, null)
        topLayoutView.addMiddleView(middleLayout)
        // The fragment itself is the refresh listener, so a pull gesture lands in onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_swipeLayout).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_swipeLayout).setColorSchemeColors(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)     //重新整理loading color
        // initView must run before the performClick below, or the simulated click would have no
        // listener to trigger.
        initView()
        // Selects the popular tab on start, which loads its first page and consumes
        // isFirstLoading.
        requireView().findViewById<Button>(R.id.top_middle_left_Button).performClick()
        LogHelper.logEvent(MainPageEventEnum.FORUM.event)
    }

    private fun initView(){
        //熱門
        requireView().findViewById<Button>(R.id.top_middle_left_Button).tag = POPULAR_FORUM
        // Does the restyle and reload only when this tab was not already selected, so tapping the
        // active tab does not refetch.
        requireView().findViewById<Button>(R.id.top_middle_left_Button).setOnClickListener { view ->
            if(view.isSelected == false){
                val button = view as Button
                selectedButton = button
                requireView().findViewById<Button>(R.id.top_middle_left_Button).setTextColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)
                requireView().findViewById<ImageView>(R.id.popular_indicator_imageView).setBackgroundColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)
                requireView().findViewById<Button>(R.id.top_middle_right_Button).setTextColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)
                requireView().findViewById<ImageView>(R.id.latest_indicator_imageView).setBackgroundColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)
                // The guard makes this always turn false into true.
                button.isSelected = !button.isSelected
                // Clearing the other tab matters because the scroll listener decides between
                // popular and latest only from this left button's isSelected.
                requireView().findViewById<Button>(R.id.top_middle_right_Button).isSelected  = false
                // With both flags false, the result goes to initForumRecyclerView, which replaces
                // the whole list.
                getPopularForumData(
                    skipCount = 0,
                    fetchSize = 50,
                    isGetOldData = false,
                    isUpdate = false
                )
            }
            // Runs on every tap, including taps on the already selected tab; only the first click,
            // the one from onViewCreated, logs POPULAR_DEFAULT.
            if (isFirstLoading){
                LogHelper.logEvent(ForumPageEventEnum.POPULAR_DEFAULT.event)
                isFirstLoading = false
            } else{
                LogHelper.logEvent(ForumPageEventEnum.POPULAR.event)
            }
        }

        //最新
        requireView().findViewById<Button>(R.id.top_middle_right_Button).tag = LATEST_FORUM
        // Mirrors the popular handler, but loads the latest endpoint and logs NEW only when the
        // selection actually changes.
        requireView().findViewById<Button>(R.id.top_middle_right_Button).setOnClickListener { view ->
            if(view.isSelected == false){
                selectedButton = view as Button
                requireView().findViewById<Button>(R.id.top_middle_right_Button).setTextColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)
                requireView().findViewById<ImageView>(R.id.latest_indicator_imageView).setBackgroundColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)
                requireView().findViewById<Button>(R.id.top_middle_left_Button).setTextColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)
                requireView().findViewById<ImageView>(R.id.popular_indicator_imageView).setBackgroundColor(ColorCollection.FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)
                view.isSelected = !view.isSelected
                requireView().findViewById<Button>(R.id.top_middle_left_Button).isSelected  = false
                getLatestForumData(
                    baseArticleId = 0,
                    fetchSize = 50,
                    isGetOldData = false,
                    isUpdate = false
                )
                LogHelper.logEvent(ForumPageEventEnum.NEW.event)
            }
        }
    }

    /**
     * 初始化社群recyclerView
     */
    private fun initForumRecyclerView(data  : ArrayList<ForumArticleInfo>) {

        // The previous adapter and its list are dropped; in-progress paging requests keep their
        // own reference to it.
        forumAdapter = ForumAdapter(articleList = data)

        //討論 event
        forumAdapter?.discussClickedEvent = { data ->
            val bundle = ForumDetailFragment.createBundle(article = data)
            startActivity(LoadFragmentActivity.createIntent(requireContext(), ForumDetailFragment::class.java, bundle))
        }

        //單股
        forumAdapter?.goToSingleStockEvent = { key ->
            val bundle = StockPickingFragment.createBundle(commKeyList = arrayListOf(key), position = 0, isNeedLock = false, pageType = PageType.FORUM)
            startActivity(LoadFragmentActivity.createIntent(requireContext(), StockPickingFragment::class.java, bundle))
        }

        requireView().findViewById<RecyclerView>(R.id.forum_recyclerView)?.adapter = forumAdapter
        requireView().findViewById<RecyclerView>(R.id.forum_recyclerView)?.layoutManager = LinearLayoutManager(context)
        // initForumRecyclerView runs on every first-page load. Without clearing, listeners would
        // stack and each one would fire its own request at the bottom.
        requireView().findViewById<RecyclerView>(R.id.forum_recyclerView)?.clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.forum_recyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Positive direction for canScrollVertically, meaning content below the current view.
            private val DOWN = 1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires when the list cannot move further down and no request is running. Setting
                // the flag here, before the coroutine starts, stops further scroll-state changes
                // from queueing duplicates.
                if (!recyclerView.canScrollVertically(DOWN) && isUpdateArticle == false) {
                    isUpdateArticle = true
                    // Left tab selected means popular; every other case, including neither tab
                    // selected, pages the latest list.
                    if(requireView().findViewById<Button>(R.id.top_middle_left_Button).isSelected == true){  //熱門
                        // Popular pages by offset. For example, after a first page of 50 items,
                        // this skips 50 and asks for the next 20.
                        getPopularForumData(
                            skipCount = forumAdapter!!.itemCount,
                            fetchSize = 20,
                            isGetOldData = true,
                            isUpdate = false
                        )
                    } else{
                        // Latest pages by cursor: the request starts from the oldest article id
                        // currently in the adapter.
                        getLatestForumData(
                            baseArticleId = forumAdapter!!.getLastestForumOldestId(),
                            fetchSize = 20,
                            isGetOldData = true,
                            isUpdate = false
                        )
                    }
                }
            }
        })
    }

    /**
     * 取得社群最新文章列表
     * @param baseArticleId 文章id
     * @param fetchSize 一次抓幾筆
     * @param isGetOldData 是否為往下載入較舊的文章
     * @param isUpdate 是否為下拉重新整理
     */
    private fun getLatestForumData(baseArticleId: Long, fetchSize: Int, isGetOldData: Boolean, isUpdate: Boolean){

        // Captured before launching, so an older-data result is appended to the adapter that was
        // shown when the request began, even if a tab switch has replaced it since.
        val requestAdapter = forumAdapter
        // Scoped to the view lifecycle, so the request is cancelled when the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {

            // Set again here because tab clicks and refresh call this directly without setting it
            // first.
            isUpdateArticle = true
            this@ForumFragment.startLoading()

            val result = ApiService.getInstance().fetchLatestArticle(
                baseArticleId = baseArticleId,
                fetchCount = fetchSize
            )

            // getOrThrow below cannot throw, because this branch runs only on a successful Result.
            if(result.isSuccess == true){
                val data = result.getOrThrow()
                val forumArticles = toForumArticlesFromLatest(latestArticles = data.articles)
                // A null article list becomes an empty one, so a first-page load with no data
                // shows an empty list instead of keeping the old one.
                val articleInfo = ForumArticleInfo.parseResponse(forumArticles ?: listOf(), ArticleTypeEnum.ARTICLE)
                isUpdateArticle = false
                // Older data goes to the bottom of the captured adapter; a refresh goes to
                // whatever adapter is current; anything else rebuilds the list.
                if(isGetOldData == true){
                    requestAdapter?.addArticle(newArticle = articleInfo)
                    requestAdapter?.notifyDataSetChanged()
                } else if (isUpdate == true) {
                    closeRefresh()
                    // Skipped entirely if the fragment is no longer attached and activity is null.
                    activity?.runOnUiThread {
                        forumAdapter?.appendArticleToTop(newArticleData = articleInfo)
                    }
                } else{
                    initForumRecyclerView(data = articleInfo)
                }
            } else{
                // On failure the list stays as it was; only the flag and the refresh spinner are
                // reset.
                isUpdateArticle = false
                if(isUpdate == true){
                    closeRefresh()
                }
            }

            // Reached after both outcomes, so every startLoading above is matched by a
            // stopLoading.
            this@ForumFragment.stopLoading()
        }
    }

    /**
     * 取得熱門社群列表
     * @param skipCount  起始index
     * @param fetchSize 一次抓幾筆
     * @param isGetOldData 是否為往下載入較舊的文章
     * @param isUpdate 是否為下拉重新整理
     */
    private fun getPopularForumData(skipCount : Int, fetchSize: Int, isGetOldData: Boolean , isUpdate: Boolean){

        // Same flow as getLatestForumData; only the request differs, paging by skipCount instead
        // of by article id.
        val requestAdapter = forumAdapter
        viewLifecycleOwner.lifecycleScope.launch {

            isUpdateArticle = true
            this@ForumFragment.startLoading()

            val result = ApiService.getInstance().fetchPopularArticle(
                skipCount = skipCount.toLong(),
                fetchCount = fetchSize
            )

            if(result.isSuccess == true){
                val data = result.getOrThrow()
                val forumArticles = toForumArticlesFromPopular(popularArticles = data.articles)
                val articleInfo = ForumArticleInfo.parseResponse(forumArticles ?: listOf(), ArticleTypeEnum.ARTICLE)

                // Cleared before the branch so that, once the list updates, scrolling to the
                // bottom can page again.
                isUpdateArticle = false
                if(isGetOldData == true){
                    requestAdapter?.addArticle(newArticle = articleInfo)
                    requestAdapter?.notifyDataSetChanged()
                } else if (isUpdate == true){
                    closeRefresh()
                    activity?.runOnUiThread {
                        forumAdapter?.appendArticleToTop(newArticleData = articleInfo)
                    }
                } else {
                    initForumRecyclerView(data = articleInfo)
                }
            } else{
                isUpdateArticle = false
                if(isUpdate == true){
                    closeRefresh()
                }
            }

            this@ForumFragment.stopLoading()
        }
    }

    /**
     * Checks run in order: no tab chosen yet, a request already running, then the tab tag. Every
     * branch that does not start a request closes the spinner itself.
     */
    override fun onRefresh() {
        if(selectedButton == null){
            closeRefresh()
        } else if (isUpdateArticle == true) {
            // A new request is not started while one is in flight; the user's pull only shows the
            // spinner briefly.
            closeRefresh()
            return
        } else if (selectedButton?.tag ==  LATEST_FORUM){
            // Refresh uses the same first-page arguments as a tab click, but isUpdate sends the
            // result to appendArticleToTop instead of rebuilding.
            getLatestForumData(
                baseArticleId = 0,
                fetchSize = 50,
                isGetOldData = false,
                isUpdate = true
            )
        } else if (selectedButton?.tag ==  POPULAR_FORUM){
            getPopularForumData(
                skipCount = 0,
                fetchSize = 50,
                isGetOldData = false,
                isUpdate =true
            )
        } else{
            closeRefresh()
        }
    }

    /**
     * Hides the refresh spinner 500 ms later.
     */
    private fun closeRefresh(){
        if(requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_swipeLayout) != null){
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_swipeLayout).postDelayed({
                // Looks the view up again through the nullable view, because the fragment's view
                // may be gone when the delayed task runs and requireView would then throw.
                if(view?.findViewById<SwipeRefreshLayout>(R.id.refresh_swipeLayout) != null){
                    view?.findViewById<SwipeRefreshLayout>(R.id.refresh_swipeLayout)?.isRefreshing = false
                }
            }, 500)
        }
    }

    /**
     * Maps each popular item into the app's ForumArticle. A null item yields an article with id 0,
     * empty strings, zero counts and no stock tags; a null list returns null.
     */
    private fun toForumArticlesFromPopular(popularArticles: List<PopularArticle?>?): List<ForumArticle>? {
        return popularArticles?.map {
            ForumArticle(
                ArticleId = it?.articleId ?: 0L,
                HeadImagePath = it?.authorImage ?: "",
                NickName = it?.authorName ?: "",
                LikeCount = it?.likeCount ?: 0,
                IsLiked = it?.isLiked ?: false,
                CreateTime = it?.createTime ?: 0L,
                ReplyCount = it?.replyCount ?: 0,
                Content  = it?.content ?: "",
                StockTag = it?.stockInfo.toStockInfoArrayListFromPopular()
            )
        }
    }

    /**
     * Extension on a nullable list: null gives an empty ArrayList, and null entries become
     * StockInfo with empty key and name.
     */
    private fun List<com.privovio.backend2.mobileocean.service.api.getforumpopulararticles.StockInfo?>?.toStockInfoArrayListFromPopular(): ArrayList<StockInfo> {
        return ArrayList(this?.map {
            StockInfo(
                Commkey = it?.key ?: "",
                CommName = it?.name ?: ""
            )
        } ?: emptyList())
    }

    /**
     * Same mapping as toForumArticlesFromPopular, for the latest-articles response type.
     */
    private fun toForumArticlesFromLatest(latestArticles: List<LatestArticle?>?): List<ForumArticle>? {
        return latestArticles?.map {
            ForumArticle(
                ArticleId = it?.articleId ?: 0L,
                HeadImagePath = it?.authorImage ?: "",
                NickName = it?.authorName ?: "",
                LikeCount = it?.likeCount ?: 0,
                IsLiked = it?.isLiked ?: false,
                CreateTime = it?.createTime ?: 0L,
                ReplyCount = it?.replyCount ?: 0,
                Content  = it?.content ?: "",
                StockTag = it?.stockInfo.toStockInfoArrayListFromLatest()
            )
        }
    }

    /**
     * Same conversion as toStockInfoArrayListFromPopular, for the latest endpoint's StockInfo
     * type.
     */
    private fun List<com.privovio.backend2.mobileocean.service.api.getforumlatestarticles.StockInfo?>?.toStockInfoArrayListFromLatest(): ArrayList<StockInfo> {
        return ArrayList(this?.map {
            StockInfo(
                Commkey = it?.key ?: "",
                CommName = it?.name ?: ""
            )
        } ?: emptyList())
    }
}
