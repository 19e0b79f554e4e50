/*
 * Shows one group's bull or bear detail page, reading a group name list, a position and a page
 * type from the hosting activity's intent extras. On view creation it makes sure DataCenter holds
 * the per-group key lists, fetching them asynchronously when they are not yet initialized, and
 * only then places the child list fragment for the selected group. The top-bar picker switches the
 * current group, which refreshes the rank and rate figures and replaces the child fragment. The
 * filter icon and the condition area open the filter settings screen for a result, and a result
 * code of 1 rebuilds the condition summary and reloads the list.
 */
package com.privovio.apptemplate.main.group.singlegroup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.apptemplate.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.privovio.apptemplate.main.group.singlegroup.singlegrouplist.BearSingleGroupListFragment
import com.privovio.apptemplate.main.group.singlegroup.singlegrouplist.BullSingleGroupLIstFragment
import com.privovio.apptemplate.moduleview.MiddlePickUpDownTopView
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.kotlinbackendlib.OkHttpService.CMPortalService.GetGroupAdditionDataService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.model.DataCenter
import com.privovio.model.PageType
import com.privovio.model.flurryevent.GroupPageEventEnum
import com.privovio.model.variable.AppSetting
import com.privovio.model.variable.FilterCondition
import com.privovio.model.variable.UserFilterList
import com.privovio.module.FilterConditionModule
import com.privovio.module.SharedPreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.koin.android.ext.android.inject

class SingleGroupFragment : OldBaseFragment() {

    companion object {
        private const val KEY_GROUP_NAME_LIST = "KEY_GROUP_NAME_LIST"
        private const val KEY_POSITION = "KEY_POSITION"
        private const val KEY_PAGE_TYPE = "KEY_PAGE_TYPE"
        /**
         * Passed to startActivityForResult in goToFilterPage and matched in onActivityResult.
         */
        const val REQUEST_CODE_FILTER = 0

        /**
         * onCreate reads these keys from the hosting activity's intent extras, not from this
         * fragment's arguments.
         */
        fun createBundle(groupNameList: ArrayList<String>, position: Int, pageType: PageType): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(KEY_GROUP_NAME_LIST, groupNameList)
            bundle.putInt(KEY_POSITION, position)
            bundle.putSerializable(KEY_PAGE_TYPE, pageType)
            return bundle
        }
    }

    /**
     * These defaults stay in effect when the intent has no extras.
     */
    private var position = 0
    private var groupName: String = ""
    private var groupNameList: ArrayList<String> = ArrayList()
    private var mPageIndex: PageType = PageType.BULL

    private lateinit var pickingTopView: MiddlePickUpDownTopView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_single_group, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().intent.also { intent ->
            intent.extras?.apply {
                // A missing or wrong-typed value becomes an empty list rather than failing.
                groupNameList = (getSerializable(KEY_GROUP_NAME_LIST) as? ArrayList<String>) ?: ArrayList()
                // getInt yields 0 when the key is absent.
                position = getInt(KEY_POSITION)
                mPageIndex = (getSerializable(KEY_PAGE_TYPE) as? PageType) ?: PageType.BULL
                // An out-of-range position leaves the name empty; for example, position 3 with two
                // names gives "".
                groupName = groupNameList.getOrNull(position) ?: ""
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the key lists are already initialized, the child list fragment is placed here
        // synchronously; otherwise it is placed later, from the service callback.
        getCommKeyListInGroup()
        initTopView()
        initGoToFilterPagerClickEvent()
        refreshConditionText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_FILTER -> {
                // Only result code 1 triggers a refresh; any other code leaves the page as it is.
                if (resultCode == 1) {
                    refreshConditionText()
                    loadSingleGroupListFragment()
                }
            }
        }
    }

    private fun getCommKeyListInGroup() {
        when (DataCenter.getInstance().isInitCommKeyListInGroup) {
            true -> loadSingleGroupListFragment()
            else -> GetGroupAdditionDataService().apply {
                setResultEvent(object : SimpleImplOnServiceResult<HashMap<String, ArrayList<String>>>(requireContext(), this@SingleGroupFragment) {
                    override fun onCheckResponse(result: HashMap<String, ArrayList<String>>) {
                        // Storing the result first makes later calls take the already-initialized
                        // branch instead of fetching again.
                        DataCenter.getInstance().initCommKeyListInGroup(result)
                        loadSingleGroupListFragment()
                    }
                })
            }.also {
                // The request starts only after apply has attached the result listener.
                it.startGetServiceAsync(Unit)
            }
        }
    }

    /**
     * Page types other than BULL and BEAR produce null, so no transaction runs. replace swaps out
     * any earlier child, and commitAllowingStateLoss keeps a late async callback from throwing
     * after state is saved, at the cost of that change possibly being lost on restore.
     */
    private fun loadSingleGroupListFragment() {
        when (mPageIndex) {
            PageType.BULL -> BullSingleGroupLIstFragment.newInstance(groupName)
            PageType.BEAR -> BearSingleGroupListFragment.newInstance(groupName)
            else -> null
        }?.also { singleGroupListFragment ->
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.frameLayout, singleGroupListFragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun initTopView() {
        requireView().findViewById<View>(R.id.topBar_layout).apply {
            val middleTopView = layoutInflater.inflate(R.layout.layout_singlegroup_picking_top_middle, null)
            val topLayoutView = TopLayoutView(this, requireActivity()).apply {
                addBackButton()
                addMiddleView(middleTopView)
            }
            // The picker gets the full name list and the starting position, so it can step through
            // the other groups.
            pickingTopView = MiddlePickUpDownTopView(
                middleTopView, MiddlePickUpDownTopView.StockListInfo(groupNameList, position), true
            ).also {
                it.setTitle(true)
                // Fills the rank and rate for the initial group before any picker change occurs.
                setGroupData()
                it.setChangeFragmentMethod {
                    // Whatever name the picker now reports becomes groupName, so the figures and
                    // the child list follow the picked group.
                    groupName = pickingTopView.getCurrentStockId()
                    setGroupData()
                    loadSingleGroupListFragment()
                }
            }
            // The icon logs GO_TO_FILTER_IMAGE, while the text areas log GO_TO_FILTER_TEXT.
            topLayoutView.addRightView(topLayoutView.newImageView(requireContext()).also { imageView ->
                imageView.setImageResource(R.drawable.btn_filter)
                imageView.setOnClickListener {
                    goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_IMAGE)
                }
            })
        }
    }

    private fun setGroupData() {
        // Group data that is not yet in DataCenter falls to the run block, which shows "-" in both
        // fields. A page type other than BULL or BEAR returns without touching either field.
        DataCenter.getInstance().getSingleGroupData(groupName)?.also { groupData ->
            val groupResponse = when (mPageIndex) {
                PageType.BULL -> groupData.bullGroup
                PageType.BEAR -> groupData.bearGroup
                else -> return
            }
            requireView().findViewById<TextView>(R.id.groupRank_value_textView).apply {
                // A null rank or null group response shows "-".
                text = formatNumberToText(groupResponse?.groupPowerRank)
            }
            requireView().findViewById<TextView>(R.id.groupRate_value_textView).apply {
                // The rate arrives as a string and is parsed; for example, "12.345" displays as
                // "12.35". A null or unparseable value is reported to Crashlytics and shows "-".
                groupResponse?.groupPowerRate?.toFloatOrNull().also {
                    if (it == null) {
                        FirebaseCrashlytics.getInstance().recordException(
                            Throwable("SingleGroupFragment group name = ${groupData.groupName} groupPowerRate = ${groupResponse?.groupPowerRate}")
                        )
                    }
                    text = formatNumberToText(it)
                }
            }
        } ?: run {
            requireView().findViewById<TextView>(R.id.groupRank_value_textView).apply {
                text = "-"
            }
            requireView().findViewById<TextView>(R.id.groupRate_value_textView).apply {
                text = "-"
            }
        }
    }

    /**
     * An Int is printed as is, and a Float or Double gets two decimals, so 3.0 becomes "3.00".
     * Null gives "-".
     */
    private fun formatNumberToText(number: Number?): String {
        return number?.let {
            when (it) {
                is Int -> it.toString()
                is Float, is Double -> String.format("%.2f", it)
                else -> it.toString()
            }
        } ?: "-"
    }

    /**
     * Builds the condition label from the conditions of the current page type. For example, with
     * two active conditions A and B it shows "條件：A＋B"; with none it shows "條件：無".
     */
    private fun refreshConditionText() {
        val condition: List<FilterCondition>
        val userFilterList: UserFilterList

        when (mPageIndex) {
            PageType.BULL -> {
                condition = AppSetting.bullCondition
                userFilterList = FilterConditionModule.getUserFilterList(false, MainFunEnum.GroupMonitorBull)
            }
            PageType.BEAR -> {
                condition = AppSetting.bearCondition
                userFilterList = FilterConditionModule.getUserFilterList(false, MainFunEnum.GroupMonitorBear)
            }
            else -> return
        }

        val showText = StringBuilder()
        // Besides controlling the separator, this flag still being true after the loop means
        // nothing was appended.
        var conditionFirst = true

        for (i in condition) {
            // allConditions must be non-null here. A condition whose key is absent from the map
            // reads as null, which is not "0", so it counts as active unless notShowCondition
            // lists it.
            if (userFilterList.allConditions!![i.value] != "0" && !AppSetting.notShowCondition.containsKey(i.value)) {
                if (!conditionFirst) {
                    showText.append("＋")
                } else {
                    conditionFirst = false
                }
                showText.append(i.showText)
            }
        }

        if (conditionFirst) {
            requireView().findViewById<TextView>(R.id.group_condition_textView)?.text = "條件：無"
        } else {
            "條件：$showText".also {
                requireView().findViewById<TextView>(R.id.group_condition_textView)?.text = it
            }
        }
    }

    /**
     * All four areas log the same text event and open the same filter page.
     */
    private fun initGoToFilterPagerClickEvent() {
        // 跳轉至篩選頁面
        requireView().findViewById<HorizontalScrollView>(R.id.filter_scrollView).setOnClickListener {
            goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_TEXT)
        }
        requireView().findViewById<LinearLayout>(R.id.filter_linearLayout).setOnClickListener {
            goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_TEXT)
        }
        requireView().findViewById<TextView>(R.id.group_condition_textView).setOnClickListener {
            goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_TEXT)
        }
        requireView().findViewById<ImageView>(R.id.filter_imageView).setOnClickListener {
            goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_TEXT)
        }
    }

    private fun goToFilterPage(groupPageEvent: GroupPageEventEnum) {
        // Koin resolves the manager lazily, on its first use in this call.
        val sharedPreferenceManager: SharedPreferenceManager by inject()
        AnalyticAdapter.logEvent(groupPageEvent.event)
        sharedPreferenceManager.setFirstStartApp(false)
        // Every page type other than BEAR maps to the bull function.
        val mfe = if (mPageIndex == PageType.BEAR) MainFunEnum.GroupMonitorBear else MainFunEnum.GroupMonitorBull
        val bundle = BearBullFilterSettingFragment.createBundle(this.mPageIndex.mPageIndex, mfe, groupName)
        val intent = LoadFragmentActivity.createIntent(requireContext(), BearBullFilterSettingFragment::class.java, bundle)
        // Started for a result so that onActivityResult can refresh the condition text and the
        // list afterwards.
        startActivityForResult(
            intent,
            REQUEST_CODE_FILTER
        )
    }
}
