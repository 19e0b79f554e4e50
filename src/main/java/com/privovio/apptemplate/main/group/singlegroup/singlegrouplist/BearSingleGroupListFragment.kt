/*
 * Shows the bear-market stock list for one group. newInstance stores the group name in the
 * fragment arguments, onCreate reads it back, and the lazily built SingleGroupListViewModel
 * receives it along with the bear condition and the page type. The overridden
 * StockListBaseFragment hooks supply the tab fields and wire the double recycler view. A row tap
 * opens StockPickingFragment through LoadFragmentActivity. A tap on the hint area logs an
 * analytics event and opens the filter setting screen for this group.
 */
package com.privovio.apptemplate.main.group.singlegroup.singlegrouplist

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.apptemplate.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.privovio.apptemplate.main.stocklistbase.StockListBaseFragment
import com.privovio.apptemplate.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.apptemplate.stockpicking.StockPickingFragment
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.PageType
import com.privovio.model.StockData
import com.privovio.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.model.variable.AppSetting
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 空頭市場，清單
 */
class BearSingleGroupListFragment : StockListBaseFragment<StockData>() {

    override val pageType: PageType
        get() = PageType.BEAR

    override val titleResourceId: Int
        get() = R.string.bear_page_title

    override val isLockPage: Boolean
        get() = true

    override val inPageType: DoubleRecyclerView.InPageType
        get() = DoubleRecyclerView.InPageType.UNDEFINED

    /**
     * Empty until onCreate runs, and stays empty if the arguments lack KEY_GROUP_NAME.
     */
    private var groupName = ""

    /**
     * The parametersOf lambda runs only when the view model is first resolved, so getViewModel
     * must not be called before onCreate sets groupName, or the view model gets an empty name. A
     * view model already kept for this fragment is reused, so these values only matter when it is
     * first created.
     */
    private val viewModelLazy = viewModel<SingleGroupListViewModel> {
        parametersOf(AppSetting.bearCondition, groupName, pageType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments set by newInstance survive fragment recreation, so reading them here
        // restores the name after a rotation or process restore.
        groupName = arguments?.getString(KEY_GROUP_NAME).orEmpty()
    }

    /**
     * Each read builds a new list. The first two tabs use bear-specific fields, while BUSINESS and
     * MA_MIX are the same as on the bull page.
     */
    override val tabButtons: ArrayList<Pair<String, DisplayFieldEnum>>
        get() = arrayListOf(
            "價量分類" to DisplayFieldEnum.PRICE_AND_VOLUME_BEAR,
            "強勢排名" to DisplayFieldEnum.RANK_BEAR,
            "營業狀況" to DisplayFieldEnum.BUSINESS,
            "均線糾結" to DisplayFieldEnum.MA_MIX
        )

    override fun setRecyclerViewItemClickedEvent(itemClickedPosition: Int) {
        val bundle = getViewModel().getGoToOtherPageBundle(
            itemClickedPosition,
            pageType,
            isLockPage
        )
        // A null bundle from the view model means the tapped position leads nowhere, so nothing is
        // started.
        bundle ?: return
        startActivity(
            LoadFragmentActivity.createIntent(
                requireContext(),
                StockPickingFragment::class.java,
                bundle
            )
        )
    }

    override fun initHintTextAndClickedListener() {
        val clickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                AnalyticAdapter.logEvent(SelectedStockPageEventEnum.GO_TO_FILTER_BY_TEXT.event)
                val bundle = BearBullFilterSettingFragment.createBundle(
                    pageType.mPageIndex,
                    MainFunEnum.GroupMonitorBear,
                    groupName
                )
                startActivity(
                    LoadFragmentActivity.createIntent(
                        requireContext(),
                        BearBullFilterSettingFragment::class.java,
                        bundle
                    )
                )
            }
        }
        // requireView throws if the view is not created yet. The safe call skips the listener when
        // the layout has no such view.
        requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_touchLayout)
            ?.setOnClickListener(clickListener)
    }

    override fun initDoubleRecyclerView() {
        // The wrapper is handed to the base class through setDoubleRecyclerView, and no local
        // reference is kept.
        DoubleRecyclerView(requireView().findViewById(R.id.double_recyclerView)).also {
            setDoubleRecyclerView(it)
        }
    }

    override fun getViewModel(): SingleGroupListViewModel = viewModelLazy.value

    companion object {

        private const val KEY_GROUP_NAME = "KEY_GROUP_NAME"

        /**
         * Use this instead of the constructor so that the group name travels in the arguments and
         * is read back in onCreate.
         */
        fun newInstance(
            groupName: String
        ): BearSingleGroupListFragment {
            val fragment = BearSingleGroupListFragment()
            val bundle = Bundle().apply {
                putString(KEY_GROUP_NAME, groupName)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
