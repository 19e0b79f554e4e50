/*
 * An abstract fragment that shows a CombinedChart above a RecyclerView of DataTableData rows, with
 * the chart setup and the rows both supplied by a subclass. onCreate reads the stock id,
 * onCreateView inflates the binding, and onViewCreated calls initView to build the adapter. After
 * that, every onResume calls initDataTableData, which loads the rows and passes them to
 * initRecyclerView. A long press on the chart highlights the touched value and shows the small
 * ruler with text from setTimeSearchValue. While dragging, onValueSelected moves the ruler to the
 * highlighted point, and when the gesture ends the ruler is hidden and the highlight cleared.
 */
package com.privovio.daniel.stockpicking.datatablebase

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.databinding.FragmentDatatableBaseBinding
import com.privovio.daniel.model.variable.DataTableData
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF

/**
 * 本身有 recyclerView 可以顯示外部給予之資料。
 * 另外還內建使用 MPAndroidChart，畫出圖表，並增加一小尺顯示選到的 data 之日期或文字
 * 更多說明詳閱 [DataTableAdapter], [DataTableViewHolder], [DataTableData] 之描述。
 *
 * 裡面使用到 [CombinedChart]，若有需要客製自訂 Marker， legend，DataSet等等，
 * 請在 subclass 的 [initDataTableData] 中取得資料，並以 [initRecyclerView] 與自訂的圖表設定顯示。
 */
abstract class DataTableFragment : OldBaseFragment(),
    OnChartValueSelectedListener,
    OnChartGestureListener {

    companion object {
        /**
         * 提供給內部操控用
         */
        protected const val ARG_STOCK_ID_KEY = "dataTable_param1"
        /**
         * When getChartLegendResId or getDataTableTitleResId returns this value, initView skips
         * inflating that layout.
         */
        protected const val INDEX_DEFAULT = -1

        @JvmStatic
        fun saveBundle(bundle: Bundle, stockId: String) {
            bundle.putString(ARG_STOCK_ID_KEY, stockId)
        }
    }

    @JvmField
    protected var showStockId = ""
    protected fun getShowStockId() = showStockId
    private lateinit var binding: FragmentDatatableBaseBinding
    /**
     * Reads the lateinit binding, so any access before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    protected val dataTableChart: CombinedChart
        @JvmName("dataTableChart") get() = binding.dataTableChart
    protected fun getDataTableChart() = dataTableChart
    /**
     * Assigned in initView; calling initRecyclerView before onViewCreated has run throws.
     */
    private lateinit var dataTableAdapter: DataTableAdapter

    /**
     * Data table 的內容格式如下：
     *
     * 1. 圖表 Y 軸對齊的編號
     * 2. 圖表 Legend 的 layout
     * 3. 列表 title 的 layout
     * 4. 列表內容的 layout
     * 5. 長按 highlight 時，小尺會顯示的內容
     */
    abstract fun getHighlightAxis(): YAxis.AxisDependency?
    abstract fun getChartLegendResId(): Int
    abstract fun getDataTableTitleResId(): Int
    abstract fun getDataTableViewHolderResId(): Int
    abstract fun setTimeSearchValue(
        textView: TextView,
        point: MPPointF,
        highlight: Highlight?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            showStockId = it.getString(ARG_STOCK_ID_KEY, "")
        }
        //取得外部 fragment 輸入的 bundle
        arguments?.let {
            // Arguments are read after the saved state, so when both hold the key the argument
            // value wins.
            showStockId = it.getString(ARG_STOCK_ID_KEY, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDatatableBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataTableChart.setNoDataText(getString(R.string.dataTable_chart_noData_text))
        dataTableChart.setNoDataTextColor(Color.WHITE)
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveBundle(outState, showStockId)
    }

    /**
     * A new request is started on every resume, before super.onResume.
     */
    override fun onResume() {
        // The subclass loads its data before super.onResume and again on every return to the
        // fragment.
        initDataTableData()
        super.onResume()
    }

    /**
     * Relies on the view from onViewCreated. It also initializes dataTableAdapter, which
     * initRecyclerView needs.
     */
    protected open fun initView() {
        // chart legend.
        val inflater = LayoutInflater.from(requireContext())
        // Each resource getter is called twice here, so it should return the same id on both
        // calls.
        if (getChartLegendResId() != INDEX_DEFAULT) {
            inflater.inflate(getChartLegendResId(),
                binding.dataTableChartLegendContainer,
                true)
        }
        //datatable title
        if (getDataTableTitleResId() != INDEX_DEFAULT) {
            inflater.inflate(getDataTableTitleResId(),
                binding.dataTableTitleConstrainLayout,
                true)
        }
        //datatable recyclerView
        dataTableAdapter = DataTableAdapter(mutableListOf(),
            getDataTableViewHolderResId(),
            ::initViewHolder)
        // A default LinearLayoutManager is vertical, and the divider takes its orientation so it
        // is drawn between rows.
        val layoutManager = LinearLayoutManager(requireContext())
        val dividerItemDecoration = DividerItemDecoration(requireContext(), layoutManager.orientation)
        // If the drawable is null, the decoration keeps its default divider.
        requireContext().getDrawable(R.drawable.shape_datatable_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        binding.dataTableDetailRecyclerView.apply {
            this.layoutManager = layoutManager
        }
        binding.dataTableDetailRecyclerView.apply {
            this.adapter = dataTableAdapter
        }
        binding.dataTableDetailRecyclerView.apply {
            this.addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * Subclasses load their rows here and show them through [initRecyclerView] and their chart.
     */
    abstract fun initDataTableData()

    abstract fun initViewHolder(view: View): DataTableViewHolder
    /**
     * Fills the list with clones in reverse order, so the last input item shows first: [a, b, c]
     * becomes [c', b', a']. The caller's list keeps its order.
     */
    protected fun initRecyclerView(showData: List<DataTableData>) {
        val newList = mutableListOf<DataTableData>()
        showData.forEach {
            newList.add(it.clone())
        }
        newList.reverse()

        dataTableAdapter.updateList(newList)
    }

    override fun onNothingSelected() {
        // 未實作 Listener
    }

    //region 長按事件實作
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val combinedChart = binding.dataTableChart
        // Converts the entry to pixel coordinates against the axis that getHighlightAxis chooses.
        val point = combinedChart.getPosition(e, getHighlightAxis())
        // Centres the bar on the point using Int division of the width: x 300 with width 80 gives
        // 260, and width 81 also gives 260.
        binding.dataTableXAxisValueSearchBarView.x =
            point.x - binding.dataTableXAxisValueSearchBarView.width / 2
        binding.dataTableXAxisValueSearchTextView.x =
            point.x - binding.dataTableXAxisValueSearchTextView.width / 2
        setTimeSearchValue(binding.dataTableXAxisValueSearchTextView,
                           point,
                           h)
    }

    override fun onChartGestureStart(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {
        // 未實作 Listener
    }

    override fun onChartGestureEnd(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {
        // Runs when any chart gesture ends. It hides the ruler and clears the highlight, and
        // passing true lets the chart notify its listener of the change.
        binding.timeSearchGroup.visibility = View.GONE
        binding.dataTableChart.highlightValue(null, true)
        binding.dataTableChart.apply {
            // Turns drag highlighting off again, so an ordinary drag no longer moves the
            // highlight.
            this.isHighlightPerDragEnabled = false
        }
    }

    override fun onChartLongPressed(me: MotionEvent?) {
        // Without a touch event there is no point to highlight, so nothing changes.
        if (me == null) {
            return
        }
        val highlightByTouchPoint =
            binding.dataTableChart.getHighlightByTouchPoint(me.x, me.y)
        // Passing true lets the chart call its value-selected listener, which in onValueSelected
        // positions the ruler at the entry.
        binding.dataTableChart.highlightValue(
            highlightByTouchPoint,
            true)
        // Here the raw touch point is passed, while onValueSelected passes the entry's computed
        // position.
        setTimeSearchValue(binding.dataTableXAxisValueSearchTextView,
                           MPPointF(me.x, me.y),
                           highlightByTouchPoint)
        // Shown only after the text has been set, so the ruler never appears with stale text.
        binding.timeSearchGroup.visibility = View.VISIBLE
        binding.dataTableChart.apply {
            // Lets the finger drag the highlight across values, so onValueSelected keeps the ruler
            // following until the gesture ends.
            this.isHighlightPerDragEnabled = true
        }
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
        // 未實作 Listener
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
        // 未實作 Listener
    }

    override fun onChartFling(
        me1: MotionEvent?,
        me2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ) {
        // 未實作 Listener
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        // 未實作 Listener
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        // 未實作 Listener
    }
    //endregion
}
