/*
 * Base fragment for stock list pages, with a row of data tabs above a two-part list of titles and
 * rows. onViewCreated lets the subclass build doubleRecyclerView, attaches observers to the view
 * model, then builds the tabs. A tab click sets needRefreshRecyclerView and asks the view model
 * for that field's list. The display-list observer then either rebuilds titles, adapter and touch
 * listeners, or only submits the new rows. Title clicks change the sort type, whose observer swaps
 * the arrow icon, sets needScrollToTop and refreshes the list. Between onResume and onPause, web
 * socket pushes ask the view model to apply real-time ticks for the selected tab's field.
 */
package com.privovio.daniel.main.stocklistbase

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.privovio.daniel.R
import com.privovio.daniel.WebSocketReceiverSharedViewModel
import com.privovio.daniel.baseclass.BaseFragment
import com.privovio.daniel.ext.asDpToPx
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.SortTypeEnum
import com.privovio.daniel.model.TitleItem
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.daniel.moduleview.doublerecyclerview.content.DoubleRecyclerContentItemTouchListener
import com.privovio.daniel.moduleview.doublerecyclerview.title.DoubleRecyclerViewTitleItemTouchListener
import com.privovio.daniel.repository.exception.CmoneyErrorException
import com.privovio.daniel.service.UserService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 列表頁的Base fragment
 */
abstract class StockListBaseFragment<T : BaseDataModel> : BaseFragment() {

    /**
     * Supplied by the subclass; every LiveData observed in this class comes from it.
     */
    abstract val viewModel: StockListBaseViewModel<T>

    /**
     * 是否為鎖頁面
     */
    abstract val isLockPage: Boolean

    /**
     * 頁面類型
     */
    abstract val pageType: PageType

    /**
     * 頁面title資源 id
     */
    @get:StringRes
    abstract val titleResourceId: Int

    /**
     * get 各個頁面的data tab button，由子類別實作
     */
    abstract fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>>

    /**
     * double recycler view的顯示模式，由子類別實作
     */
    abstract val inPageType: DoubleRecyclerView.InPageType

    /**
     * Must be assigned in the subclass's initDoubleRecyclerView, which onViewCreated calls before
     * any observer or click can reach it.
     */
    protected lateinit var doubleRecyclerView: DoubleRecyclerView<T>

    /**
     * Koin's sharedViewModel scopes this to the host activity, so fragments in that activity share
     * one instance.
     */
    private val webSocketReceiverSharedViewModel: WebSocketReceiverSharedViewModel by sharedViewModel()

    /**
     * Kept on the fragment rather than the view, so the first-open event is logged once per
     * fragment instance even if the view is recreated.
     */
    private var isFirstOpen = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(
            R.layout.fragment_stock_list_base,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so the lateinit doubleRecyclerView exists before observers or tab clicks use
        // it.
        initDoubleRecyclerView()
        observerSortType()
        observerIsLoading()
        observerResponseError()
        observerDisplayList()
        // Only creates the tabs and remembers the first one; no data is requested until onResume
        // clicks the remembered tab.
        initTabButtons()
        initHintTextAndClickedListener()
    }

    override fun onResume() {
        super.onResume()
        // Flips to false after the first resume, so later resumes skip the first-open log.
        if (isFirstOpen) {
            viewModel.logFirstTimeOpenPageFlurryEvent()
            isFirstOpen = false
        }
        // 每次返回此畫面都需要重新設定 double recycler view
        currentSelectedTabButton?.callOnClick()
        // Registered against the fragment, not its view, and removed again in onPause, so ticks
        // are only handled while the page is resumed.
        webSocketReceiverSharedViewModel.updateActions.observe(this, webSocketObserver)
    }

    override fun onPause() {
        super.onPause()
        webSocketReceiverSharedViewModel.updateActions.removeObserver(webSocketObserver)
    }

    /**
     * 初始化 doubleRecyclerView
     */

    abstract fun initDoubleRecyclerView()

    /**
     * 點選 item 後的事件
     * -> 由子類別分別做實作
     */
    abstract fun setRecyclerViewItemClickedEvent(position: Int)

    /**
     * 因為每個畫面的tabButton 不一樣
     * -> 子類別分別去 初始化自己的 hintText，並且依照自己不同的tabButton 設定按鈕點擊後要呼叫的fun
     */
    abstract fun initHintTextAndClickedListener()

    private fun observerIsLoading() {
        // The progress bar follows every isLoading emission.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            run {
                isProgressBarVisible(isLoading)
            }
        }
    }

    private fun observerResponseError() {
        viewModel.responseError.observe(viewLifecycleOwner) { responseError ->
            // 後端回應錯誤
            if (responseError is CmoneyErrorException) {
                showErrorToast(responseError.errorCode, responseError.errorMessage)
            }
            // 其他錯誤 -> 提供 dialog去重新打api
            else {
                // 顯示對話框給User
                FirebaseCrashlytics.getInstance().recordException(responseError)

                // The OK button reloads whichever field is current when it is pressed; if none is
                // set it returns before dismissing the dialog.
                val okListener = DialogInterface.OnClickListener { dialog, _ ->
                    run {
                        val currentDisplayField = viewModel.currentDisplayFieldEnumLiveData.value ?: return@OnClickListener
                        viewModel.getDisplayList(currentDisplayField)
                        dialog.dismiss()
                    }
                }
                showErrorDialog(true, okListener, viewModel.currentDisplayFieldEnumLiveData.value?.name.toString())
            }
        }
    }

    private fun observerDisplayList() {
        // Tied to viewLifecycleOwner, so it only fires while the view exists; emissions before any
        // field is chosen are ignored.
        viewModel.displayListLiveData.observe(viewLifecycleOwner) { displayList ->
            val currentDisplayField = viewModel.currentDisplayFieldEnumLiveData.value ?: return@observe
            // Sorting is asked for before the list reaches the recycler view.
            viewModel.sortList()
            // True only for the first list after a tab click, so a new field rebuilds titles and
            // adapter once; sort changes and real-time ticks only submit rows.
            if (needRefreshRecyclerView) {
                initRecyclerView(currentDisplayField, displayList ?: return@observe)
                needRefreshRecyclerView = false
            } else {
                updateListToRecycleView(displayList ?: return@observe)
            }
        }
    }

    /**
     * 監聽 排序類別若有更動的話 -> 更新排序圖示並重新整理列表
     */
    private fun observerSortType() {
        // Ignored until a title has been clicked, so no refresh happens before the user sorts.
        viewModel.sortTypeLiveData.observe(viewLifecycleOwner) { sortType ->
            val clickedTitle = currentClickedTitle ?: return@observe
            when (sortType) {
                SortTypeEnum.SORT -> setSortArrowImage(clickedTitle, R.drawable.image_sort)
                SortTypeEnum.DESCENDING -> setSortArrowImage(clickedTitle, R.drawable.image_sort_descending)
                SortTypeEnum.DEFAULT -> setSortArrowImage(clickedTitle, R.drawable.image_sort_default)
                else -> {}
            }

            // Consumed by whichever of initRecyclerView or updateListToRecycleView handles the
            // refreshed list.
            needScrollToTop = true
            viewModel.refreshDisplayList()
        }
    }

    private fun setSortArrowImage(view: View, @DrawableRes imageId: Int) {
        // The arrow image lives inside the clicked title view.
        val sortArrowImage = view.findViewById<ImageView>(R.id.sort_imageView)
        sortArrowImage.setImageResource(imageId)
    }

    // 顯示或隱藏讀取中的 ProgressBar
    private fun isProgressBarVisible(isVisible: Boolean) {
        // view!! holds because the only caller is an observer bound to viewLifecycleOwner.
        if (isVisible) view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        else view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    private fun initRecyclerView(displayField: DisplayFieldEnum, displayList: ArrayList<T>) {
        // Users without Pro get the purchase page instead of sorting when they tap a title.
        val onSortClickListener = if (UserService.getInstance().isPro.not()) View.OnClickListener {
            CommonMethod.goToPurchasePage(
                context = requireContext(),
                clickPurchasePageEventEnum = ClickPurchasePageEventEnum.SORT
            )
        }
        else View.OnClickListener { title ->
            // 若點選的title 跟目前的title 不同時 -> 把舊的title sort type 設回為default
            if (currentClickedTitle != null && currentClickedTitle != title) {
                // Puts the previous title's arrow back to the default icon so only one title shows
                // a sort direction.
                setSortArrowImage(currentClickedTitle!!, R.drawable.image_sort_default)
            }

            currentClickedTitle = title
            // The title's tag must be a TitleItem<T>; otherwise the click still becomes
            // currentClickedTitle but no sort is requested.
            val titleItemKey = (title?.tag as? TitleItem<T>) ?: return@OnClickListener

            // 呼叫sort 功能
            viewModel.setSortType(titleItemKey)
        }

        // Read before initTitleAndAdapter resets the view: a rebuild keeps the current scroll
        // position, such as row 40 when returning to the page, unless a sort asked for the top.
        val lastScrollPosition = if (needScrollToTop) {
            needScrollToTop = false
            0
        }
        else {
            doubleRecyclerView.getScrollPosition()
        }

        // Titles depend on the field, so they are rebuilt with each new field, together with the
        // lock state and the sort listener chosen above.
        doubleRecyclerView.initTitleAndAdapter(
            displayFieldEnum = displayField,
            isLockPage = isLockPage,
            titleClickListener = onSortClickListener
        )

        doubleRecyclerView.addTitleOnItemTouchListener(
            DoubleRecyclerViewTitleItemTouchListener(
                context = requireContext(),
                needLockPage = isLockPage,
                callBack = ::setRecyclerViewItemClickedEvent
            )
        )

        doubleRecyclerView.addContentOnItemTouchListener(
            DoubleRecyclerContentItemTouchListener(
                context = requireContext(),
                inPageType = inPageType,
                callBack = ::setRecyclerViewItemClickedEvent
            )
        )

        // Rows are submitted before the saved position is restored.
        doubleRecyclerView.submitList(displayList)
        doubleRecyclerView.setScrollPosition(lastScrollPosition)

        showOrHideEmptyStockList(displayList.isEmpty())
    }

    private fun updateListToRecycleView(displayList: ArrayList<T>) {
        // The scroll to top is passed to submitList as its callback instead of being run here, and
        // the flag is cleared so it runs only once.
        val doBlock = if (needScrollToTop) {
            needScrollToTop = false
            Runnable { doubleRecyclerView.scrollToTopPosition() }
        }
        else null
        doubleRecyclerView.submitList(
            list = displayList,
            callback = doBlock
        )
        showOrHideEmptyStockList(displayList.isEmpty())
    }

    /**
     * 判斷最後到底 有沒有股票要列出
     */
    private fun showOrHideEmptyStockList(isEmpty: Boolean) {
        // Does nothing while the fragment has no activity. INVISIBLE keeps the hint's layout
        // space, whereas GONE would free it.
        activity?.runOnUiThread {
            if (isEmpty) {
                view!!.findViewById<ConstraintLayout>(R.id.nonStockInfo_container_layout)?.let {
                    it.visibility = View.VISIBLE
                }
            }
            else {
                view!!.findViewById<ConstraintLayout>(R.id.nonStockInfo_container_layout)?.let {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * 初始化TabButton
     */
    open fun initTabButtons() {
        // Old tabs are cleared so calling this again does not duplicate them.
        view!!.findViewById<LinearLayout>(R.id.data_tab_layout)?.removeAllViews()

        val tabButtonClickListener = View.OnClickListener {
            // The tag holds the DisplayFieldEnum set when the button was built below.
            val displayField = it.tag as? DisplayFieldEnum ?: return@OnClickListener

            // 當使用者點了 "已點選" 的 tab button 時，不要再去 log 一次 flurry event
            if (currentSelectedTabButton != it) viewModel.logFieldClickedFlurryEvent(displayField)

            // 取消選取選到的 Button，改成未選取的色
            if (currentSelectedTabButton != null && currentSelectedTabButton != it)
                // The old tab is reset only when a different tab is clicked, so re-clicking the
                // current tab keeps its selected colour.
                currentSelectedTabButton!!.setBackgroundColor(
                    ColorCollection.BEAR_BULL_BUTTON_UNSELECTED_BACKGROUND_COLOR
                )

            // 選取那個點下去的 Button
            it.setBackgroundColor(ColorCollection.STOCK_PICK_BUTTON_SELECTED_BACKGROUND_COLOR)
            currentSelectedTabButton = it

            // 取得選到的 TabButton 的資料
            needRefreshRecyclerView = true
            viewModel.getDisplayList(displayField)
        }

        // The first button is built as the head, so it has no left margin, and it is remembered as
        // selected without being coloured until it is clicked.
        getTabButtons().forEachIndexed { index, nameTagPair ->
            val button = getTabItem(index == 0).apply {
                setOnClickListener(tabButtonClickListener)
                text = nameTagPair.first
                tag = nameTagPair.second
            }
            view!!.findViewById<LinearLayout>(R.id.data_tab_layout)?.addView(button)
            // 畫面一進來 預設選取第一個 button
            if (index == 0) currentSelectedTabButton = button
        }
    }

    /**
     * 畫tab button
     */
    private fun getTabItem(isHead: Boolean): TextView {
        // Each tab has weight 1, and every tab but the first gets a 1 dp left margin that leaves a
        // gap between neighbours.
        val tabItemLayoutParams = LinearLayout.LayoutParams(
            /* width = */ 269,
            /* height = */ ViewGroup.LayoutParams.MATCH_PARENT,
            /* weight = */ 1f
        ).apply {
            if (isHead.not()) setMargins(1.asDpToPx(), 0, 0, 0)
        }

        return TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundResource(R.color.filterButtonBackgroundColor)
            layoutParams = tabItemLayoutParams
        }
    }

    /**
     * 判斷是否需要重新讀取 RecyclerView 即 recyclerView title
     */
    private var needRefreshRecyclerView = false

    /**
     * Set by the sort observer and cleared by whichever list method uses it first.
     */
    var needScrollToTop = false

    /**
     * 記錄現在選到的 Title Button(View)
     */
    private var currentClickedTitle: View? = null

    /**
     * 記錄現在選到的 Tab Button(View)
     */
    private var currentSelectedTabButton: View? = null

    /**
     * The pushed set of strings is not read; only the field of the selected tab is passed on.
     */
    private val webSocketObserver = Observer<Set<String>> {
        val currentDisplayField = currentSelectedTabButton?.tag as? DisplayFieldEnum ?: return@Observer

        // 接收即時報價
        viewModel.receiveRealTickData(currentDisplayField)
    }

}
