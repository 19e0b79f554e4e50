/*
 * Shows the forum for one stock, whose id comes from the fragment arguments. Each resume reloads
 * the newest 50 articles into a fresh adapter. Reaching the bottom of the list appends 20 older
 * ones, and a post typed into InputMessageView triggers the same full reload. An "ask trend"
 * button shows a request count and is disabled once the user has asked today. The
 * isUpdateArticleData flag is shared between the scroll listener and the fetch callbacks so that
 * only one paging request is in flight at a time.
 */
package com.privovio.daniel.stockpicking

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.main.forum.ForumAdapter
import com.privovio.daniel.main.forum.ForumDetailFragment
import com.privovio.daniel.model.forum.ArticleTypeEnum
import com.privovio.daniel.model.forum.ForumArticle
import com.privovio.daniel.model.forum.ForumArticleInfo
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.moduleview.InputMessageView
import com.privovio.daniel.service.ApiService
import kotlinx.coroutines.launch

/**
 * 個股論壇
 */
class StockPickForumFragment : OldBaseFragment() {

    companion object {
        private const val KEY_STOCK_ID = "KEY_STOCK_ID"
        /**
         * The id stored under KEY_STOCK_ID is read back in onCreate. A fragment built any other
         * way has a null id, and every stock request is skipped.
         */
        fun getInstance(stockId: String): Fragment {
            val fragment: Fragment = StockPickForumFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(KEY_STOCK_ID, stockId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned only in onCreate. While it is null, initView makes no ask-trend calls, and article
     * fetching and posting return early.
     */
    private var showStockId: String? = null
    private var forumArticleAdapter: ForumAdapter? = null
    /**
     * Set to true by the scroll listener before it requests a page, and cleared by both the
     * success and failure handlers of getStockForumArticle.
     */
    private var isUpdateArticleData = false
    private var forumInputMessageView: InputMessageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showStockId = arguments?.getString(KEY_STOCK_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_stock_pick_forum, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each string the user submits in the input layout is passed to createArticle.
        forumInputMessageView = InputMessageView(requireView().findViewById(R.id.stock_pick_forum_input_layout)).apply {
            setInputMethod { str ->
                createArticle(str)
            }
        }
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs again after returning from the ForumDetailFragment activity, so the list is rebuilt
        // each time rather than appended to.
        getStockForumArticle(0, 50, false)
    }

    private fun initView() {
        requireView().findViewById<ConstraintLayout>(R.id.ask_trend_layout).setOnClickListener {
            showStockId?.let {
                addAskStockTrend(it)
            }
        }
        // These two requests finish in any order. One only sets the count text and the other only
        // disables the button, so neither depends on the other.
        showStockId?.let {
            getAskStockTrendAmount(it)
            isAskStockTrend(showStockId!!)
        }
        // Returning false closes the keyboard without consuming the touch, so the list still
        // scrolls.
        requireView().findViewById<RecyclerView>(R.id.stock_pick_forum_recyclerView).setOnTouchListener { _, _ ->
            CommonMethod.closeKeyBoard(requireActivity())
            false
        }
    }

    private fun addAskStockTrend(stockId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiService.getInstance().addAskStockTendencyLog(stockId)
            result.onSuccess {
                // Adds one to the count already on screen instead of fetching it again, so a
                // displayed 12 becomes 13.
                val people = requireView().findViewById<TextView>(R.id.ask_trend_people_textView).text.toString().toInt() + 1
                requireView().findViewById<TextView>(R.id.ask_trend_people_textView).text = people.toString()
                // Disabled after a successful request so the same user cannot ask twice in one
                // session.
                unableAskTrendButton()
            }
        }
    }

    /**
     * The same disabled look is used after asking here and when the server reports the user
     * already asked today.
     */
    private fun unableAskTrendButton() {
        requireView().findViewById<ConstraintLayout>(R.id.ask_trend_layout).isEnabled = false
        requireView().findViewById<ImageView>(R.id.ask_imageView).setImageResource(R.drawable.btn_asked)
        requireView().findViewById<TextView>(R.id.ask_textView).setTextColor(Color.WHITE)
    }

    private fun getAskStockTrendAmount(stockId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiService.getInstance().getAskStockTendencyAmount(stockId)
            result.onSuccess {
                requireView().findViewById<TextView>(R.id.ask_trend_people_textView).text = it.amount.toString()
            }
        }
    }

    private fun isAskStockTrend(stockId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiService.getInstance().isTodayAskedStockTendency(stockId)
            result.onSuccess {
                // A null isAsked is treated like false, and the button stays enabled.
                if (it.isAsked == true) {
                    unableAskTrendButton()
                }
            }
        }
    }

    private fun initStockForumRecyclerView(data: ArrayList<ForumArticleInfo>) {
        // A new adapter is created on every full reload and replaces the previous list contents.
        forumArticleAdapter = ForumAdapter(data).apply {
            discussClickedEvent = { forumArticleInfo ->
                val bundle = ForumDetailFragment.createBundle(forumArticleInfo)
                val nextIntent = LoadFragmentActivity.createIntent(requireContext(), ForumDetailFragment::class.java, bundle)
                startActivity(nextIntent)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.stock_pick_forum_recyclerView).apply {
            adapter = forumArticleAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // This method runs on every full reload. Without clearing, the listeners would stack
            // and one bottom reach would send several page requests.
            clearOnScrollListeners()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                private val DOWN: Int = 1 // 指定判斷要往下滑動

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // A false canScrollVertically(DOWN) means the list is at its end. Because
                    // scroll-state changes keep firing there, the flag blocks repeat requests
                    // until the current one returns.
                    if (!recyclerView.canScrollVertically(DOWN) && !isUpdateArticleData) {
                        isUpdateArticleData = true
                        // The next page is keyed on the oldest article id the adapter holds, or 0
                        // if no adapter exists yet.
                        getStockForumArticle(
                            forumArticleAdapter?.getLastestForumOldestId() ?: 0, 20, true
                        )
                    }
                }
            })
        }
    }

    /**
     * 取得該股票的最新動態
     *
     * @param articleId 取得這個 articleId 之前的動態
     * @param fetchSize 一次取得文章的數量
     * @param isUpdate  是否更新現有列表
     */
    private fun getStockForumArticle(articleId: Long, fetchSize: Int, isUpdate: Boolean) {
        showStockId?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val needInfo: ArticleNeedInfo = ArticleNeedInfo().apply {
                addAll(
                    listOf(
                        ArticleNeedInfo.NeedInfo.Title,
                        ArticleNeedInfo.NeedInfo.StockTags,
                        ArticleNeedInfo.NeedInfo.LikeCount,
                        ArticleNeedInfo.NeedInfo.ReplyCount,
                        ArticleNeedInfo.NeedInfo.IsLikedAndIsDisliked,
                        ArticleNeedInfo.NeedInfo.AuthorInfo
                    )
                )
            }
            // The early return above guarantees a non-null id, since it is assigned only in
            // onCreate.
            val showStockIds = listOf(showStockId!!)
            val result = ApiService.getInstance().fetchLatestStockArticle(
                showStockIds, articleId, fetchSize, needInfo
            )
            result.onSuccess {
                // Cleared on both outcomes, so a failed page can be retried on the next scroll to
                // the bottom.
                isUpdateArticleData = false
                // A null article list becomes empty, and null entries are dropped before parsing.
                val articles = ForumArticle.toForumArticles(it.articles)?.filterNotNull() ?: emptyList()
                val parseList = ForumArticleInfo.parseResponse(articles, ArticleTypeEnum.ARTICLE)
                // A page request appends to the existing adapter, while a reload builds a new
                // adapter and scroll listener.
                if (isUpdate) {
                    forumArticleAdapter?.addArticle(parseList)
                }
                else {
                    initStockForumRecyclerView(parseList)
                }
            }.onFailure {
                isUpdateArticleData = false
            }
        }
    }

    private fun createArticle(content: String) {
        showStockId?: return

        // Runs in the fragment's lifecycleScope, unlike the other requests, which use the view
        // lifecycle scope.
        lifecycleScope.launch {
            val result = ApiService.getInstance().createArticle(showStockId!!, content)
            result.onSuccess {
                Toast.makeText(requireContext(), "發文成功", Toast.LENGTH_SHORT).show()
                // A full reload from article id 0 makes the new post appear in a freshly built
                // list.
                getStockForumArticle(0, 50, false)
            }.onFailure {
                Toast.makeText(requireContext(), "發文失敗", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
