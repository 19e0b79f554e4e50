/*
 * Pairs a title RecyclerView and a content RecyclerView over the same data list and keeps their
 * vertical scrolling in step. Touching either list makes it the scroll leader in
 * currentScrollRecyclerView and stops the other list. Only the leader's onScrolled deltas are
 * replayed onto the follower, which keeps the two lists from echoing each other's scrollBy calls.
 * initTitleAndAdapter creates both adapters and the header row, so submitList does nothing until
 * it has run. Header cell widths come from TitleItem weights in dp, converted to px with the
 * system density.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.DoubleRecyclerContentItemTouchListener
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.DoubleRecyclerViewContentAdapter
import com.privovio.apptemplate.moduleview.doublerecyclerview.title.DoubleRecyclerViewTitleAdapter
import com.privovio.apptemplate.moduleview.doublerecyclerview.title.DoubleRecyclerViewTitleItemTouchListener
import com.privovio.apptemplate.moduleview.itemanimator.FlashItemAnimator
import com.privovio.model.BaseDataModel
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.TitleItem

internal class DoubleRecyclerView<T: BaseDataModel>(

    private val view: View,

    /*頁面類型*/
    private val inPageType: InPageType = InPageType.UNDEFINED
) {
    // Title RecyclerView
    private var titleRecyclerView: RecyclerView = view.findViewById(R.id.title_recyclerView)
    // Content RecyclerView
    private var contentRecyclerView: RecyclerView = view.findViewById(R.id.content_recyclerView)
    // 手機螢幕 dp 與 px 的換算 (隨不同裝置會變動)
    private val dpToPxTimes = Resources.getSystem().displayMetrics.density
    // Group 頁面, 公用欄位
    private var commKeyLayout: FrameLayout = view.findViewById(R.id.comm_key_frameLayout)
    // Group 頁面, 要動態生成的欄位
    private val rightTitleLayout: LinearLayout = view.findViewById(R.id.content_title_linearLayout)
    // Title adapter
    private var titleAdapter: DoubleRecyclerViewTitleAdapter<T>? = null
    // Content adapter
    private var contentAdapter: DoubleRecyclerViewContentAdapter<T>? = null
    // 紀錄當前捲動頁面
    private var currentScrollRecyclerView: RecyclerView? = null
    // Title listener
    private var titleOnItemTouchListener: RecyclerView.OnItemTouchListener? = null
    // Content listener
    private var contentOnItemTouchListener: RecyclerView.OnItemTouchListener? = null

    init {
        // 設定 item 動畫
        titleRecyclerView.itemAnimator = FlashItemAnimator()
        contentRecyclerView.itemAnimator = FlashItemAnimator()

        initLayoutManager()
        syncScrollInit()
    }

    private fun initLayoutManager() {
        var layoutManager = LinearLayoutManager(view.context)

        titleRecyclerView.layoutManager = layoutManager

        // A LayoutManager can be attached to only one RecyclerView, so the content list needs its
        // own instance.
        layoutManager = LinearLayoutManager(view.context)

        contentRecyclerView.layoutManager = layoutManager
    }

    /*
     * descrip: 左右同步滾動
     */
    private fun syncScrollInit() {
        titleRecyclerView.setOnTouchListener(object: View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // This runs on every touch event, but the other list is stopped only when the
                // leader changes, so a fling on the other list is halted once when the user grabs
                // this one.
                if (currentScrollRecyclerView != titleRecyclerView) {
                    currentScrollRecyclerView = titleRecyclerView
                    contentRecyclerView.stopScroll()
                }
                // Passing the event to the view's own onTouchEvent and returning its result lets
                // the RecyclerView still scroll in response to the gesture.
                return v.onTouchEvent(event)
            }
        })

        contentRecyclerView.setOnTouchListener(object: View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (currentScrollRecyclerView != contentRecyclerView) {
                    currentScrollRecyclerView = contentRecyclerView
                    titleRecyclerView.stopScroll()
                }
                return v.onTouchEvent(event)
            }
        })

        contentRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollBy on the follower fires the follower's own onScrolled, but because the
                // follower is not the leader, the delta is not sent back.
                if (currentScrollRecyclerView == contentRecyclerView) {
                    titleRecyclerView.scrollBy(dx, dy)
                }
            }
        })

        titleRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (currentScrollRecyclerView == titleRecyclerView) {
                    contentRecyclerView.scrollBy(dx, dy)
                }
            }
        })
    }

    /*
     * descrip: 公用欄位, title assets
     */
    fun initTitleAndAdapter(
        displayFieldEnum: DisplayFieldEnum,
        isLockPage: Boolean,
        titleClickListener: View.OnClickListener
    ) {
        commKeyLayout.removeAllViews()

        val commKey = displayFieldEnum.commKeyTitle

        // A null averageWeight keeps the common key column at its own weight and never stretches
        // it.
        val commView = newTitleTextView(commKey, titleClickListener, null)

        commKeyLayout.addView(commView)

        /*螢幕總寬度DP*/
        val screenWidth = view.context.resources.configuration.screenWidthDp.toFloat()

        // 公用欄位的寬度
        var titleCount = displayFieldEnum.commKeyTitle.weight

        // Group 欄位實際要顯示多少寬度
        var titleTotalWidth = 0f

        for (titleItem in displayFieldEnum.titleItem) {
            titleTotalWidth += titleItem.weight
        }

        // 螢幕總寬度大於需求時再做等分
        val averageWeight = if (screenWidth > titleCount + titleTotalWidth) {
            (screenWidth - titleCount) / (displayFieldEnum.titleItem.size)
        } else {
            null
        }

        // 建立所有動態欄位
        rightTitleLayout.removeAllViews()
        for (titleItem in displayFieldEnum.titleItem) {
            val titleView = newTitleTextView(titleItem, titleClickListener, averageWeight)
            rightTitleLayout.addView(titleView)
        }


        // Both adapters are replaced on every call, and submitList and the scroll methods act on
        // whichever instances were set last.
        titleAdapter = DoubleRecyclerViewTitleAdapter(isLockPage)
        titleRecyclerView.adapter = titleAdapter

        contentAdapter = DoubleRecyclerViewContentAdapter(displayFieldEnum, inPageType)
        contentRecyclerView.adapter = contentAdapter
    }

    private fun newTitleTextView(
        titleItem: TitleItem<*>,
        titleClickListener: View.OnClickListener,
        averageWeight: Float?
    ): View {

        // The weight is in dp; for example, 100 dp at density 2.75 gives 275 px, and toInt
        // truncates any fraction.
        val width = dpToPxTimes(averageWeight ?: titleItem.weight).toInt()

        val layoutParams = LinearLayout.LayoutParams(
            width, ViewGroup.LayoutParams.MATCH_PARENT
        )

        val titleView = LayoutInflater.from(view.context)
            .inflate(R.layout.layout_title, rightTitleLayout, false)

        titleView.layoutParams = layoutParams
        val titleTextView = titleView.findViewById<TextView>(R.id.title_textView)
        titleTextView.text = titleItem.titleText
        // The tag carries the TitleItem so that one shared click listener can tell which column
        // was tapped.
        titleView.tag = titleItem
        titleView.setOnClickListener(titleClickListener)

        return titleView
    }

    private fun dpToPxTimes(value: Float) = value * dpToPxTimes

    /*取得滾動捲軸位置*/
    fun getScrollPosition(): Int {
        // Only the title list is read, because both lists are kept at the same offset.
        return titleRecyclerView.computeVerticalScrollOffset()
    }

    /*初始化時使捲軸置頂*/
    fun scrollToTopPosition() {
        titleRecyclerView.scrollToPosition(0)
        contentRecyclerView.scrollToPosition(0)
    }

    /*
     * descrip: 指定滾動捲軸位置
     * param: scrollY 捲軸位置
     */
    fun setScrollPosition(scrollY: Int) {
        // Clearing the leader first means neither onScrolled listener replays the delta, so each
        // list moves by scrollY exactly once and not twice. scrollBy is relative to the current
        // position.
        currentScrollRecyclerView = null
        titleRecyclerView.scrollBy(0, scrollY)
        contentRecyclerView.scrollBy(0, scrollY)
    }

    /*
     * descrip: list 資料來源變動時呼叫
     * param: data 商品清單, commitCallback diff util callback
     */
    fun submitList(
        data: List<T>,
        commitCallback: Runnable? = null
    ) {
        // With a callback, both adapters share one counter starting at 2, so the callback runs
        // only after the second commit: the first commit brings it to 1, the second to 0. If an
        // adapter is null or never commits, the callback does not run.
        val bothCommitted = commitCallback?.let { var pending = 2; Runnable { if (--pending == 0) it.run() } }
        // 左方商品清單
        titleAdapter?.submitList(data, bothCommitted)

        // 右方 商品指標資料
        contentAdapter?.submitList(data, bothCommitted)
    }

    /*
     * descrip: title listener
     * param: listener 事件監聽
     */
    fun addTitleOnItemTouchListener(listener: DoubleRecyclerViewTitleItemTouchListener) {

        // The previous listener is removed first so that repeated calls replace it and do not
        // stack listeners.
        titleOnItemTouchListener?.let { item ->
            titleRecyclerView.removeOnItemTouchListener(item)
        }
        titleOnItemTouchListener = listener

        titleRecyclerView.addOnItemTouchListener(titleOnItemTouchListener!!)
    }

    /*
      * descrip: content listener
      * param: listener 事件監聽
      */
    fun addContentOnItemTouchListener(listener: DoubleRecyclerContentItemTouchListener) {


        contentOnItemTouchListener?.let { item ->
            contentRecyclerView.removeOnItemTouchListener(item)
        }


        contentOnItemTouchListener = listener

        contentRecyclerView.addOnItemTouchListener(contentOnItemTouchListener!!)
    }

    /**
     * The page type is passed through to the content adapter; UNDEFINED is the default when no
     * page type is given.
     */
    internal enum class InPageType {
        SELECT_BEAR, SELECT_BULL, CUSTOM_GROUP, UNDEFINED
    }
}
