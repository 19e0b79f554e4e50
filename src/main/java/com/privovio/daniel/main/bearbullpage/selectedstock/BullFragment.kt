/*
 * Shows the list of stocks picked for long positions, using a generic stock list base fragment. It
 * sets the base class's page type, title, lock flag and in-page type, and builds its view model
 * from the saved bull condition and that page type. Tapping a row asks the view model for a bundle
 * and opens the stock picking screen in a hosting activity. Tapping the empty-state hint area
 * opens the filter settings for this page.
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
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.daniel.utils.LogHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 做多選股
 *
 */
class BullFragment : StockListBaseFragment<StockData>() {

    companion object {
        /**
         * Takes no arguments and returns a new fragment on every call.
         */
        fun getInstance(): BullFragment {
            return BullFragment()
        }
    }

    override val pageType: PageType = PageType.BULL
    override val titleResourceId: Int = R.string.bull_page_title
    override val isLockPage = true
    override val inPageType = DoubleRecyclerView.InPageType.SELECT_BULL

    //VM建立
    override val viewModel: BullBearViewModel by viewModel {
        // The lazy delegate reads AppSetting.bullCondition only when the view model is first
        // created, so later changes to it are not passed in by this block.
        parametersOf(AppSetting.bullCondition, pageType)
    }

    //資料列表按鈕
    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> {
        // Each pair links a tab label to a display field, and a new list is built on every call.
        return arrayListOf(
            Pair("價量分類", DisplayFieldEnum.PRICE_AND_VOLUME_BULL),
            Pair("強勢排名", DisplayFieldEnum.RANK_BULL),
            Pair("技術分析", DisplayFieldEnum.TECH),
            Pair("營業狀況", DisplayFieldEnum.BUSINESS),
            Pair("籌碼分佈", DisplayFieldEnum.CHIPS),
            Pair("均線糾結", DisplayFieldEnum.MA_MIX)
        )
    }

    override fun setRecyclerViewItemClickedEvent(position: Int) {
        // A null bundle skips navigation, so the row tap does nothing. Inside run, this is the
        // returned bundle.
        viewModel.getGoToOtherPageBundle(position, pageType, isLockPage)?.run {
            startActivity(
                LoadFragmentActivity.createIntent(requireContext(), StockPickingFragment::class.java, this))
        }
    }

    override fun initHintTextAndClickedListener() {
        val sharedPreferenceManager: SharedPreferenceManager by inject()
        val clickedListener = View.OnClickListener {
            LogHelper.logEvent(SelectedStockPageEventEnum.GO_TO_FILTER_BY_TEXT.event)
            // Tapping the hint also clears the first-start flag.
            sharedPreferenceManager.setFirstStartApp(false)
            BearBullFilterSettingFragment.createBundle(pageType.mPageIndex, MainFunEnum.SelectBull, null)
                .also { bundle -> startActivity(LoadFragmentActivity.createIntent(requireContext(), BearBullFilterSettingFragment::class.java, bundle)) }
        }
        // requireView throws if the view does not exist yet. If the layout lacks this id, no
        // listener is set.
        requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_touchLayout)?.also {
            it.setOnClickListener(clickedListener)
        }
    }

    override fun initDoubleRecyclerView() {
        doubleRecyclerView = DoubleRecyclerView(requireView().findViewById(R.id.double_recyclerView))
    }

}
