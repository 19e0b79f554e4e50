/*
 * Configures the bull stock list on top of StockListBaseFragment by supplying its page type,
 * title, lock flag, tabs and a BullBearViewModel built from AppSetting.bullCondition and this page
 * type. Tapping a row asks the view model for a bundle and, when one comes back, opens
 * StockPickingFragment in LoadFragmentActivity. Tapping the empty-state layout logs an event,
 * clears the first-start flag and opens BearBullFilterSettingFragment for SelectBull.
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
import com.privovio.module.SharedPreferenceManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class BullFragment : StockListBaseFragment<StockData>() {

    companion object {
        fun getInstance(): BullFragment {
            return BullFragment()
        }
    }

    override val pageType: PageType = PageType.BULL
    override val titleResourceId: Int = R.string.bull_page_title
    override val isLockPage: Boolean = true
    override val inPageType: DoubleRecyclerView.InPageType = DoubleRecyclerView.InPageType.SELECT_BULL
    /**
     * Lazy creation reads AppSetting.bullCondition on first access, not at construction; pageType
     * is declared above, so it is already set here.
     */
    override val viewModel by lazy { getViewModel<BullBearViewModel> { parametersOf(AppSetting.bullCondition, pageType) } }

    /**
     * Each pair joins a tab label with the DisplayFieldEnum it shows, in this order.
     */
    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> {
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
        // A null bundle means nothing is opened.
        viewModel.getGoToOtherPageBundle(position, pageType, isLockPage)?.let {
            startActivity(
                LoadFragmentActivity.createIntent(requireContext(), StockPickingFragment::class.java, it)
            )
        }
    }

    override fun initHintTextAndClickedListener() {
        // The Koin inject delegate resolves the manager only when the click listener first uses
        // it.
        val sharedPreferenceManager by inject<SharedPreferenceManager>()

        val onClickListener = View.OnClickListener {
            // 參與作戰(文字按鈕) - 自訂篩選條件
            AnalyticAdapter.logEvent(SelectedStockPageEventEnum.GO_TO_FILTER_BY_TEXT.event)
            // 關閉跳出提示框
            sharedPreferenceManager.setFirstStartApp(false)
            startActivity(
                LoadFragmentActivity.createIntent(
                    requireContext(), BearBullFilterSettingFragment::class.java, BearBullFilterSettingFragment.createBundle(
                        pageType.mPageIndex,
                        MainFunEnum.SelectBull,
                        null
                    )
                )
            )
        }

        // requireView throws if the view is not created; the safe call skips wiring when the
        // layout id is absent.
        requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_touchLayout)?.setOnClickListener(
            onClickListener
        )
    }

    override fun initDoubleRecyclerView() {
        // Needs the fragment's view to exist, since requireView throws otherwise.
        setDoubleRecyclerView(DoubleRecyclerView(requireView().findViewById(R.id.double_recyclerView)))
    }
}
