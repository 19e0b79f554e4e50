/*
 * Shows the bear-side selected-stock list on top of StockListBaseFragment, which drives it through
 * the overridden members. The fragment supplies the bear page type, bear tab buttons and a
 * BullBearViewModel built from the bear filter conditions. Item taps open the stock-picking page
 * with a bundle prepared by the view model, and tapping the empty-list hint opens the filter
 * settings for the bear function.
 */
package com.privovio.daniel.main.bearbullpage.selectedstock

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.privovio.daniel.main.stocklistbase.StockListBaseFragment
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.daniel.model.variable.AppSetting
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.daniel.utils.LogHelper.Companion.logEvent

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BearFragment : StockListBaseFragment<StockData>() {
    override val pageType: PageType = PageType.BEAR

    override val titleResourceId: Int = R.string.bear_page_title

    override val isLockPage: Boolean = true

    override val inPageType: DoubleRecyclerView.InPageType = DoubleRecyclerView.InPageType.SELECT_BEAR

    /**
     * Koin passes these two values positionally into BullBearViewModel's showCondition and
     * pageType parameters, so their order must match that constructor; pageType BEAR makes the
     * view model pick the bear comparator and MainFunEnum.SelectBear.
     */
    override val viewModel: BullBearViewModel by viewModel {
        parametersOf(AppSetting.bearCondition, pageType)
    }

    companion object {
        fun newInstance(): BearFragment {
            return BearFragment()
        }
    }

    /**
     * 取得個股資料頁面的Table所有按鈕內容
     */
    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> = arrayListOf(
        Pair("價量分類", DisplayFieldEnum.PRICE_AND_VOLUME_BEAR),
        Pair("強勢排名", DisplayFieldEnum.RANK_BEAR),
        Pair("技術分析", DisplayFieldEnum.TECH),
        Pair("營業狀況", DisplayFieldEnum.BUSINESS),
        Pair("籌碼分佈", DisplayFieldEnum.CHIPS),
        Pair("均線糾結", DisplayFieldEnum.MA_MIX)
    )

    /**
     * 點擊某個item前往個股頁面
     */
    override fun setRecyclerViewItemClickedEvent(position: Int) {
        // A null bundle, which the view model returns when no display list has been loaded yet,
        // makes the tap do nothing.
        val goToOtherPageBundle = viewModel.getGoToOtherPageBundle(position, pageType, isLockPage) ?: return
        startActivity(
            LoadFragmentActivity.createIntent(
                requireContext(),
                StockPickingFragment::class.java,
                goToOtherPageBundle
            )
        )
    }

    /**
     * 當沒選取股票的時候，點擊提示加東西進去才會進入篩選設定頁面
     */
    override fun initHintTextAndClickedListener() {
        val configureConditionClicked = View.OnClickListener {
            logEvent(SelectedStockPageEventEnum.GO_TO_FILTER_BY_TEXT.event)
            // The filter settings page is opened with this page's index and SelectBear, so it
            // edits the bear conditions that the view model later reads through
            // FilterConditionModule.
            startActivity(
                LoadFragmentActivity.createIntent(
                    requireContext(),
                    BearBullFilterSettingFragment::class.java,
                    BearBullFilterSettingFragment.createBundle(
                        pageType.mPageIndex,
                        MainFunEnum.SelectBear,
                        null
                    )
                )
            )
        }
        // view!! requires the fragment's view to exist; calling this before onCreateView or after
        // the view is destroyed throws, and a missing hint layout is skipped silently.
        view!!.findViewById<ConstraintLayout>(R.id.nonStockInfo_touchLayout)?.run {
            setOnClickListener(configureConditionClicked)
        }
    }

    override fun initDoubleRecyclerView(){
        // Same precondition as above: the view must already be created, and the layout must
        // contain double_recyclerView.
        doubleRecyclerView = DoubleRecyclerView(view!!.findViewById(R.id.double_recyclerView))
    }
}
