/*
 * Shows the stocks of one named group on the bull-side page, built on the shared stock-list base
 * fragment. newInstance puts the group name into the arguments, and onCreate copies it into
 * groupName before the Koin view model is created from the bull condition, that name and the page
 * type. Tapping a row asks the view model for a bundle and opens stock picking. Tapping the
 * empty-list area logs an event, clears the first-start flag in shared preferences and opens the
 * filter settings for this group.
 */
package com.privovio.daniel.main.group.singlegroup.singlegrouplist

import android.os.Bundle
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
import com.privovio.daniel.model.flurryevent.GroupPageEventEnum
import com.privovio.daniel.model.variable.AppSetting
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.daniel.utils.LogHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BullSingleGroupLIstFragment : StockListBaseFragment<StockData>() {

    companion object {
        /**
         * Argument key that newInstance writes and onCreate reads; a mismatch would leave the
         * group name empty.
         */
        private const val KEY_GROUP_NAME = "KEY_GROUP_NAME"

        fun newInstance(groupName: String): BullSingleGroupLIstFragment {
            val fragment = BullSingleGroupLIstFragment()

            val bundle = Bundle()
            bundle.putString(KEY_GROUP_NAME, groupName)
            fragment.arguments = bundle

            return fragment
        }
    }

    override val pageType = PageType.BULL

    override val titleResourceId: Int = R.string.bull_page_title

    override val isLockPage = true

    override val inPageType = DoubleRecyclerView.InPageType.UNDEFINED

    /**
     * Stays an empty string until onCreate runs, and also when the arguments carry no name.
     */
    private var groupName: String = ""

    /**
     * The parameters are read only when the lazy delegate is first used; that first use must come
     * after onCreate, or the view model is built for an empty group name.
     */
    override val viewModel: SingleGroupListViewModel by viewModel {
        parametersOf(AppSetting.bullCondition, groupName, pageType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        groupName = arguments?.getString(KEY_GROUP_NAME) ?: ""
    }

    //多頭化
    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> {
        // Four tabs, each a display label paired with the field it shows; the first two are the
        // bull variants, and the business and moving-average tabs match the bear page.
        val btnArrayList: ArrayList<Pair<String, DisplayFieldEnum>> = arrayListOf(
            Pair("價量分類", DisplayFieldEnum.PRICE_AND_VOLUME_BULL),
            Pair("強勢排名", DisplayFieldEnum.RANK_BULL),
            Pair("營業狀況", DisplayFieldEnum.BUSINESS),
            Pair("均線糾結", DisplayFieldEnum.MA_MIX))

        return btnArrayList
    }

    override fun setRecyclerViewItemClickedEvent(position: Int) {
        // When the view model returns no bundle for this position, the click does nothing.
        val goToOtherPageBundle = viewModel.getGoToOtherPageBundle(position, pageType, isLockPage)?:return

        startActivity(
            LoadFragmentActivity.createIntent(
                requireContext(),
                StockPickingFragment::class.java,
                goToOtherPageBundle))
    }

    override fun initHintTextAndClickedListener() {
        // The delegate is lazy, so the manager is resolved on the first click that uses it, not
        // when the listener is built.
        val sharedPreferenceManager: SharedPreferenceManager by inject()

        val touchClickedListener = View.OnClickListener {
            LogHelper.logEvent(GroupPageEventEnum.GO_TO_FILTER_TEXT.event)

            // Every tap on the hint area clears the first-start flag before the filter page opens.
            sharedPreferenceManager.setFirstStartApp(false)

            // Passes this page's index, the bull group-monitor function and the group name, so the
            // filter settings apply to this group.
            val bundle = BearBullFilterSettingFragment.createBundle(pageType.mPageIndex,
                MainFunEnum.GroupMonitorBull,
                groupName)

            startActivity(
                LoadFragmentActivity.createIntent(
                    requireContext(),
                    BearBullFilterSettingFragment::class.java,
                    bundle))
        }
        // If the layout lacks this view, the safe call skips attaching the listener.
        requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_touchLayout)?.setOnClickListener(touchClickedListener)
    }

    override fun initDoubleRecyclerView(){
        val doubleRecyclerView = requireView().findViewById<View>(R.id.double_recyclerView)
        // Wraps the found view and assigns it to the inherited doubleRecyclerView property.
        this.doubleRecyclerView = DoubleRecyclerView(doubleRecyclerView)
    }
}
