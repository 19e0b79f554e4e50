/*
 * Keeps a title list and a content list, both found inside the given view, scrolling vertically
 * together, and builds their header row from a DisplayFieldEnum. Construction wires the animators,
 * the layout managers and the scroll sync. The adapters stay null until initTitleAndAdapter runs,
 * so submitList does nothing before that call. A touch makes one list the driver, and that list's
 * onScrolled passes the same delta on to the other list.
 */
package com.privovio.daniel.moduleview.doublerecyclerview

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.TitleItem
import com.privovio.daniel.moduleview.doublerecyclerview.content.DoubleRecyclerContentItemTouchListener
import com.privovio.daniel.moduleview.doublerecyclerview.content.DoubleRecyclerViewContentAdapter
import com.privovio.daniel.moduleview.doublerecyclerview.title.DoubleRecyclerViewTitleAdapter
import com.privovio.daniel.moduleview.doublerecyclerview.title.DoubleRecyclerViewTitleItemTouchListener
import com.privovio.daniel.moduleview.itemanimator.FlashItemAnimator

class DoubleRecyclerView<T : BaseDataModel>(
    private val view: View,
    private val inPageType: InPageType = InPageType.UNDEFINED
) {
    enum class InPageType {
        SELECT_BEAR,
        SELECT_BULL,
        CUSTOM_GROUP,
        UNDEFINED
    }

    /** 螢幕像素密度 */
    private val dpToPxTimes: Float = Resources.getSystem().displayMetrics.density

    private lateinit var titleRecyclerView: RecyclerView
    private lateinit var contentRecyclerView: RecyclerView
    private lateinit var commKeyLayout: FrameLayout
    private val rightTitleLayout: LinearLayout
    private var titleOnItemTouchListener: RecyclerView.OnItemTouchListener? = null
    private var contentOnItemTouchListener: RecyclerView.OnItemTouchListener? = null
    private var titleAdapter: DoubleRecyclerViewTitleAdapter<T>? = null
    private var contentAdapter: DoubleRecyclerViewContentAdapter<T>? = null

    /**
     * 哪個recyclerView正在被滑動
     */
    private var currentScrollRecyclerView: RecyclerView? = null

    init {
        titleRecyclerView = view.findViewById(R.id.title_recyclerView)
        contentRecyclerView = view.findViewById(R.id.content_recyclerView)
        commKeyLayout = view.findViewById(R.id.comm_key_frameLayout)
        rightTitleLayout = view.findViewById(R.id.content_title_linearLayout)

        titleRecyclerView.itemAnimator = FlashItemAnimator()
        contentRecyclerView.itemAnimator = FlashItemAnimator()

        // The scroll sync calls stopScroll and scrollBy on both lists, so their layout managers
        // must be set first.
        initLayoutManager()
        syncScrollInit()
    }

    private fun initLayoutManager() {
        titleRecyclerView.layoutManager = LinearLayoutManager(view.context)
        contentRecyclerView.layoutManager = LinearLayoutManager(view.context)
    }

    /**
     * 處理兩個 recycler 顯示同步滑動
     *
     */
    private fun syncScrollInit() {
        titleRecyclerView.setOnTouchListener { v, event ->
            if (currentScrollRecyclerView != titleRecyclerView) {
                currentScrollRecyclerView = titleRecyclerView
                contentRecyclerView.stopScroll()
            }
            v.onTouchEvent(event)
        }
        contentRecyclerView.setOnTouchListener { v, event ->
            if (currentScrollRecyclerView != contentRecyclerView) {
                currentScrollRecyclerView = contentRecyclerView
                titleRecyclerView.stopScroll()
            }
            v.onTouchEvent(event)
        }
        contentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The driver check stops a loop: the title's scrollBy fires the title's onScrolled,
            // but since the title isn't the driver, the delta isn't sent back.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (currentScrollRecyclerView == contentRecyclerView) {
                    titleRecyclerView.scrollBy(dx, dy)
                }
            }
        })
        titleRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (currentScrollRecyclerView == titleRecyclerView) {
                    contentRecyclerView.scrollBy(dx, dy)
                }
            }
        })
    }

    /**
     * 初始化標題
     *
     * @param displayFieldEnum 根據枚舉類型初始化類型
     * @param isLockPage 是否鎖定列表
     * @param titleClickListener 標題點擊事件
     */
    fun initTitleAndAdapter(
        displayFieldEnum: DisplayFieldEnum,
        isLockPage: Boolean,
        titleClickListener: View.OnClickListener
    ) {
        // Both header containers are cleared before they are rebuilt, so repeated calls don't
        // stack views.
        commKeyLayout.removeAllViews()
        val titleTextView = newTitleTextView(displayFieldEnum.commKeyTitle, titleClickListener)
        commKeyLayout.addView(titleTextView)
        // The screen width is in dp, the same unit as the title weights, which newTitleTextView
        // later turns into pixels.
        val screenWidth = view.context.resources.configuration.screenWidthDp

        val fixedWidth = displayFieldEnum.commKeyTitle.weight + displayFieldEnum.titleItem.fold(0f) { sum, titleItem -> sum + titleItem.weight }

        // Example: screen 400 dp, key weight 100, three items of 60 each; fixedWidth is 280, which
        // is less than 400, so each item gets (400-100)/3 = 100 dp. If the screen is no wider than
        // fixedWidth, each item keeps its own weight.
        val averageWidth = if (screenWidth > fixedWidth) {
            (screenWidth - displayFieldEnum.commKeyTitle.weight) / displayFieldEnum.titleItem.size
        } else null

        rightTitleLayout.removeAllViews()
        displayFieldEnum.titleItem.forEach { titleItem ->
            val textView =
                newTitleTextView(titleItem, titleClickListener, averageWidth = averageWidth)
            rightTitleLayout.addView(textView)
        }
        // New adapters replace the old ones on every call, so the list has to be submitted again
        // afterwards.
        titleAdapter = DoubleRecyclerViewTitleAdapter(isNeedLock = isLockPage)
        titleRecyclerView.adapter = titleAdapter

        contentAdapter = DoubleRecyclerViewContentAdapter(
            displayFieldEnum = displayFieldEnum,
            inPageType = inPageType
        )
        contentRecyclerView.adapter = contentAdapter
    }

    private fun newTitleTextView(
        titleItem: TitleItem<*>,
        titleClickListener: View.OnClickListener,
        averageWidth: Float? = null
    ): View {
        // The width is in dp: the shared average if one was given, otherwise the item's own
        // weight.
        val set = averageWidth ?: titleItem.weight
        val width = dpToPxTimes(set).toInt()
        val titleView = LayoutInflater.from(view.context)
            .inflate(R.layout.layout_title, rightTitleLayout, false)

        titleView.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)

        titleView.findViewById<TextView>(R.id.title_textView).apply {
            text = titleItem.titleText
        }
        // The tag carries the TitleItem, so the shared click listener can tell which column was
        // tapped.
        titleView.tag = titleItem
        titleView.setOnClickListener(titleClickListener)
        return titleView
    }

    private fun dpToPxTimes(dp: Float): Float {
        return dp * this@DoubleRecyclerView.dpToPxTimes
    }

    /**
     * 獲取標題recyclerView滾動位置
     *
     * @return 滾動位置
     */
    fun getScrollPosition(): Int {
        // Only the title list is read, on the basis that the sync keeps both lists at the same
        // offset.
        return titleRecyclerView.computeVerticalScrollOffset()
    }

    /**
     * 滾動到頂部
     */
    fun scrollToTopPosition() {
        titleRecyclerView.scrollToPosition(0)
        contentRecyclerView.scrollToPosition(0)
    }

    /**
     * 設置recyclerView(內容和標題)滾動位置
     *
     * @param y 垂直滾動距離
     */
    fun setScrollPosition(y: Int) {
        // With no driver, the forwarding is off, so each list moves by y exactly once instead of
        // also taking a mirrored delta.
        currentScrollRecyclerView = null
        titleRecyclerView.scrollBy(0, y)
        contentRecyclerView.scrollBy(0, y)
    }

    /**
     * 提交列表
     *
     * @param list 列表
     */
    fun submitList(list: List<T>, callback: Runnable? = null) {
        // Counts down from 2, so the caller's callback runs only after both adapters have invoked
        // it: the first call leaves 1, the second reaches 0 and runs it.
        val bothCommitted = callback?.let { var pending = 2; Runnable { if (--pending == 0) it.run() } }
        titleAdapter?.submitList(list, bothCommitted)
        contentAdapter?.submitList(list, bothCommitted)
    }

    /**
     * 增加標題點擊事件
     *
     * @param listener 點擊監聽器
     */
    fun addTitleOnItemTouchListener(listener: DoubleRecyclerViewTitleItemTouchListener) {
        // The previous listener is removed first, so at most one title touch listener is attached
        // at a time.
        titleOnItemTouchListener?.let { titleRecyclerView.removeOnItemTouchListener(it) }

        titleOnItemTouchListener = listener
        titleOnItemTouchListener?.let { titleRecyclerView.addOnItemTouchListener(it) }
    }

    /**
     * 增加內容點擊事件
     *
     * @param listener 點擊事件
     */
    fun addContentOnItemTouchListener(listener: DoubleRecyclerContentItemTouchListener) {
        // As with the title list, the old content listener is removed before the new one is added.
        contentOnItemTouchListener?.let { contentRecyclerView.removeOnItemTouchListener(it) }

        contentOnItemTouchListener = listener
        contentOnItemTouchListener?.let { contentRecyclerView.addOnItemTouchListener(it) }
    }
}
