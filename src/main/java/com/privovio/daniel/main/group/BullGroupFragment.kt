/*
 * Shows the bull-side group power ranking. It mirrors the bear page and differs only in its title
 * resource, PageType.BULL and the GROUP_BULL tab field. The view model is built for BULL, so rows
 * are sorted with the bull power comparator. The base fragment's init hooks hide the search frame
 * and hint block and attach the double recycler view, and a row tap opens SingleGroupFragment in a
 * LoadFragmentActivity.
 */
package com.privovio.daniel.main.group

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.main.group.singlegroup.SingleGroupFragment
import com.privovio.daniel.main.stocklistbase.StockListBaseFragment
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.GroupData
import com.privovio.daniel.model.PageType
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 多方勢力排行
 */
class BullGroupFragment : StockListBaseFragment<GroupData>() {

    companion object {
        fun newInstance() = BullGroupFragment()
    }

    override val titleResourceId = R.string.bull_monitor_titlele
    override val inPageType: DoubleRecyclerView.InPageType =
        DoubleRecyclerView.InPageType.UNDEFINED
    override val pageType = PageType.BULL
    /**
     * pageType reaches GroupViewModel as a Koin parameter. This choice picks
     * GroupPowerRankBullComparator.
     */
    override val viewModel: GroupViewModel by viewModel {
        parametersOf(pageType)
    }

    override val isLockPage = false


    /**
     * The single tab has an empty label and is bound to GROUP_BULL.
     */
    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> =
        arrayListOf(Pair("", DisplayFieldEnum.GROUP_BULL))

    override fun initTabButtons() {
        super.initTabButtons()
        //隱藏搜尋欄位的外框,並將引導線移至頂端
        requireView().findViewById<CardView>(R.id.outside_card_view).visibility = View.GONE
        // Setting the guideline to 0 percent lets the list start at the top of the screen once the
        // frame is gone.
        requireView().findViewById<Guideline>(R.id.top_guideline).setGuidelinePercent(0f)
    }

    override fun setRecyclerViewItemClickedEvent(position: Int) {
        // The bundle lists all displayed row keys in order together with the tapped position, so
        // the single-group page can locate the chosen row.
        val extra = viewModel.getGoToOtherPageBundle(position, pageType, isLockPage)
        requireContext().let {
            LoadFragmentActivity.createIntent(it, SingleGroupFragment::class.java, extra).run {
                startActivity(this)
            }
        }
    }


    /**
     * INVISIBLE keeps the hidden block's space in the layout.
     */
    override fun initHintTextAndClickedListener() {
        //隱藏提示區塊
        requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_container_layout).visibility =
            View.INVISIBLE
    }

    override fun initDoubleRecyclerView() {
        val doubleRvView = requireView().findViewById<View>(R.id.double_recyclerView)
        // The wrapper is stored in the base class field.
        doubleRecyclerView = DoubleRecyclerView(doubleRvView)
    }

}
