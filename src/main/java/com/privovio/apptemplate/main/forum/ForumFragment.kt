/*
 * Hosts a forum screen with two tabs, popular and latest, that share one RecyclerView and one
 * SwipeRefreshLayout. Tab clicks, pull-to-refresh and reaching the bottom of the list all go
 * through getPopularForumData or getLatestForumData. Each of these starts an async service whose
 * result handler either rebuilds the list, appends older articles or prepends refreshed ones. The
 * shared isUpdateArticle flag is set before each request and cleared by the handlers, so scrolling
 * and refreshing start only one load at a time. initView must run before the popular button's
 * performClick, since that click triggers the first load.
 */
package com.privovio.apptemplate.main.forum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.apptemplate.stockpicking.StockPickingFragment
import com.privovio.kotlinbackendlib.LoadingView
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetForumLatestArticlesService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetForumPopularArticleService
import com.privovio.model.PageType
import com.privovio.model.flurryevent.ForumPageEventEnum
import com.privovio.model.flurryevent.MainPageEventEnum
import com.privovio.model.forum.ForumArticleInfo
import com.privovio.module.ColorCollection
import com.privovio.module.ColorCollection.Companion.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR
import com.privovio.module.ColorCollection.Companion.FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR

import kotlinx.android.synthetic.main.fragment_forum.*
import kotlinx.android.synthetic.main.layout_custom_middle_top_view.*

class ForumFragment : OldBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    // The tab button now selected. Its tag, LATEST_FORUM or POPULAR_FORUM, tells onRefresh which
    // feed to reload, and it stays null until a tab is first clicked.
    private var selectedButton: Button? = null

    // True while a request is in flight. The fetch methods set it and the result handlers clear it
    // on success or failure, and while it is set, scroll paging and refresh start no new request.
    var isUpdateArticle = false
    var forumAdapter: ForumAdapter?=null
    // Lets the first popular-tab click, the one made by performClick, log the default-view event
    // instead of a user tap.
    private var isFirstLoading = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_forum, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topLayoutView = TopLayoutView(forum_custom_top_layout, this.activity!!)
        // This inflated view holds the two tab buttons and indicators that initView configures.
        val middleView: View = layoutInflater.inflate(R.layout.layout_custom_middle_top_view, null)
        topLayoutView.addMiddleView(middleView)


        refresh_swipeLayout.setOnRefreshListener(this)
        refresh_swipeLayout.setColorSchemeColors(ColorCollection.FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)

        initView()

        // Simulates a tap on the popular tab, so the first load and its default analytics event go
        // through the same listener as user taps.
        top_middle_left_Button.performClick();
        AnalyticAdapter.logEvent(MainPageEventEnum.FORUM.event)
    }

    private fun initView()
    {
        top_middle_left_Button.tag = POPULAR_FORUM
        top_middle_left_Button.setOnClickListener {
            // No reload when the tab is already selected, but the analytics event below still logs
            // on every tap.
            if(!it.isSelected)
            {
                selectedButton = it as Button?
                top_middle_left_Button.setTextColor(FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)
                popular_indicator_imageView.setBackgroundColor(FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)

                top_middle_right_Button.setTextColor(FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)
                latest_indicator_imageView.setBackgroundColor(FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)

                // The button was unselected to reach this branch, so toggling makes it selected.
                selectedButton!!.isSelected = !selectedButton!!.isSelected
                top_middle_right_Button.isSelected = false

                // A tab switch loads the first 50 articles, and with both flags false the handler
                // rebuilds the list.
                getPopularForumData(0, 50, false)
            }
            if(isFirstLoading) {
                AnalyticAdapter.logEvent(ForumPageEventEnum.POPULAR_DEFAULT.event)
                isFirstLoading = false
            }else{
                AnalyticAdapter.logEvent(ForumPageEventEnum.POPULAR.event)
            }
        }

        top_middle_right_Button.tag = LATEST_FORUM
        top_middle_right_Button.setOnClickListener {
            if(!it.isSelected)
            {
                selectedButton = it as Button?
                top_middle_right_Button.setTextColor(FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)
                latest_indicator_imageView.setBackgroundColor(FORUM_TOP_VIEW_INDICATOR_SELECTED_COLOR)

                top_middle_left_Button.setTextColor(FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)
                popular_indicator_imageView.setBackgroundColor(FORUM_TOP_VIEW_INDICATOR_UNSELECTED_COLOR)

                selectedButton!!.isSelected = !selectedButton!!.isSelected
                top_middle_left_Button.isSelected = false

                // The latest feed's first page uses base id 0, and the handler replaces the
                // adapter with the result.
                getLatestForumData(0, 50, false)
                AnalyticAdapter.logEvent(ForumPageEventEnum.NEW.event)
            }

        }
    }

    // Builds a new adapter for data and wires its click callbacks, layout and bottom-of-list
    // paging. The handlers call it for initial and tab-switch loads, so the old adapter is
    // replaced each time.
    internal fun initForumRecyclerView(data : ArrayList<ForumArticleInfo>)
    {
        //For 留言按鈕
        forumAdapter = ForumAdapter(data)
        forumAdapter?.setDiscussClickedEvent{forumArticleInfo ->
            val bundle = ForumDetailFragment.createBundle(forumArticleInfo)
            val intent = LoadFragmentActivity.createIntent(requireContext(), ForumDetailFragment::class.java, bundle)
            startActivity(intent)
        }

        forumAdapter?.setGoToSingleStockEvent{commKey ->
            val bundle = StockPickingFragment.createBundle(arrayListOf(commKey), 0, false, PageType.FORUM)
            val intent = LoadFragmentActivity.createIntent(requireContext(), StockPickingFragment::class.java, bundle)
            startActivity(intent)
        }

        forum_recyclerView?.adapter = forumAdapter
        forum_recyclerView?.layoutManager = LinearLayoutManager(context)
        // This method runs on every tab switch, so old listeners are cleared first; otherwise each
        // call would stack another paging listener.
        forum_recyclerView?.clearOnScrollListeners()
        forum_recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Positive direction for canScrollVertically, meaning toward the end of the list.
            private val DOWN = 1
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Triggers paging on any scroll-state change while no more content lies below.
                if(!recyclerView.canScrollVertically(DOWN))
                {
                    if(!isUpdateArticle){
                        isUpdateArticle = true
                        // Popular pages by offset, skipping items already shown: with 50 loaded it
                        // skips 50 and fetches 20. Latest pages by cursor, starting from the
                        // oldest article id the adapter holds.
                        if(top_middle_left_Button.isSelected)
                        {
                            getPopularForumData(forumAdapter!!.itemCount, 20, true)
                        }
                        else
                        {
                            getLatestForumData(forumAdapter!!.lastestForumOldestId, 20, true)

                        }
                    }
                }
            }

        })
    }

    // Requests latest articles from baseArticleId onward. If isGetOldData is set, the results are
    // appended; if isUpdate is set, they are prepended after a pull refresh; if neither is set,
    // the list is rebuilt.
    private fun getLatestForumData(baseArticleId : Long,
                                   fetchSize: Int,
                                   isGetOldData : Boolean,
                                   isUpdate : Boolean=false)
    {
        isUpdateArticle = true
        val loadingView = LoadingView(requireContext(), forum_root_layout!!)
        with(GetForumLatestArticlesService())
        {
           val param = GetForumLatestArticlesService.LatestArticleparam()
                .apply {
                    this.baseArticleId = baseArticleId
                    this.fetchSize = fetchSize
                }


            var onServiceResult =
                LatestForumResultHandler(this@ForumFragment, loadingView, isUpdate, isGetOldData, requireContext(), this@ForumFragment)
            setResultEvent(onServiceResult)

            getMServiceManager().add(this)

            // Pull-to-refresh already shows the swipe spinner, so the loading overlay is shown
            // only for other requests.
            if(!isUpdate)
            {
                loadingView.show()
            }

            startGetServiceAsync(param)
        }
    }

    // Requests popular articles after skipping skipCount items. The flags pick how the handler
    // applies the results, as in getLatestForumData.
    private fun getPopularForumData(skipCount : Int,
                                    fetchSize: Int,
                                    isGetOldData : Boolean,
                                    isUpdate : Boolean=false)
    {
        isUpdateArticle = true
        val loadingView = LoadingView(requireContext(), forum_root_layout!!)
        with(GetForumPopularArticleService())
        {
            var param = GetForumPopularArticleService.PopularArticleParam()
                .apply {
                    this.skipCount = skipCount
                    this.fetchSize = fetchSize
                }
            var onServiceResult =
                PopularForumResultHandler(this@ForumFragment, loadingView, isUpdate, isGetOldData, requireContext(), this@ForumFragment)
            setResultEvent(onServiceResult)
            getMServiceManager().add(this)

            // The overlay is skipped when older data is being paged in at the bottom of the list.
            if(!isGetOldData)
            {
                loadingView.show()
            }

            startGetServiceAsync(param)
        }
    }


    // Reloads the first 50 articles of the selected tab with isUpdate set, so the handler prepends
    // them and closes the spinner.
    override fun onRefresh() {
        if(selectedButton == null)
        {
            closeRefresh()
            return
        }
        // A request is already running and will update the list, so no second one is started.
        if(isUpdateArticle)
        {
            //要更新 不須另外叫
            closeRefresh()
            return
        }
        when(selectedButton?.tag)
        {
            LATEST_FORUM ->
                getLatestForumData(
                    0,
                    50,
                    false,
                    isUpdate = true
                )
            POPULAR_FORUM ->
                getPopularForumData(
                    0,
                    50,
                    false,
                    isUpdate = true
                )
            else ->
                closeRefresh()
        }
    }

    // Hides the refresh spinner after a 500 ms delay, and the safe calls tolerate the layout being
    // gone by then.
    internal fun closeRefresh()
    {
        refresh_swipeLayout?.postDelayed({
            refresh_swipeLayout?.isRefreshing = false
        }, 500)
    }

    companion object
    {
        // Tags stored on the tab buttons so onRefresh can tell which feed is selected.
        private const val LATEST_FORUM = 1
        private const val POPULAR_FORUM = 2
    }
}
