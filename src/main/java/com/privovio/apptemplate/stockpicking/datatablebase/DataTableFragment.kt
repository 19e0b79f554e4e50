/*
 * Base screen that loads one data table and shows it twice: as rows in a RecyclerView and as a
 * CombinedChart that a subclass builds. On every resume it requests data through
 * GetDtnoDataService using the subclass's getDtnoParam. The response is converted once by
 * initDataTableData, and that same list is passed to both the list and the chart. initView runs
 * from onViewCreated and creates the adapter, so it must finish before any response arrives. A
 * long press on the chart highlights the touched value and shows a time-search ruler and label,
 * which setTimeSearchValue fills; the end of the gesture hides them again.
 */
package com.privovio.apptemplate.stockpicking.datatablebase

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoParam
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoResponse
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetDtnoDataService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.model.variable.DataTableData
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
 * 請透過 override function [initChartDataAndShow()] 傳入自訂的 Data 即可。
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
         * Returning this from getChartLegendResId or getDataTableTitleResId skips inflating that
         * layout.
         */
        protected const val INDEX_DEFAULT = -1

        /**
         * Writes the stock id under the same key that onCreate reads, whether the bundle is the
         * fragment's arguments or its saved state.
         */
        @JvmStatic
        fun saveBundle(bundle: Bundle, stockId: String) {
            bundle.putString(ARG_STOCK_ID_KEY, stockId)
        }
    }

    /**
     * Stays empty unless onCreate finds a stored value under ARG_STOCK_ID_KEY.
     */
    protected var showStockId = ""
    /**
     * Assigned in onViewCreated before initView runs, so subclasses may use it from initView
     * onward.
     */
    protected lateinit var dataTableChart: CombinedChart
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
    abstract fun getHighlightAxis(): YAxis.AxisDependency
    abstract fun getChartLegendResId(): Int
    abstract fun getDataTableTitleResId(): Int
    abstract fun getDataTableViewHolderResId(): Int
    /**
     * Fills textView with the label for the highlighted value. highlight may be null. point is a
     * chart position when called from onValueSelected and raw touch coordinates when called from
     * onChartLongPressed.
     */
    abstract fun setTimeSearchValue(
        textView: TextView,
        point: MPPointF,
        highlight: Highlight?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read before arguments, so when both hold a stock id the arguments' value
        // wins; a missing key yields "".
        savedInstanceState?.let {
            showStockId = it.getString(ARG_STOCK_ID_KEY, "")
        }
        //取得外部 fragment 輸入的 bundle
        arguments?.let {
            showStockId = it.getString(ARG_STOCK_ID_KEY, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_datatable_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chart is looked up before initView so that an overriding initView can already use
        // dataTableChart.
        dataTableChart = requireView().findViewById(R.id.dataTable_chart)
        dataTableChart.setNoDataText(getString(R.string.dataTable_chart_noData_text))
        dataTableChart.setNoDataTextColor(Color.WHITE)
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveBundle(outState, showStockId)
    }

    override fun onResume() {
        // Runs before super.onResume and on every resume, so each return to this screen sends a
        // new request.
        getDataTable()
        super.onResume()
    }

    /**
     * The legend and title layouts are attached directly into their containers. The adapter starts
     * with an empty list and receives rows later through updateList when data arrives.
     */
    protected open fun initView() {
        // chart legend.
        val inflater = LayoutInflater.from(requireContext())
        if (getChartLegendResId() != INDEX_DEFAULT) {
            inflater.inflate(getChartLegendResId(),
                requireView().findViewById<ConstraintLayout>(R.id.dataTable_chart_legend_container),
                true)
        }
        //datatable title
        if (getDataTableTitleResId() != INDEX_DEFAULT) {
            inflater.inflate(getDataTableTitleResId(),
                requireView().findViewById<ConstraintLayout>(R.id.data_table_title_ConstrainLayout),
                true)
        }
        //datatable recyclerView
        dataTableAdapter = DataTableAdapter(mutableListOf(),
            getDataTableViewHolderResId(),
            ::initViewHolder)
        val layoutManager = LinearLayoutManager(requireContext())
        // The divider follows the layout manager's orientation, which is vertical by default. The
        // custom drawable replaces the default only when getDrawable returns non-null.
        val dividerItemDecoration = DividerItemDecoration(requireContext(), layoutManager.orientation)
        requireContext().getDrawable(R.drawable.shape_datatable_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        requireView().findViewById<RecyclerView>(R.id.dataTable_detail_recyclerView).apply {
            this.layoutManager = layoutManager
        }
        requireView().findViewById<RecyclerView>(R.id.dataTable_detail_recyclerView).apply {
            this.adapter = dataTableAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.dataTable_detail_recyclerView).apply {
            this.addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * The result handler converts the response exactly once and hands the same list to
     * initRecyclerView and then to initChartDataAndShow, so the list rows and the chart come from
     * identical data.
     */
    private fun getDataTable() {
        val service = GetDtnoDataService()
        service.setResultEvent(object : SimpleImplOnServiceResult<DtnoResponse>(requireContext(), this) {
            override fun onCheckResponse(result: DtnoResponse) {
                val data = initDataTableData(result)
                initRecyclerView(data)
                initChartDataAndShow(data)
            }
        })
        service.startGetServiceAsync(getDtnoParam())
        mServiceManager.add(service)
    }

    abstract fun getDtnoParam(): DtnoParam
    abstract fun initDataTableData(result: DtnoResponse): List<DataTableData>

    abstract fun initViewHolder(view: View): DataTableViewHolder
    /**
     * 初始化圖表資料，裡面放置所有圖表所需的 data, LineDataSet etc.
     */
    abstract fun initChartDataAndShow(showData: List<DataTableData>)

    /**
     * Items are copied into a new list so that reversing it leaves showData unchanged for the
     * chart. The list shows the items in reverse order: for example, [A, B, C] appears as C, B, A.
     */
    private fun initRecyclerView(showData: List<DataTableData>) {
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
        // Converts the selected entry into a pixel position on the axis the subclass chooses, then
        // centres the ruler and the label on that x. For example, point.x 300 and a width of 41
        // give x = 300 - 20 = 280, because the halving uses integer division.
        val combinedChart =
            requireView().findViewById<CombinedChart>(R.id.dataTable_chart)
        val point = combinedChart.getPosition(e, getHighlightAxis())
        requireView().findViewById<View>(R.id.dataTable_xAxis_value_search_bar_view).x =
            point.x - requireView().findViewById<View>(R.id.dataTable_xAxis_value_search_bar_view).width / 2
        requireView().findViewById<TextView>(R.id.dataTable_xAxis_value_search_textView).x =
            point.x - requireView().findViewById<TextView>(R.id.dataTable_xAxis_value_search_textView).width / 2
        setTimeSearchValue(requireView().findViewById<TextView>(R.id.dataTable_xAxis_value_search_textView),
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
        // Hides the ruler group, clears the highlight and turns drag highlighting off. Because
        // onChartLongPressed turns drag highlighting on, dragging moves the highlight only during
        // a long press.
        requireView().findViewById<Group>(R.id.time_search_group).visibility = View.GONE
        requireView().findViewById<CombinedChart>(R.id.dataTable_chart).highlightValue(null, true)
        requireView().findViewById<CombinedChart>(R.id.dataTable_chart).apply {
            this.isHighlightPerDragEnabled = false
        }
    }

    override fun onChartLongPressed(me: MotionEvent?) {
        // A null event is ignored, since both the highlight lookup and the label position need the
        // touch coordinates.
        if (me == null) {
            return
        }
        val highlightByTouchPoint =
            requireView().findViewById<CombinedChart>(R.id.dataTable_chart)
                .getHighlightByTouchPoint(me.x, me.y)
        // callListener is true, so a registered value-selected listener such as onValueSelected
        // can reposition the ruler for the new highlight.
        requireView().findViewById<CombinedChart>(R.id.dataTable_chart).highlightValue(
            highlightByTouchPoint,
            true)
        setTimeSearchValue(requireView().findViewById<TextView>(R.id.dataTable_xAxis_value_search_textView),
                           MPPointF(me.x, me.y),
                           highlightByTouchPoint)
        // The label is filled before the group is made visible, so the group never appears with
        // stale text.
        requireView().findViewById<Group>(R.id.time_search_group).visibility = View.VISIBLE
        requireView().findViewById<CombinedChart>(R.id.dataTable_chart).apply {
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
