/*
 * Sets up the shared stock-list screen as the bear page, giving it page type BEAR, its tab fields
 * and a view model built from the stored bear filter condition. Tapping a row asks the view model
 * for a bundle and opens StockPickingFragment through LoadFragmentActivity. Tapping the empty-list
 * hint logs an event and opens BearBullFilterSettingFragment for this page. The base fragment
 * decides when these overrides are called.
 */
package com.privovio.apptemplate.main.bearbullpage.selectedstock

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

class BearFragment : StockListBaseFragment<StockData>() {

    /**
     * Koin fills the repository itself and takes these two parameters in constructor order
     * (showCondition, then pageType). The lambda runs lazily on first access, after pageType below
     * has been set.
     */
    override val viewModel: BullBearViewModel by viewModel {
        parametersOf(AppSetting.getBearCondition(), pageType)
    }

    override val pageType: PageType = PageType.BEAR

    override val titleResourceId: Int = R.string.bear_page_title

    override val isLockPage: Boolean = true

    /**
     * Each pair is a tab label and the field it loads; list order is tab order, so the first pair
     * is the first tab.
     */
    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> = arrayListOf(
        Pair("價量分類", DisplayFieldEnum.PRICE_AND_VOLUME_BEAR),
        Pair("強勢排名", DisplayFieldEnum.RANK_BEAR),
        Pair("技術分析", DisplayFieldEnum.TECH),
        Pair("營業狀況", DisplayFieldEnum.BUSINESS),
        Pair("籌碼分佈", DisplayFieldEnum.CHIPS),
        Pair("均線糾結", DisplayFieldEnum.MA_MIX)
    )

    override val inPageType: DoubleRecyclerView.InPageType = DoubleRecyclerView.InPageType.SELECT_BEAR

    /**
     * A null bundle, returned when no list is loaded yet, makes the tap do nothing.
     */
    override fun setRecyclerViewItemClickedEvent(position: Int) {
        viewModel.getGoToOtherPageBundle(position, pageType, isLockPage)?.let { bundle ->
            startActivity(
                LoadFragmentActivity.createIntent(
                    requireContext(),
                    StockPickingFragment::class.java,
                    bundle
                )
            )
        }
    }

    override fun initHintTextAndClickedListener() {
        // The safe call means no listener is set when the layout lacks this view.
        requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_touchLayout)
            ?.setOnClickListener {
                AnalyticAdapter.logEvent(SelectedStockPageEventEnum.GO_TO_FILTER_BY_TEXT.event)
                // The filter page gets this page's index and SelectBear, so it edits the same
                // condition set the view model reads.
                val param =
                    BearBullFilterSettingFragment.createBundle(pageType.mPageIndex, MainFunEnum.SelectBear, null)

                startActivity(
                    LoadFragmentActivity.createIntent(
                        requireContext(),
                        BearBullFilterSettingFragment::class.java,
                        param
                    )
                )
            }
    }

    /**
     * requireView throws if this runs before the fragment's view exists.
     */
    override fun initDoubleRecyclerView() {
        val view = requireView().findViewById<View>(R.id.double_recyclerView)
        doubleRecyclerView = DoubleRecyclerView(view)
    }

    companion object {
        fun newInstance() = BearFragment()
    }
}
