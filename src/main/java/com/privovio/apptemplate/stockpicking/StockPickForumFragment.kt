/*
 * Shows the discussion articles for one stock, lets the user post to it, and lets the user
 * register an ask-trend request while showing how many people have asked. The stock id comes from
 * the arguments bundle written by getInstance and is read in onCreate. onViewCreated wires the
 * input box to posting, asks the server for the request count and whether this user already asked,
 * and loads the first 50 articles. That first result builds the adapter and a scroll listener,
 * which pages in 20 more articles each time the list stops at the bottom. The isUpdateArticleData
 * flag keeps page loads from overlapping, and every service call is registered with
 * mServiceManager right after it starts.
 */
package com.privovio.apptemplate.stockpicking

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.main.forum.ForumAdapter
import com.privovio.apptemplate.main.forum.ForumDetailFragment
import com.privovio.apptemplate.moduleview.InputMessageView
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.AddAskStockTrendService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.CreateArticleService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetAskStockTrendAmountService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetStockArticleService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.IsAskStockTrendService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.privovio.kotlinbackendlib.Response.CreateArticleResponse
import com.privovio.kotlinbackendlib.Response.ForumArticleResponse
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.model.forum.ArticleTypeEnum
import com.privovio.model.forum.ForumArticleInfo
import com.privovio.module.CommonMethod

class StockPickForumFragment : OldBaseFragment() {

    /**
     * Stays null when no KEY_STOCK_ID argument was supplied. In that case article loading and the
     * ask-trend requests silently do nothing.
     */
    private var showStockId: String? = null
    private var forumArticleAdapter: ForumAdapter? = null
    private lateinit var forumInputMessageView: InputMessageView
    /**
     * Set to true only by the scroll listener. It is cleared in every callback of
     * getStockForumArticle, so the next bottom-of-list scroll can request another page.
     */
    private var isUpdateArticleData: Boolean = false
    /**
     * Kept so that a rebuilt list can remove the old listener before adding the new one. Otherwise
     * each reload after posting would stack another listener and send duplicate page requests.
     */
    private var forumScrollListener: RecyclerView.OnScrollListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showStockId =
                arguments?.getString(KEY_STOCK_ID)
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stock_pick_forum, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val forumInputLayout: View = requireView().findViewById<View>(R.id.stock_pick_forum_input_layout)
        forumInputMessageView = InputMessageView(forumInputLayout)
        // Text the user submits is sent to createArticle.
        forumInputMessageView.setInputMethod { content -> createArticle(content) }
        initView()
        // This is the initial load: articleId 0, up to 50 articles, and isUpdate false, so the
        // reply builds a new adapter instead of appending.
        getStockForumArticle(0, 50, false)
    }

    private fun initView() {
        // A click does nothing while showStockId is null. unableAskTrendButton disables this
        // layout after a successful ask or once the user is known to have asked.
        requireView().findViewById<ConstraintLayout>(R.id.ask_trend_layout).setOnClickListener {
            showStockId?.let {
                addAskStockTrend(it)
            }
        }
        showStockId?.let { stockId ->
            getAskStockTrendAmount(stockId)
            isAskStockTrend(stockId)
        }
        // Returning false closes the keyboard on any touch without consuming the event, so
        // scrolling and item clicks still reach the list.
        requireView().findViewById<RecyclerView>(R.id.stock_pick_forum_recyclerView).setOnTouchListener { _, _ ->
            CommonMethod.closeKeyBoard(requireActivity())
            return@setOnTouchListener false
        }
    }

    private fun addAskStockTrend(stockId: String) {
        val service = AddAskStockTrendService()
        service.setResultEvent(object : SimpleImplOnServiceResult<BaseResponse>(requireContext(), this) {
            override fun onCheckResponse(result: BaseResponse) {
                if (result.isSuccess) {
                    // Bumps the number already on screen instead of refetching it, so "7" becomes
                    // "8". The text must parse as an Int for this to work.
                    val count = requireView().findViewById<TextView>(R.id.ask_trend_people_textView).text.toString().toInt() + 1
                    requireView().findViewById<TextView>(R.id.ask_trend_people_textView).text = "$count"
                    unableAskTrendButton()
                }
            }
        })
        service.startGetServiceAsync(stockId)
        mServiceManager.add(service)
    }

    /**
     * Disables the ask-trend layout and switches it to the asked image with white text. It is
     * reached from a successful ask or from an already-asked reply.
     */
    private fun unableAskTrendButton() {
        val layout = requireView().findViewById<ConstraintLayout>(R.id.ask_trend_layout)
        layout.isEnabled = false
        requireView().findViewById<ImageView>(R.id.ask_imageView)
                .setImageResource(R.drawable.btn_asked)
        requireView().findViewById<TextView>(R.id.ask_textView)
                .setTextColor(Color.WHITE)
    }


    private fun getAskStockTrendAmount(stockId: String) {
        val service = GetAskStockTrendAmountService()
        service.setResultEvent(object : SimpleImplOnServiceResult<GetAskStockTrendAmountService.StockTrendAmountResponse>(requireContext(), this) {
            override fun onCheckResponse(result: GetAskStockTrendAmountService.StockTrendAmountResponse) {
                // Writes the server count. If this reply lands after a local increment, it
                // overwrites that increment.
                requireView().findViewById<TextView>(R.id.ask_trend_people_textView).text = "${result.amount}"
            }
        })
        service.startGetServiceAsync(stockId)
        mServiceManager.add(service)
    }

    private fun isAskStockTrend(stockId: String) {
        val service = IsAskStockTrendService()
        service.setResultEvent(object : SimpleImplOnServiceResult<IsAskStockTrendService.IsAskStockTrendResponse>(requireContext(), this) {
            override fun onCheckResponse(result: IsAskStockTrendService.IsAskStockTrendResponse) {
                if (result.isAsked) {
                    unableAskTrendButton()
                }
            }
        })
        service.startGetServiceAsync(stockId)
        mServiceManager.add(service)
    }

    /**
     * Creates a fresh adapter and layout manager on every call. A reload after posting therefore
     * drops rows that were paged in earlier.
     */
    private fun initStockForumRecyclerView(data: ArrayList<ForumArticleInfo>) {

        forumArticleAdapter = ForumAdapter(data)
        forumArticleAdapter?.setDiscussClickedEvent { article ->
            //point to detail view
            val bundle = ForumDetailFragment.createBundle(article)
            val intent = LoadFragmentActivity.createIntent(
                    requireContext(), ForumDetailFragment::class.java,
                    bundle
            )
            this@StockPickForumFragment.startActivity(intent)
        }
        requireView().findViewById<RecyclerView>(R.id.stock_pick_forum_recyclerView)
                .adapter = forumArticleAdapter
        requireView().findViewById<RecyclerView>(R.id.stock_pick_forum_recyclerView).layoutManager = LinearLayoutManager(requireContext())
        // Removes the listener from any earlier build before a new one is attached.
        forumScrollListener?.let {
            requireView().findViewById<RecyclerView>(R.id.stock_pick_forum_recyclerView).removeOnScrollListener(it)
        }
        forumScrollListener = object : RecyclerView.OnScrollListener() {
            private val DOWN = 1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Triggers when scrolling settles and the list cannot move further down (direction
                // 1), but only if no page load is already running. The adapter's
                // lastestForumOldestId is passed as articleId, or 0 when there is no adapter yet.
                if (!recyclerView.canScrollVertically(DOWN) && !isUpdateArticleData) {
                    isUpdateArticleData = true
                    getStockForumArticle(forumArticleAdapter?.lastestForumOldestId ?: 0L, 20, true)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.stock_pick_forum_recyclerView).addOnScrollListener(forumScrollListener!!)
    }

    private fun getStockForumArticle(articleId: Long, fetchSize: Int, isUpdate: Boolean) {

        // Without a stock id nothing is requested, so the list and its scroll listener are never
        // set up.
        if (showStockId == null) {
            return
        }

        val card = GetStockArticleService.GetStockArticleParam()
        // The early return above means showStockId is not null at this point.
        card.stockId = showStockId ?: throw NullPointerException()
        card.fetchSize = fetchSize
        card.articleId = articleId

        val service = GetStockArticleService()
        service.setResultEvent(object : SimpleImplOnServiceResult<ForumArticleResponse>(requireContext(), this) {
            // Both failure paths clear the flag so a later scroll to the bottom can retry the
            // page.
            override fun onCheckException(exception: Exception) {
                super.onCheckException(exception)
                isUpdateArticleData = false
            }

            override fun onCheckServerError(error: Error) {
                super.onCheckServerError(error)
                isUpdateArticleData = false
            }

            override fun onCheckResponse(result: ForumArticleResponse) {

                isUpdateArticleData = false
                val list = ForumArticleInfo.parseResponse(
                        result.articles,
                        ArticleTypeEnum.ARTICLE
                )

                // Results from paging are appended to the current adapter. Initial loads and
                // reloads rebuild the whole list.
                if (isUpdate) {
                    forumArticleAdapter?.addArticle(list)
                } else {
                    initStockForumRecyclerView(list)
                }

            }
        })
        service.startGetServiceAsync(card)
        mServiceManager.add(service)
    }

    private fun createArticle(content: String) {
        val card = CreateArticleService.CreateArticleParam()
        // Throws when no stock id was passed, unlike the loaders, which just return.
        card.stockId = showStockId ?: throw NullPointerException()
        card.content = content

        val service = CreateArticleService()
        service.setResultEvent(object : SimpleImplOnServiceResult<CreateArticleResponse>(requireContext(), this@StockPickForumFragment) {
            override fun onCheckResponse(result: CreateArticleResponse) {
                // A responseCode of 0 counts as success. On success, the list is reloaded from
                // articleId 0 with 50 articles and the input is cleared. Any other code only shows
                // the failure toast and keeps the typed text.
                if (result.responseCode == 0) {
                    Toast.makeText(requireContext(), "發文成功", Toast.LENGTH_SHORT).show()
                    getStockForumArticle(0, 50, false)
                    forumInputMessageView.clearText()
                } else {
                    Toast.makeText(requireContext(), "發文失敗", Toast.LENGTH_SHORT).show()
                }
            }
        })
        service.startGetServiceAsync(card)
        mServiceManager.add(service)
    }

    companion object {

        private const val KEY_STOCK_ID = "KEY_STOCK_ID"

        /**
         * Puts the stock id in the arguments bundle, where onCreate reads it back into
         * showStockId.
         */
        fun getInstance(stockId: String): Fragment {
            return StockPickForumFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_STOCK_ID, stockId)
                }
            }
        }
    }
}
