/*
 * Abstract base fragment that shows a stock list in a DoubleRecyclerView, with tab buttons that
 * choose a DisplayFieldEnum, sort arrows on title cells, and progress, error and empty-list
 * states. onViewCreated asks the subclass to build doubleRecyclerView, registers the LiveData
 * observers, then builds the tabs with the first one preselected. onResume clicks the selected
 * tab, which sets needRefreshRecyclerView and requests the list, so the next displayListLiveData
 * emission rebuilds titles and adapters rather than diffing. Websocket updates are observed only
 * between onResume and onPause, and sort changes reach the list through the shared needScrollToTop
 * flag.
 */
package com.privovio.apptemplate.main.stocklistbase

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.privovio.apptemplate.R
import com.privovio.apptemplate.WebSocketReceiverSharedViewModel
import com.privovio.apptemplate.baseclass.BaseFragment
import com.privovio.apptemplate.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.DoubleRecyclerContentItemTouchListener
import com.privovio.apptemplate.moduleview.doublerecyclerview.title.DoubleRecyclerViewTitleItemTouchListener
import com.privovio.ext.asDpToPx
import com.privovio.model.BaseDataModel
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.PageType
import com.privovio.model.SortTypeEnum
import com.privovio.model.TitleItem
import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.model.websocket.WebSocketSubscribeChannelEnum
import com.privovio.module.AuthManager
import com.privovio.module.ColorCollection
import com.privovio.module.CommonMethod
import com.privovio.repository.exception.CmoneyErrorException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class StockListBaseFragment<T : BaseDataModel> : BaseFragment() {

    abstract val titleResourceId: Int

    abstract val tabButtons : ArrayList<Pair<String, DisplayFieldEnum>>

    abstract val pageType: PageType

    protected lateinit var doubleRecyclerView: DoubleRecyclerView<T>

    /**
     * Set to true after a sort change and cleared once consumed, either by initRecyclerView (which
     * starts at position 0) or by updateListToRecycleView (which scrolls after the diff).
     */
    var needScrollToTop: Boolean = false

    /**
     * Set by every tab click, so the next display list emission calls initRecyclerView instead of
     * a diff update; it is cleared only after that rebuild succeeds.
     */
    private var needRefreshRecyclerView = false

    /**
     * Holds the tab view whose tag is its DisplayFieldEnum; initTabButtons sets it to the first
     * tab, so the first onResume loads that tab through callOnClick.
     */
    private var currentSelectedTabButton: View? = null

    /**
     * The title cell whose sort arrow reflects sortTypeLiveData; it stays null until the user
     * clicks a title, and until then sort emissions are ignored.
     */
    private var currentClickedTitle: View? = null

    private val webSocketReceiverSharedViewModel by sharedViewModel<WebSocketReceiverSharedViewModel>()

    abstract val viewModel: StockListBaseViewModel<T>

    /**
     * Ensures the first-open event is logged once per fragment instance, not on every resume.
     */
    private var isFirstOpen = true

    abstract val inPageType : DoubleRecyclerView.InPageType

    // Refreshes the selected tab's data when an update signal or its instant channel arrives
    private val webSocketObserver = Observer<Set<String>> { actions ->
        val displayFieldEnum = currentSelectedTabButton?.tag as? DisplayFieldEnum ?: return@Observer
        // The observer already returned if no tab is selected or its tag is not a
        // DisplayFieldEnum; the per-field channel name is built by appending that field's
        // settingId.
        val instantAction = "UpdateInstant_" + displayFieldEnum.settingId
        val hasUpdateSignal = actions.contains(WebSocketSubscribeChannelEnum.UPDATE_SIGNAL.action)
        val hasInstantUpdate = actions.contains(instantAction)
        if (hasUpdateSignal || hasInstantUpdate) {
            viewModel.receiveRealTickData(displayFieldEnum)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stock_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observers and tab clicks, because initRecyclerView and
        // updateListToRecycleView use the lateinit doubleRecyclerView.
        initDoubleRecyclerView()
        observerSortType()
        observerIsLoading()
        observerResponseError()
        observerDisplayList()
        initTabButtons()
        initHintTextAndClickedListener()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstOpen) {
            viewModel.logFirstTimeOpenPageFlurryEvent()
            isFirstOpen = false
        }
        // Re-selecting the tab on every resume triggers a fresh getDisplayList and a full recycler
        // rebuild; on the first resume this is the first tab.
        currentSelectedTabButton?.callOnClick()
        // Observed with the fragment as owner and removed in onPause, so tick refreshes arrive
        // only while the page is resumed.
        webSocketReceiverSharedViewModel.updateActions.observe(this, webSocketObserver)

        viewModel.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        webSocketReceiverSharedViewModel.updateActions.removeObserver(webSocketObserver)
        viewModel.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    abstract fun initDoubleRecyclerView()

    abstract fun isLockPage(): Boolean

    abstract fun setRecyclerViewItemClickedEvent(position: Int)

    abstract fun initHintTextAndClickedListener()

    private fun observerIsLoading() {
        viewModel.isLoading().observe(viewLifecycleOwner, Observer {
            isProgressBarVisible(it)
        })
    }

    private fun observerSortType() {
        viewModel.sortTypeLiveData.observe(viewLifecycleOwner, Observer {
            if (currentClickedTitle == null) return@Observer
            when (it) {
                SortTypeEnum.SORT -> {
                    setSortArrowImage(currentClickedTitle!!, R.drawable.image_sort)
                }
                SortTypeEnum.DESCENDING -> {
                    setSortArrowImage(currentClickedTitle!!, R.drawable.image_sort_descending)
                }
                SortTypeEnum.DEFAULT -> {
                    setSortArrowImage(currentClickedTitle!!, R.drawable.image_sort_default)
                }
                else -> {
                }
            }
            // Reached for every sort value, including unmatched ones, so any accepted sort change
            // jumps to the top and re-emits the list.
            needScrollToTop = true
            viewModel.refreshDisplayList()
        })
    }

    private fun setSortArrowImage(view: View, imageId: Int) {
        val imageView = view.findViewById<ImageView>(R.id.sort_imageView)
        imageView.setImageResource(imageId)
    }

    private fun isProgressBarVisible(isVisible: Boolean) {
        if (isVisible) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    private fun observerResponseError() {
        viewModel.responseError.observe(viewLifecycleOwner, Observer {
            // Known API errors only show a toast; any other error is reported to Crashlytics and
            // shows a retry dialog.
            if (it is CmoneyErrorException) {
                showErrorToast((it).errorCode, it.errorMessage)
            } else {
                FirebaseCrashlytics.getInstance().recordException(it)
                val dialogOKButtonClickedListener =
                    DialogInterface.OnClickListener { dialog, _ ->
                        viewModel.currentDisplayFieldEnumLiveData.value?.let { displayField ->
                            viewModel.getDisplayList(displayField)
                            // If no display field is current, the OK listener does nothing and the
                            // dialog is not dismissed.
                            dialog.dismiss()
                        }
                    }
                showErrorDialog(
                    true,
                    dialogOKButtonClickedListener,
                    viewModel.currentDisplayFieldEnumLiveData.value?.name.toString()
                )
            }
        })
    }

    private fun observerDisplayList() {
        viewModel.displayListLiveData.observe(viewLifecycleOwner, Observer { data ->
            val displayFieldEnum = viewModel.currentDisplayFieldEnumLiveData.value
            displayFieldEnum?.let {
                // The list is sorted before it is shown, and emissions are dropped entirely while
                // no display field is current.
                viewModel.sortList()
                if (needRefreshRecyclerView) {
                    // A null list during a pending refresh returns before the flag is cleared, so
                    // the next non-null list still triggers the rebuild.
                    initRecyclerView(it, data ?: return@Observer)
                    needRefreshRecyclerView = false
                } else {
                    data?.let { list ->
                        updateListToRecycleView(list)
                    }
                }
            }
        })
    }

    private fun initRecyclerView(tag: DisplayFieldEnum, displayList: ArrayList<T>) {
        val titleClickedListener: View.OnClickListener =
            if (AuthManager.getAuthFromCache().isFree == true) {
                View.OnClickListener {
                    CommonMethod.goToPurchasePage(
                        requireContext(),
                        ClickPurchasePageEventEnum.SORT
                    )
                }
            } else {
                View.OnClickListener { view->
                    if (currentClickedTitle != null && currentClickedTitle != view) {
                        // Switching to another column resets the previous column's arrow to the
                        // default image before the new title takes over.
                        setSortArrowImage(currentClickedTitle!!, R.drawable.image_sort_default)
                    }
                    currentClickedTitle = view
                    val item = view?.tag as? TitleItem ?: return@OnClickListener
                    viewModel.setSortType(item)
                }
            }

        // The old scrollPosition is read before initTitleAndAdapter replaces the adapters and is
        // restored after submitList; a pending sort forces position 0 instead.
        val position = if (needScrollToTop) {
            needScrollToTop = false
            0
        } else {
            doubleRecyclerView.scrollPosition
        }

        doubleRecyclerView.initTitleAndAdapter(tag, isLockPage(), titleClickedListener)

        doubleRecyclerView.addTitleOnItemTouchListener(
            DoubleRecyclerViewTitleItemTouchListener(
                requireContext(),
                isLockPage(),
            ) {
                setRecyclerViewItemClickedEvent(it)
            })

        doubleRecyclerView.addContentOnItemTouchListener(DoubleRecyclerContentItemTouchListener(
            requireContext(),
            inPageType
        ){
            setRecyclerViewItemClickedEvent(it)
        })
        doubleRecyclerView.submitList(displayList)
        // Applied after submitList so the restored position refers to the new list's items.
        doubleRecyclerView.scrollPosition = position

        showOrHideEmptyStockList(displayList.isEmpty())
    }

    private fun updateListToRecycleView(displayList: ArrayList<T>) {
        // The flag is cleared as soon as the runnable is created, not when submitList runs it
        // after the list is applied.
        val runnable = if (needScrollToTop) {
            Runnable {
                doubleRecyclerView.scrollToTopPosition()
            }.also {
                needScrollToTop = false
            }
        } else {
            null
        }
        doubleRecyclerView.submitList(displayList, runnable)
        showOrHideEmptyStockList(displayList.isEmpty())
    }

    /* 顯示或是隱藏 "無股票資訊" */
    private fun showOrHideEmptyStockList(isEmpty: Boolean) {
        // Visibility is switched on the UI thread; if the fragment has no activity, nothing
        // happens.
        activity?.runOnUiThread {
            if (isEmpty) {
                requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_container_layout)
                    ?.apply {
                        visibility = View.VISIBLE
                    }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_container_layout)
                    ?.apply {
                        visibility = View.INVISIBLE
                    }
            }
        }
    }

    /**
     * Open so subclasses can change the tabs; clearing the layout first means repeated calls do
     * not duplicate buttons.
     */
    open fun initTabButtons() {
        // init buttons
        requireView().findViewById<LinearLayout>(R.id.data_tab_layout)?.apply {
            removeAllViews()
        }

        // tab button click listener
        val tabClickedListener = View.OnClickListener { view ->

            val displayFieldEnum = view.tag as? DisplayFieldEnum ?: return@OnClickListener

            if (currentSelectedTabButton != view) {
                // Only a change of tab is logged, so the resume-time click on the already-selected
                // tab adds no event.
                viewModel.logFieldClickedFlurryEvent(displayFieldEnum)
            }
            if (currentSelectedTabButton != null && currentSelectedTabButton != view){
                currentSelectedTabButton!!.setBackgroundColor( ColorCollection.BEAR_BULL_BUTTON_UNSELECTED_BACKGROUND_COLOR)
            }
            view.setBackgroundColor( ColorCollection.STOCK_PICK_BUTTON_SELECTED_BACKGROUND_COLOR)
            currentSelectedTabButton = view

            // Set even when the same tab is clicked again, so every click forces a full rebuild of
            // titles and adapters.
            needRefreshRecyclerView = true
            viewModel.getDisplayList(displayFieldEnum)
        }

        tabButtons.forEachIndexed { index, item ->

            val tableItemButton = getTabItem(index == 0)
            tableItemButton.setOnClickListener(tabClickedListener)

            // Each pair gives the visible label (first) and the DisplayFieldEnum tag (second) that
            // the click listener reads.
            tableItemButton.text = item.first
            tableItemButton.tag = item.second

            requireView().findViewById<LinearLayout>(R.id.data_tab_layout)?.addView(tableItemButton)

            if (index == 0) {
                // The first tab is marked selected without its selected colour; the colour is
                // applied when onResume clicks it.
                currentSelectedTabButton = tableItemButton
            }
        }
    }

    private fun getTabItem(isHead: Boolean): TextView {
        val tableItemButton = TextView(requireContext())
        val layoutParams = LinearLayout.LayoutParams(
            269, LinearLayout.LayoutParams.MATCH_PARENT, 1F
        )
        if (!isHead) {
            // Every tab except the first gets a 1 dp left margin as a divider, so no gap appears
            // before the first tab.
            layoutParams.setMargins(1.asDpToPx(), 0, 0, 0)
        }

        tableItemButton.apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundResource(R.color.filterButtonBackgroundColor)
            this.layoutParams = layoutParams
        }
        return tableItemButton
    }
}
