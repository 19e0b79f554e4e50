/*
 * Shows one stock group's bull or bear stock list, with a top bar for stepping through groups and
 * a line that sums up the active filter conditions. onCreate reads the group name list, start
 * position and page type from the hosting activity's intent extras. Once the view exists, a
 * LiveData observer loads group data into DataCenter and replaces the child list fragment, and the
 * top bar shows rank and rate for the current groupName. Picking another group updates groupName,
 * then the rank and rate texts, then the list. A filter page opened for result refreshes the
 * condition text and the list when it returns result code 1.
 */
package com.privovio.daniel.main.group.singlegroup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.privovio.daniel.main.group.singlegroup.singlegrouplist.BearSingleGroupListFragment
import com.privovio.daniel.main.group.singlegroup.singlegrouplist.BullSingleGroupLIstFragment
import com.privovio.daniel.main.stocklistbase.StockListBaseFragment
import com.privovio.daniel.model.DataCenter
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.flurryevent.GroupPageEventEnum
import com.privovio.daniel.model.variable.AppSetting
import com.privovio.daniel.model.variable.UserFilterList
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.moduleview.MiddlePickUpDownTopView
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.utils.LogHelper
import com.privovio.daniel.viewModel.DanielGroupModelViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 單族群 fragment.
 *
 */
class SingleGroupFragment : OldBaseFragment() {
    /**
     * Resolved through Koin, and its danielGroupModels LiveData drives loading the child list.
     */
    private val danielGroupModelViewModel by viewModel<DanielGroupModelViewModel>()
    /**
     * Current group; it is empty when extras are missing or the position is out of range, and the
     * picker replaces it.
     */
    private var groupName = ""
    private var position = 0

    private lateinit var pickingTopView: MiddlePickUpDownTopView
    private var groupNameList = arrayListOf<String>()
    /**
     * Decides bull or bear throughout; a value other than BULL or BEAR makes the list, rank, rate
     * and condition updates do nothing.
     */
    private var mPageIndex: PageType = PageType.BULL

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
            R.layout.fragment_single_group,
            container,
            false
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the activity's intent, not the fragment's arguments; with no extras, every field
        // keeps its default (empty list, position 0, BULL, empty name).
        val bundle = requireActivity().intent?.extras ?: return
        // The safe cast turns a missing or wrongly typed extra into an empty list instead of
        // throwing.
        groupNameList =
            (bundle.getSerializable(KEY_GROUP_NAME_LIST) as? ArrayList<String>) ?: arrayListOf()
        position = bundle.getInt(KEY_POSITION)
        mPageIndex = (bundle.getSerializable(KEY_PAGE_TYPE) as? PageType) ?: PageType.BULL
        // Example: with three names and position 5, getOrNull gives null, so groupName becomes "".
        groupName = groupNameList.getOrNull(position).orEmpty()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Registers the observer before the top bar is built; the observer only loads the list,
        // while the rank and rate come from whatever DataCenter holds when initTopView runs.
        getCommKeyListInGroup()

        initTopView()

        initGoToFilterPagerClickEvent()

        // Uses requireView, so it must run after the view is created, and it runs again after the
        // filter page returns.
        refreshConditionText()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // Only request code REQUEST_CODE_FILTER with result code 1 triggers the refresh; any other
        // result leaves the screen as it is.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == 1) {
            refreshConditionText()
            loadSingleGroupListFragment()
        }
    }

    /**
     * 取得所有族群的個股代碼.
     *
     */
    private fun getCommKeyListInGroup() {
        // Tied to the view lifecycle; each emission re-initialises DataCenter and replaces the
        // child with a new fragment instance.
        danielGroupModelViewModel.danielGroupModels.observe(viewLifecycleOwner) {
            DataCenter.getInstance().initCommKeyListInGroup(it)
            loadSingleGroupListFragment()
        }
        // Subscribes after the observer is attached, so the first emission reaches it.
        danielGroupModelViewModel.subscribe()
    }

    /**
     * 依多空頭建立不同類型的fragment.
     */
    private fun loadSingleGroupListFragment() {
        // Page types other than BULL and BEAR give null, and the current child stays in place.
        val fragment: StockListBaseFragment<StockData>? = when (mPageIndex) {
            PageType.BULL -> {
                BullSingleGroupLIstFragment.newInstance(groupName)
            }
            PageType.BEAR -> {
                BearSingleGroupListFragment.newInstance(groupName)
            }
            else -> null
        }

        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.frameLayout,
                    fragment
                )
                .commitAllowingStateLoss()
        }
    }

    private fun initTopView() {
        with(
            TopLayoutView(
                requireView().findViewById(
                    R.id.topBar_layout
                ),
                requireActivity()
            )
        ) {
            addBackButton()

            // Inflated with no parent; addMiddleView attaches it to the top bar.
            val middleView = layoutInflater.inflate(
                R.layout.layout_singlegroup_picking_top_middle,
                null
            )

            addMiddleView(middleView)
            // The picker starts on the same group list and position that set groupName in
            // onCreate.
            pickingTopView = MiddlePickUpDownTopView(
                middleView,
                MiddlePickUpDownTopView.StockListInfo(
                    stockList = groupNameList,
                    position = position
                ),
                true
            )

            pickingTopView.setTitle(true)
            // Fills in rank and rate for the starting group before any picker change.
            setGroupData()

            // groupName must be updated first, because both setGroupData and
            // loadSingleGroupListFragment read it.
            pickingTopView.setChangeFragmentMethod {
                groupName = pickingTopView.getCurrentStockId()
                setGroupData()
                loadSingleGroupListFragment()
            }

            // The filter icon logs GO_TO_FILTER_IMAGE, while the condition area logs
            // GO_TO_FILTER_TEXT.
            addRightView(newImageView(requireContext()).apply {
                setImageResource(R.drawable.btn_filter)
                setOnClickListener {
                    goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_IMAGE)
                }
            })
        }
    }

    private fun setGroupData() {
        val group = DataCenter.getInstance()
            .getSingleGroupData(groupName)
        // An unknown group shows "-" for both rank and rate.
        if (group == null) {
            requireView().findViewById<TextView>(R.id.groupRank_value_textView)
                .text = "-"
            requireView().findViewById<TextView>(R.id.groupRate_value_textView)
                .text = "-"
            return
        }

        val groupResponse = when (mPageIndex) {
            PageType.BULL -> {
                group.bullGroup
            }
            PageType.BEAR -> {
                group.bearGroup
            }
            else -> return
        }

        // Example: "12.345" parses to 12.345f and shows "12.35"; a non-numeric or missing rate
        // gives null and shows "-".
        val groupPowerRate = groupResponse?.groupPowerRate?.toFloatOrNull()

        requireView().findViewById<TextView>(R.id.groupRank_value_textView)
            .text = formatNumberToText(groupResponse?.groupPowerRank)
        requireView().findViewById<TextView>(R.id.groupRate_value_textView)
            .text = formatNumberToText(groupPowerRate).apply {
            // Runs after formatting and reports a null rate to Crashlytics, including when the
            // bull or bear side itself is null.
            if (groupPowerRate == null) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("SingleGroupFragment group name = ${group.groupName} groupPowerRate = ${groupResponse?.groupPowerRate}"))
            }
        }
    }

    /**
     * 將數字轉成要顯示的文本。目前如果是 null 轉成 -，Int直接轉string, Float,Double轉成字串顯示小數位數兩位，其它也轉string
     *
     * @param number 需要轉的數字，可為 null 或 Int, Float,Double。
     * @return 數字轉換後的文字
     */
    private fun formatNumberToText(number: Number?): String {
        if (number == null) {
            return "-"
        }
        // Example: Int 3 gives "3", Double 1.5 gives "1.50", and a Long falls through to toString;
        // "%.2f" uses the default locale.
        return when (number) {
            is Int -> number.toString()
            is Float, is Double -> "%.2f".format(number)
            else -> number.toString()
        }
    }

    /**
     * 更新條件文字內容
     */
    private fun refreshConditionText() {
        // Assigned in both handled branches, and the else branch returns, so it is always set
        // before the loop.
        val userFilterList: UserFilterList
        val conditionList = when (mPageIndex) {
            PageType.BULL -> {
                userFilterList = FilterConditionModule.getUserFilterList(
                    isForSearch = false,
                    page = MainFunEnum
                        .GroupMonitorBull
                )
                AppSetting.bullCondition
            }
            PageType.BEAR -> {
                userFilterList = FilterConditionModule.getUserFilterList(
                    isForSearch = false,
                    page = MainFunEnum
                        .GroupMonitorBear
                )
                AppSetting.bearCondition
            }
            else -> return
        }

        // Decides both whether a separator is needed and whether to show the "無" text.
        var isShowNothing = true
        val result = StringBuilder()

        // 比照condition表格內容進行遍歷
        conditionList.forEach {
            // 選起來的就要顯示內容
            val allConditions = userFilterList.allConditions!!
            // "0" marks an unselected condition; a key that is missing gives null, not "0", so
            // that condition is still shown.
            if (allConditions[it.value] == "0") {
                return@forEach
            }

            // 過濾不顯示的條件.
            if (AppSetting.notShowCondition.containsKey(it.value)) {
                return@forEach
            }

            // Puts a separator before every item except the first: A, B, C becomes "A＋B＋C".
            if (isShowNothing == false) {
                // 表示已經有顯示內容。使用+號連接
                result.append("＋")
            }

            // 顯示的是 showText 欄位
            result.append(it.showText)
            isShowNothing = false
        }

        // 全部都沒有設置條件就顯示 : 無 在條件後面
        if (isShowNothing) {
            requireView().findViewById<TextView>(R.id.group_condition_textView)
                ?.text = "條件：無"
        } else {
            val showString = "條件：$result"
            requireView().findViewById<TextView>(R.id.group_condition_textView)
                ?.text = showString
        }
    }

    /**
     * 點擊跳轉到條件選股
     */
    private fun initGoToFilterPagerClickEvent() {
        // All four views of the condition area open the same filter page and log the same event.
        requireView().findViewById<HorizontalScrollView>(R.id.filter_scrollView)
            .setOnClickListener {
                goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_TEXT)
            }

        requireView().findViewById<LinearLayout>(R.id.filter_linearLayout)
            .setOnClickListener {
                goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_TEXT)
            }

        requireView().findViewById<TextView>(R.id.group_condition_textView)
            .setOnClickListener {
                goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_TEXT)
            }

        requireView().findViewById<ImageView>(R.id.filter_imageView)
            .setOnClickListener {
                goToFilterPage(GroupPageEventEnum.GO_TO_FILTER_TEXT)
            }
    }

    private fun goToFilterPage(groupPageEventEnum: GroupPageEventEnum) {
        // A local lazy delegate; Koin resolves the manager on first access, which is the
        // setFirstStartApp call.
        val sharedPreferenceManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoinScope().get<SharedPreferenceManager>()
        }

        LogHelper.logEvent(event = groupPageEventEnum.event)

        sharedPreferenceManager.setFirstStartApp(false)

        // Any page type that is not BEAR maps to the bull monitor page.
        val kindNo = if (mPageIndex == PageType.BEAR) {
            MainFunEnum.GroupMonitorBear
        } else {
            MainFunEnum.GroupMonitorBull
        }

        val bundle = BearBullFilterSettingFragment.createBundle(
            pageIndex = mPageIndex.mPageIndex,
            page = kindNo,
            groupName = groupName
        )

        val intent = LoadFragmentActivity.createIntent(
            context = requireContext(),
            fragmentClass = BearBullFilterSettingFragment::class.java,
            pageBundle = bundle
        )
        // The request code is what lets onActivityResult recognise the return from the filter
        // page.
        startActivityForResult(
            intent,
            REQUEST_CODE_FILTER
        )
    }

    companion object {
        /**
         * 建立 bundle 方便建立。
         *
         * @param groupNameList 所有群顯示 list
         * @param position 開始顯示那一個族群 index
         * @param pageType 多空頭
         * @return Bundle 給外部開啟使用
         */
        fun createBundle(
            groupNameList: ArrayList<String>,
            position: Int,
            pageType: PageType
        ): Bundle {
            // Uses the same keys that onCreate reads; because onCreate reads the activity's
            // intent, this bundle must end up in that activity's extras.
            val bundle = Bundle()
            bundle.putSerializable(KEY_GROUP_NAME_LIST, groupNameList)
            bundle.putInt(KEY_POSITION, position)
            bundle.putSerializable(KEY_PAGE_TYPE, pageType)
            return bundle
        }

        private const val KEY_GROUP_NAME_LIST = "KEY_GROUP_NAME_LIST"
        private const val KEY_POSITION = "KEY_POSITION"
        private const val KEY_PAGE_TYPE = "KEY_PAGE_TYPE"
        /**
         * Public so other code can match this request code; its value is 0.
         */
        const val REQUEST_CODE_FILTER = 0
    }
}
