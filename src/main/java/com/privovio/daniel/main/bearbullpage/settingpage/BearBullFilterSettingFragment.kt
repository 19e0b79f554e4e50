/*
 * Runs the bull or bear filter-condition settings screen and persists which stock universe the
 * filters are applied to. The page type, title index and optional group name come from the hosting
 * activity's intent, and the chosen universe is stored per page type through
 * SharedPreferenceManager. Each spinner selection rebuilds the condition grid adapter and the
 * matching-stock count. Confirm keeps the adapter's edits with saveChangeCondition(true), while
 * cancel, back and an unconfirmed pause call saveChangeCondition(false). isConfirm stops the pause
 * that follows a confirmed finish from overwriting a confirmed save.
 */
package com.privovio.daniel.main.bearbullpage.settingpage

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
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

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.model.DataCenter
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.model.flurryevent.MainPageEventEnum
import com.privovio.daniel.model.variable.AppSetting
import com.privovio.daniel.model.variable.FilterCondition
import com.privovio.daniel.model.variable.UserFilterList
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.service.UserService
import com.privovio.daniel.utils.LogHelper

import org.koin.android.ext.android.getKoinScope

class BearBullFilterSettingFragment : OldBaseFragment() {

    companion object {
        /**
         * Uses the same keys that onViewCreated reads back from the activity intent; the group
         * name is written only when non-null.
         */
        fun createBundle(pageIndex: Int, page: MainFunEnum, groupName: String?): Bundle {
            val bundle = Bundle()
            bundle.putInt(BUNDLE_PAGE_INDEX, pageIndex)
            bundle.putSerializable(BUNDLE_PAGE, page)
            if (groupName != null) {
                bundle.putString(BUNDLE_GROUP_NAME, groupName)
            }
            return bundle
        }

        /**
         * Passed to setResult when the user confirms with a valid selection.
         */
        const val RESULT_FILTER_CONFIRM = 1

        /**
         * Compared against enterPageIndex to pick the title and whether bull or bear conditions
         * are loaded.
         */
        const val BULL = 0
        const val BEAR = 1

        private const val BUNDLE_PAGE_INDEX = "pageIndex"
        private const val BUNDLE_GROUP_NAME = "GROUP_NAME"
        private const val BUNDLE_PAGE = "PAGE"

        // region 監控對象
        private var monitorObject: ArrayList<String> = arrayListOf()

        /**
         * Rebuilds the shared companion list. The three fixed universes always come first, and pro
         * users also get one entry per custom group's docName, in the given order. The clear()
         * empties the previous list object before a new one replaces it. Spinners copy the list
         * when they are built, so a later call only affects spinners created afterwards.
         */
        fun initMonitorObjectList(customGroupData : List<CustomGroupData>){
            monitorObject.clear()
            monitorObject = arrayListOf("台股上市櫃", "發行股期樣本", "可當沖樣本")
            if (UserService.getInstance().isPro) {
                customGroupData.forEach {
                    monitorObject.add(it.docName)
                }
            }
        }

        // endregion
    }

    /**
     * Set by initFilter. Until the first selection it stays false, and
     * setBeforeFilterListIfNoCondition uses whatever value the last initFilter left.
     */
    private var isBear = false

    private var enterPageIndex = 0

    private var page = MainFunEnum.SelectBull

    private var groupName: String? = null

    /**
     * Assigned in initCurrentFilterObject, which initSpinner runs before the confirm button can
     * read it.
     */
    private lateinit var currentFilterObject: String

    private var isConfirm: Boolean = false

    /**
     * Resolved from the Koin scope on first use rather than at construction.
     */
    private val sharedPreferenceManager: SharedPreferenceManager by lazy {
        getKoinScope().get<SharedPreferenceManager>()
    }

    // region lifeCycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_bear_bull_filter_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Converts 15 dp to pixels; for example, density 2.0 gives 30 px for shifting the top
        // bar's side views.
        val distance = 15 * view.resources.displayMetrics.density

        enterPageIndex = requireActivity().intent.getIntExtra(BUNDLE_PAGE_INDEX, 0)
        page = requireActivity().intent.getSerializableExtra(BUNDLE_PAGE) as MainFunEnum
        // Only group-monitor pages read a group name. For other pages it stays null, so every
        // commKeyList lookup below also yields null.
        if (page == MainFunEnum.GroupMonitorBull || page == MainFunEnum.GroupMonitorBear) {
            groupName = requireActivity().intent.getStringExtra(BUNDLE_GROUP_NAME)
        }
        initTopView(distance)

        // The condition grid is not built here directly; it is built by the spinner's selection
        // listener.
        initSpinner()

        // Non-pro users get a hint button that opens an upgrade dialog leading to the purchase
        // page; pro users have the button hidden.
        if (!UserService.getInstance().isPro){
            requireView().findViewById<Button>(R.id.buttonHint).setOnClickListener {
                AlertDialog.Builder(requireActivity()).setTitle("升級專業版另提供監控篩選自選清單")
                    .setPositiveButton("↑升級") { dialog, which ->
                        CommonMethod.goToPurchasePage(
                            requireActivity(),
                            ClickPurchasePageEventEnum.FILTER_MONITIOR_OBJECT
                        )
                    }.show()
            }

        }else{
            requireView().findViewById<Button>(R.id.buttonHint).visibility = View.GONE
        }

        LogHelper.logEvent(MainPageEventEnum.FILTER.event)

    }

    override fun onPause() {
        // Skipped after confirm, because finishing the activity also pauses the fragment and would
        // otherwise discard the confirmed edits.
        if (!isConfirm) {
            getAdapter()?.saveChangeCondition(false)
        }
        super.onPause()
    }

    // endregion

    // region onBackPressAction
    override fun onBackPressAction(): Boolean {
        // Discards pending edits and returns true.
        getAdapter()?.saveChangeCondition(false)
        return true
    }
    // endregion

    private fun initTopView(distance: Float) {
        val cancel = TextView(requireContext()).apply {
            text = "取消"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setOnClickListener {
                // 按取消 不保存設定
                getAdapter()?.saveChangeCondition(false)
                requireActivity().finish()
            }
        }

        val confirm = TextView(requireContext()).apply {
            text = "確定"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setOnClickListener {

                // Stored before the condition check, so the chosen universe stays saved even when
                // the warning blocks confirmation.
                saveMonitorObject(currentFilterObject)

                // Only the plain select pages require at least one condition; group-monitor pages
                // confirm without this check.
                if ((page == MainFunEnum.SelectBull || page == MainFunEnum.SelectBear) && !FilterConditionModule.getInstance()
                    .checkHasCondition(isBear, page)
                ) {
                    showMustHasConditionAlert()
                } else {
                    // Must be set before finish() so that onPause does not call
                    // saveChangeCondition(false).
                    isConfirm = true
                    // 按確認 保存設定
                    getAdapter()?.saveChangeCondition(true)
                    requireActivity().setResult(RESULT_FILTER_CONFIRM)
                    requireActivity().finish()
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
            addLeftView(cancel)
            addRightView(confirm)

            moveLeftView(distance)
            moveRightView(distance)
        }
    }

    private fun saveMonitorObject(monitorObject: String){
        // Select pages and group-monitor pages keep separate saved universes; any other page
        // stores nothing.
        when(page){
            MainFunEnum.SelectBull, MainFunEnum.SelectBear -> {
                sharedPreferenceManager.setMonitorObject(monitorObject)
            }
            MainFunEnum.GroupMonitorBull, MainFunEnum.GroupMonitorBear -> {
                sharedPreferenceManager.setGroupMonitorObject(monitorObject)
            }
            else -> {
            }
        }
    }

    private fun initSpinner() {
        initCurrentFilterObject()
        val spinItem = ArrayList<String>()
        // Copies the companion list, so the listener's index lookups stay consistent with this
        // adapter even if the list is rebuilt later.
        monitorObject.forEach { spinItem.add(it) }
        val customSpinnerAdapter =
            ArrayAdapter<String>(requireContext(), R.layout.item_spinner_selected_item_bear_bull_custom, spinItem)
        customSpinnerAdapter.setDropDownViewResource(R.layout.item_spinner_unselected_item_bear_bull_custom)

        requireView().findViewById<Spinner>(R.id.monitor_spinner).adapter = customSpinnerAdapter
        // A saved name that is no longer offered, such as a group missing from the list, falls
        // back to position 0.
        var position = spinItem.indexOf(currentFilterObject)
        if (position == -1) position = 0
        requireView().findViewById<Spinner>(R.id.monitor_spinner).setSelection(position)
        requireView().findViewById<Spinner>(R.id.monitor_spinner)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The order matters. The old adapter is reverted first if no condition remains, using
            // the previous isBear, and only then is the new universe saved and the grid rebuilt.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                setBeforeFilterListIfNoCondition()

                currentFilterObject = spinItem[position]
                saveMonitorObject(currentFilterObject)
                initFilter()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Posted so the spinner has been measured; the dropdown then matches the spinner's width.
        requireView().findViewById<Spinner>(R.id.monitor_spinner).post {
            requireView().findViewById<Spinner>(R.id.monitor_spinner).dropDownWidth =
                requireView().findViewById<Spinner>(R.id.monitor_spinner).width
        }

        // Runs on every layout pass, keeping the dropdown offset equal to the spinner's current
        // height so the list opens below it.
        requireView().findViewById<Spinner>(R.id.monitor_spinner).viewTreeObserver.addOnGlobalLayoutListener {
            requireView().findViewById<Spinner>(R.id.monitor_spinner).dropDownVerticalOffset =
                requireView().findViewById<Spinner>(R.id.monitor_spinner).height
        }
    }

    private fun initCurrentFilterObject() {
        // Other page types default to the first fixed universe.
        currentFilterObject = when(page){
            MainFunEnum.SelectBull, MainFunEnum.SelectBear -> {
                sharedPreferenceManager.getMonitorObject()
            }
            MainFunEnum.GroupMonitorBull, MainFunEnum.GroupMonitorBear -> {
                sharedPreferenceManager.getGroupMonitorObject()
            }
            else -> {
                "台股上市櫃"
            }
        }
    }

    // region init Bull Bear Data
    private fun initFilter() {
        // Loads the user's saved filter list for this page and the group's commodity keys. It then
        // builds the grid and shows the count for the bull or bear condition set.
        val userFilterList = FilterConditionModule.getUserFilterList(false, page)
        val commKeyList = groupName?.let { DataCenter.getInstance().getCommKeyListInGroupSet(it) }
        // If enterPageIndex is neither BULL nor BEAR, no adapter is set, so getAdapter returns
        // null and saves are skipped.
        when (enterPageIndex) {
            BULL -> {
                isBear = false
                setAdapter(
                    BearBullFilterSettingLayout.setBullData(userFilterList),
                    userFilterList,
                    AppSetting.bullCondition
                )
                setNowFilterCount(
                    FilterConditionModule.getInstance()
                        .getFilterStockList(userFilterList, AppSetting.bullCondition, commKeyList).size
                )
            }
            BEAR -> {
                isBear = true
                setAdapter(
                    BearBullFilterSettingLayout.setBearData(userFilterList),
                    userFilterList,
                    AppSetting.bearCondition
                )
                setNowFilterCount(
                    FilterConditionModule.getInstance()
                        .getFilterStockList(userFilterList, AppSetting.bearCondition, commKeyList).size
                )
            }
        }
    }
    // endregion

    private fun setAdapter(
        data: ArrayList<BearBullFilterSettingLayout>,
        list: UserFilterList,
        pageCondition: ArrayList<FilterCondition>
    ) {
        // The same group lookup as in initFilter, repeated so the adapter gets its own key list.
        val commKeyList = groupName?.let {
            DataCenter.getInstance().getCommKeyListInGroupSet(it)
        }
        BearBullFilterSettingAdapter(data, list, pageCondition, page, commKeyList).apply {
            setClickFilterCondition {
                val cppee = ClickPurchasePageEventEnum.fromCondition(it)
                CommonMethod.goToPurchasePage(requireContext(), cppee)
            }
            // Lets the adapter refresh the count text whenever the user toggles conditions.
            setFilterCountAction {
                setNowFilterCount(it)
            }
            requireView().findViewById<RecyclerView>(R.id.monitor_condition_recyclerView).adapter = this
        }
        // Lays the conditions out in two vertical staggered columns.
        requireView().findViewById<RecyclerView>(R.id.monitor_condition_recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    /**
     * Returns null before any adapter is set, which turns each save call into a no-op.
     */
    private fun getAdapter(): BearBullFilterSettingAdapter? {
        return requireView()
            .findViewById<RecyclerView>(R.id.monitor_condition_recyclerView)
            .adapter as? BearBullFilterSettingAdapter
    }

    private fun setBeforeFilterListIfNoCondition() {
        // When the current selection has no condition, the adapter's changes are discarded before
        // the grid is replaced.
        if (!FilterConditionModule.getInstance().checkHasCondition(isBear, page)) {
            getAdapter()?.saveChangeCondition(false)
        }
    }

    private fun setNowFilterCount(stockCount: Int) {
        val text = SpannableString("共 $stockCount 檔符合所選條件")

        // Skips "共" and the following space. For stockCount 123, start is 2 and end is 5, so only
        // "123" is colored and enlarged 1.35 times.
        val start = 2
        val end = start + stockCount.toString().length
        text.setSpan(
            ForegroundColorSpan(ColorCollection.CONDITION_TIPCOLOR),
            start, end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        text.setSpan(
            RelativeSizeSpan(1.35f),
            start, end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.now_totalCount_textView).text = text
    }

    /**
     * The button only dismisses the dialog; the page stays open for the user to pick a condition.
     */
    private fun showMustHasConditionAlert() {
        AlertDialog.Builder(requireContext())
            .setTitle("警告")
            .setMessage("請選擇至少一項篩選條件！！")
            .setPositiveButton(R.string.confirm) { _, _ ->

            }.show()
    }
}
