/*
 * Lets the user pick which stock universe a bull or bear filter runs against, edit that filter's
 * conditions in a two-column grid, and see a live count of matching stocks. onViewCreated reads
 * the page index, page enum and group name from the host activity's intent, builds a top bar with
 * cancel and confirm, then fills the spinner from the companion's monitorObject list. That list
 * must be filled by initMonitorObjectList beforehand. Each spinner selection rebuilds the adapter
 * through initFilter. Confirm calls the adapter's saveChangeCondition with true, while cancel,
 * back, and pausing without confirming call it with false.
 */
package com.privovio.apptemplate.main.bearbullpage.settingpage

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.kotlinbackendlib.Variable.CustomGroup
import com.privovio.model.DataCenter
import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.model.flurryevent.MainPageEventEnum
import com.privovio.model.variable.AppSetting
import com.privovio.model.variable.FilterCondition
import com.privovio.model.variable.UserFilterList
import com.privovio.module.AuthManager
import com.privovio.module.ColorCollection
import com.privovio.module.CommonMethod
import com.privovio.module.FilterConditionModule
import com.privovio.module.SharedPreferenceManager

import org.koin.android.ext.android.inject

/**
 * 條件選股與監控清單設定
 */
class BearBullFilterSettingFragment : OldBaseFragment() {

    companion object {
        /**
         * Compared against enterPageIndex in initTopView and initFilter; any other index gets the
         * generic title, and initFilter then builds no grid.
         */
        const val BEAR = 1
        const val BULL = 0
        /**
         * These keys are read back from the activity intent's extras in onViewCreated, so the
         * Bundle from createBundle has to end up in that intent.
         */
        private const val BUNDLE_PAGE_INDEX = "pageIndex"
        private const val BUNDLE_PAGE = "PAGE"
        private const val BUNDLE_GROUP_NAME = "GROUP_NAME"
        /**
         * 確定結果的回傳值
         */
        const val RESULT_FILTER_CONFIRM = 1
        /**
         * Shared by every instance of this fragment; initSpinner copies it, so refilling it later
         * does not change a spinner that is already built.
         */
        private var monitorObject = arrayListOf<String>()
        fun initMonitorObjectList(customGroupList: ArrayList<CustomGroup>) {
            monitorObject.clear()
            // The three fixed entries always come first; for a non-free user each custom group
            // name is appended in order, so two groups give five spinner items.
            monitorObject = arrayListOf("台股上市櫃", "發行股期樣本", "可當沖樣本")
            if (!AuthManager.getAuthFromCache().isFree()) {
                customGroupList.forEach {
                    monitorObject.add(it.getCustomGroupName())
                }
            }
        }

        fun createBundle(
            pageIndex: Int,
            page: MainFunEnum,
            groupName: String?
        ): Bundle {
            return Bundle().apply {
                putInt(BUNDLE_PAGE_INDEX, pageIndex)
                putSerializable(BUNDLE_PAGE, page)
                // Left out when null, so getStringExtra later yields null and no group key lookup
                // happens.
                groupName?.let { putString(BUNDLE_GROUP_NAME, it) }
            }
        }
    }

    private var enterPageIndex = 0
    private var page = MainFunEnum.SelectBull
    private var groupName: String? = null
    /**
     * Set by initFilter; read by the confirm check and setBeforeFilterListIfNoCondition, and still
     * false before the first selection.
     */
    private var isBear = false
    private val sharedPreferenceManager: SharedPreferenceManager by inject()
    /**
     * Assigned in initCurrentFilterObject, which runs before the spinner listener or the confirm
     * button can read it.
     */
    private lateinit var currentFilterObject: String
    /**
     * Set just before a confirmed finish so that onPause skips its false call afterwards.
     */
    private var isConfirm = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_bear_bull_filter_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topPixel = view.resources.displayMetrics.density * 15
        // Reads the host activity's intent, not this fragment's arguments.
        enterPageIndex = requireActivity().intent.getIntExtra(BUNDLE_PAGE_INDEX, 0)
        // BUNDLE_PAGE must be present as a MainFunEnum, otherwise this cast throws.
        page = requireActivity().intent.getSerializableExtra(BUNDLE_PAGE) as MainFunEnum
        // Only group monitor pages read a group name; on other pages it stays null and no group
        // keys are passed to filtering.
        if (page == MainFunEnum.GroupMonitorBull || page == MainFunEnum.GroupMonitorBear) {
            groupName = requireActivity().intent.getStringExtra(BUNDLE_GROUP_NAME)
        }

        // topPixel is 15 dp in pixels, for example 45 at density 3.
        initTopView(topPixel)
        initSpinner()
        // Free users get a hint button that opens an upgrade dialog leading to the purchase page;
        // for other users the button is hidden.
        if(AuthManager.getAuthFromCache().isFree()) {
            val buttonHint = requireView().findViewById<Button>(R.id.buttonHint)
            buttonHint.setOnClickListener {
                AlertDialog.Builder(requireActivity())
                    .setTitle("升級專業版另提供監控篩選自選清單")
                    .setPositiveButton("↑升級") { _, _ ->
                        CommonMethod.goToPurchasePage(
                            requireActivity(),
                            ClickPurchasePageEventEnum.FILTER_MONITIOR_OBJECT
                        )
                    }.show()
            }
        } else {
            val buttonHint = requireView().findViewById<Button>(R.id.buttonHint)
            buttonHint.visibility = View.GONE
        }
        AnalyticAdapter.logEvent(MainPageEventEnum.FILTER.getEvent())
    }

    override fun onPause() {
        if (!isConfirm) {//未按確定則通知adapter
            getAdapter()?.saveChangeCondition(false)
        }
        super.onPause()
    }

    override fun onBackPressAction(): Boolean {
        getAdapter()?.saveChangeCondition(false)
        return true
    }

    /**
     * 初始topview
     */
    private fun initTopView(topPixel: Float) {
        val cancelView = TextView(requireContext()).apply {
            text = "取消"
            textSize = 17f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setOnClickListener {
                // Tells the adapter false before closing, without setting any result code.
                getAdapter()?.saveChangeCondition(false)
                requireActivity().finish()
            }
        }

        val confirmView = TextView(requireContext()).apply {
            text = "確定"
            textSize = 17f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setOnClickListener {
                //有存到條件就可以離開
                saveMonitorObject(currentFilterObject)
                // Group monitor pages and any page other than SelectBull and SelectBear confirm
                // unconditionally; SelectBull and SelectBear need at least one condition for the
                // current side according to checkHasCondition.
                if ((page != MainFunEnum.SelectBull && page != MainFunEnum.SelectBear) ||
                    FilterConditionModule.instance.checkHasCondition(
                        isBear,
                        page
                    )
                ) {
                    isConfirm = true
                    getAdapter()?.saveChangeCondition(true)
                    // Lets the launching screen tell a confirm apart from a cancel.
                    requireActivity().setResult(RESULT_FILTER_CONFIRM)
                    requireActivity().finish()
                } else {//沒存條件要提示必選一項
                    showMustHasConditionAlert()
                }
            }
        }

        TopLayoutView(requireView().findViewById(R.id.bear_bull_filter_top_layout), requireActivity()).apply {
            addTitle(
                when (enterPageIndex) {
                    BULL -> "多方條件篩選"
                    BEAR -> "空方條件篩選"
                    else -> "條件篩選"
                }
            )
            addLeftView(cancelView)
            addRightView(confirmView)
            moveLeftView(topPixel)
            moveRightView(topPixel)
        }
    }

    /**
     * 儲存監控物件
     */
    private fun saveMonitorObject(currentFilterObject: String) {
        // Select pages and group monitor pages keep separate stored objects; any other page stores
        // nothing.
        when (page) {
            MainFunEnum.SelectBull, MainFunEnum.SelectBear -> {
                sharedPreferenceManager.setMonitorObject(currentFilterObject)
            }
            MainFunEnum.GroupMonitorBull, MainFunEnum.GroupMonitorBear -> {
                sharedPreferenceManager.setGroupMonitorObject(currentFilterObject)
            }
            else -> {
            }
        }
    }

    /**
     * 初始spinner
     */
    private fun initSpinner() {
        initCurrentFilterObject()

        // A copy of monitorObject, so the adapter items stay fixed even if initMonitorObjectList
        // runs again.
        val spinItem = ArrayList<String>()
        monitorObject.forEach {
            spinItem.add(it)
        }

        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner_selected_item_bear_bull_custom, spinItem
        )
        adapter.setDropDownViewResource(R.layout.item_spinner_unselected_item_bear_bull_custom)
        requireView().findViewById<Spinner>(R.id.monitor_spinner).adapter = adapter

        // When the stored object is no longer offered, for example a deleted group or a user who
        // is now free, the first entry is shown instead.
        spinItem.indexOf(currentFilterObject).apply {
            if (this == -1) {
                requireView().findViewById<Spinner>(R.id.monitor_spinner)
                    .setSelection(0)
            } else {
                requireView().findViewById<Spinner>(R.id.monitor_spinner)
                    .setSelection(this)
            }
        }
        // initFilter is called only from this listener, so the first grid and count appear when
        // the spinner reports its initial selection.
        requireView().findViewById<Spinner>(R.id.monitor_spinner)
            .onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Uses isBear from the previous initFilter call, which is false before the
                    // first one.
                    setBeforeFilterListIfNoCondition() // 沒有任何條件時還原之前的篩選清單

                    currentFilterObject = spinItem[position]
                    initFilter()
                }
            }

        // Posted so that the spinner has been measured and width is no longer zero.
        requireView().findViewById<Spinner>(R.id.monitor_spinner).post {
            requireView().findViewById<Spinner>(R.id.monitor_spinner).dropDownWidth =
                requireView().findViewById<Spinner>(R.id.monitor_spinner).width
        }

        requireView().findViewById<Spinner>(R.id.monitor_spinner).apply {
            // Runs on every layout pass, keeping the drop-down opening just below the spinner at
            // its current height.
            viewTreeObserver.addOnGlobalLayoutListener {
                requireView().findViewById<Spinner>(R.id.monitor_spinner).dropDownVerticalOffset =
                    requireView().findViewById<Spinner>(R.id.monitor_spinner).height
            }
        }
    }

    /**
     * 初始現在選的監控物件
     */
    private fun initCurrentFilterObject() {
        // The fallback matches the first fixed entry of monitorObject.
        currentFilterObject = when (page) {
            MainFunEnum.SelectBull, MainFunEnum.SelectBear -> sharedPreferenceManager.getMonitorObject()
            MainFunEnum.GroupMonitorBull, MainFunEnum.GroupMonitorBear -> sharedPreferenceManager.getGroupMonitorObject()
            else -> "台股上市櫃"
        }
    }

    /**
     * 初始篩選器
     */
    private fun initFilter() {
        val userFilterList = FilterConditionModule.getUserFilterList(false, page)
        //群組是否存在狀態確認
        val groupKeys = groupName?.let {
            DataCenter.instance.getCommKeyListInGroupSet(it)
        }
        when (enterPageIndex) {
            BULL -> {
                isBear = false
                setAdapter(
                    BearBullFilterSettingLayout.setBullData(userFilterList),
                    userFilterList,
                    AppSetting.getBullCondition()
                )
                // Sets only the initial count; later changes come from the adapter through
                // setFilterCountAction.
                setNowFilterCount(
                    FilterConditionModule.instance.getFilterStockList(
                        userFilterList,
                        AppSetting.getBullCondition(),
                        groupKeys
                    ).size
                )
            }
            BEAR -> {
                isBear = true
                setAdapter(
                    BearBullFilterSettingLayout.setBearData(userFilterList),
                    userFilterList,
                    AppSetting.getBearCondition()
                )
                setNowFilterCount(
                    FilterConditionModule.instance.getFilterStockList(
                        userFilterList,
                        AppSetting.getBearCondition(),
                        groupKeys
                    ).size
                )
            }
        }
    }

    /**
     * 設定adapter
     */
    private fun setAdapter(
        data: ArrayList<BearBullFilterSettingLayout>,
        list: UserFilterList,
        pageCondition: ArrayList<FilterCondition>
    ) {
        // Repeats the same group lookup as initFilter so that the adapter receives the keys
        // itself.
        val groupKeys = groupName?.let {
            DataCenter.instance.getCommKeyListInGroupSet(it)
        }
        BearBullFilterSettingAdapter(data, list, pageCondition, page, groupKeys).apply {
            // Tapping a condition opens the purchase page, with the event chosen by fromCondition
            // for that condition.
            setClickFilterCondition { filterCondition ->
                CommonMethod.goToPurchasePage(
                    requireContext(),
                    ClickPurchasePageEventEnum.fromCondition(filterCondition)
                )
            }
            setFilterCountAction {
                setNowFilterCount(it)
            }
        }.also {
            requireView().findViewById<RecyclerView>(R.id.monitor_condition_recyclerView).adapter =
                it
        }

        // Two columns stacked vertically, with items of differing heights.
        requireView().findViewById<RecyclerView>(R.id.monitor_condition_recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    /**
     * 拿到adapter
     */
    private fun getAdapter(): BearBullFilterSettingAdapter? {
        // Null before the first spinner selection has set an adapter, in which case the callers'
        // safe calls do nothing.
        return when (val adapter =
            requireView().findViewById<RecyclerView>(R.id.monitor_condition_recyclerView).adapter) {
            is BearBullFilterSettingAdapter -> adapter
            else -> null
        }
    }

    /**
     * 沒有任何條件時還原之前的篩選清單
     */
    private fun setBeforeFilterListIfNoCondition() {
        // Only when the current side and page have no condition is the adapter told false.
        if (!FilterConditionModule.instance.checkHasCondition(isBear, page)) {
            getAdapter()?.saveChangeCondition(false)
        }
    }

    /**
     * 現在共幾筆
     */
    private fun setNowFilterCount(stockCount: Int) {
        // For 123 stocks the text is "共 123 檔符合所選條件"; "共 " is two characters, so both spans cover
        // indices 2 to 5, which is exactly the digits.
        val fullHeadText = "共 $stockCount 檔符合所選條件"
        val spanStr = SpannableString(fullHeadText)
        spanStr.setSpan(
            ForegroundColorSpan(ColorCollection.CONDITION_TIPCOLOR),
            2,
            2 + stockCount.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanStr.setSpan(
            RelativeSizeSpan(1.35f),
            2,
            2 + stockCount.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.now_totalCount_textView).text = spanStr
    }

    /**
     * 警告
     */
    private fun showMustHasConditionAlert() {
        // The empty button handler only dismisses the dialog, leaving the user on this page.
        AlertDialog.Builder(requireContext())
            .setTitle("警告")
            .setMessage("請選擇至少一項篩選條件！！")
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> }
            .show()
    }
}
