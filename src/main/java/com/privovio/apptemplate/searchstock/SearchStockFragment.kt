/*
 * Shows a stock search screen whose text box drives server searches and whose results fill a
 * RecyclerView through SearchStockAdapter. On view creation it builds the top bar, wires up the
 * text box, runs an empty-query search and logs an analytics event. Each text change passes
 * through a throttle that sends a new request only when none is running or more than 100 ms have
 * passed since the last send. In that second case the running request is cancelled first. Every
 * request builds a fresh GetSearchStockService registered with mServiceManager, and its result
 * rebuilds the list adapter.
 */
package com.privovio.apptemplate.searchstock

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetSearchStockService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Variable.StockInfo
import com.privovio.model.flurryevent.MainPageEventEnum
import java.util.Calendar

class SearchStockFragment : OldBaseFragment() {
    companion object {
        /**
         * An empty shared bundle, since the screen takes no arguments.
         */
        fun createBundle(): Bundle = Bundle.EMPTY
        /**
         * Result code handed to the top bar's back button.
         */
        const val RESULT_CODE_CONFIRM_EDIT = 0
    }

    private var searchService: GetSearchStockService? = null
    /**
     * Throttle window in milliseconds, added to the send time to form searchRequestTimeStamp.
     */
    private val TIME_STAMP_DIFFERENCE = 100
    /**
     * Earliest moment a new search may replace a running one; it starts at creation time, so the
     * first check passes.
     */
    private var searchRequestTimeStamp = Calendar.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_search_stock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TopLayoutView(
            requireView().findViewById(R.id.search_stock_top_layout),
            requireActivity()
        ).apply {
            addTitle(getString(R.string.search_stock_title))
            addBackButton(RESULT_CODE_CONFIRM_EDIT)
        }

        initView()
        // Must run before any text change, because it sets searchService, which
        // onTriggerSearchTextChange dereferences with !!.
        getSearchStock("")

        val flurryEvent = MainPageEventEnum.SEARCH.getEvent()
        AnalyticAdapter.logEvent(flurryEvent)

    }

    private fun initView() {
        val editText: EditText = requireView().findViewById(R.id.search_stock_editText)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty())
                    requireView().findViewById<ImageView>(R.id.clear_text_imageView).visibility = View.VISIBLE
                else
                    requireView().findViewById<ImageView>(R.id.clear_text_imageView).visibility = View.GONE
                // The query is trimmed, so a change to surrounding spaces alone still sends a
                // search with the same query.
                onTriggerSearchTextChange(s.toString().trim())
            }
        })

        requireView().findViewById<ImageView>(R.id.clear_text_imageView)
                .setOnClickListener {
                    // Clearing the text fires afterTextChanged with empty text, which hides this
                    // icon and searches with an empty query.
                    requireView().findViewById<EditText>(R.id.search_stock_editText).text.clear()
                }
    }

    /**
     * Each result set gets a new adapter and layout manager, replacing whatever list was shown
     * before.
     */
    private fun initStockList(data: ArrayList<StockInfo>) {
        val adapter = SearchStockAdapter(data)
        requireView().findViewById<RecyclerView>(R.id.show_stock_list_recyclerView)
            .adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.show_stock_list_recyclerView)
            .layoutManager = LinearLayoutManager(requireContext())
    }

    private fun onTriggerSearchTextChange(queryString: String) {
        // Example: a request sent at t=0 sets the stamp to t=100 ms. A change at t=50, while that
        // request still reports isExecuted, is skipped. A change at t=120 cancels it and sends a
        // new request.
        if (!searchService!!.isExecuted ||
            Calendar.getInstance().after(searchRequestTimeStamp)
        ) {
            //cancel execute service
            if (searchService!!.isExecuted) {
                searchService!!.cancelService()
            }

            //get delta calendar
            val cal = Calendar.getInstance()
            cal.add(Calendar.MILLISECOND, TIME_STAMP_DIFFERENCE)
            searchRequestTimeStamp = cal

            // request search
            getSearchStock(queryString)
        }
    }

    private fun getSearchStock(queryString: String) {
        // A new service object is built for each query, so searchService always points at the
        // latest request.
        searchService = GetSearchStockService().apply {
            val self = this@SearchStockFragment
            setResultEvent(object : SimpleImplOnServiceResult<ArrayList<StockInfo>>(requireContext(), self) {
                // Result callback that shows the received stock list through initStockList.
                override fun onCheckResponse(result: ArrayList<StockInfo>) = initStockList(result)
            })
            startGetServiceAsync(queryString)
        }
        mServiceManager.add(searchService!!)
    }
}
