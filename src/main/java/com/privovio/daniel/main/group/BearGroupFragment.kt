/*
 * Shows the bear-side group power ranking as a single-tab list. Its GroupViewModel is created for
 * PageType.BEAR, which makes it sort rows with the bear power comparator. The base list fragment
 * runs the overridden init hooks, and these hide the search frame and the hint block and attach
 * the double recycler view. Tapping a row opens SingleGroupFragment in a new activity.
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
 * 空頭勢力排行
 */
class BearGroupFragment : StockListBaseFragment<GroupData>() {

    companion object {
        fun newInstance() = BearGroupFragment()
    }


    override val isLockPage = false
    override val pageType = PageType.BEAR
    override val titleResourceId = R.string.bear_monitor_title
    override val inPageType: DoubleRecyclerView.InPageType =
        DoubleRecyclerView.InPageType.UNDEFINED

    /**
     * Koin passes pageType as a constructor parameter, so the view model chooses its comparator
     * for this page. The delegate is lazy, so the view model is created on first access.
     */
    override val viewModel: GroupViewModel by viewModel {
        parametersOf(pageType)
    }


    /**
     * Only one tab is built, with an empty label and bound to the GROUP_BEAR field.
     */
    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> =
        arrayListOf(Pair("", DisplayFieldEnum.GROUP_BEAR))

    override fun initTabButtons() {
        super.initTabButtons()
        //隱藏搜尋欄位的外框,並將引導線移至頂端
        requireView().findViewById<CardView>(R.id.outside_card_view).visibility = View.GONE
        // A percent of 0 pins the guideline to the parent's top edge, so the list moves up into
        // the space the hidden frame used.
        requireView().findViewById<Guideline>(R.id.top_guideline).setGuidelinePercent(0f)
    }

    override fun setRecyclerViewItemClickedEvent(position: Int) {
        // The bundle carries every displayed row key plus the tapped position. If no bundle comes
        // back, no page is opened.
        val extra = viewModel.getGoToOtherPageBundle(position, pageType, isLockPage) ?: return
        requireContext().let {
            LoadFragmentActivity.createIntent(it, SingleGroupFragment::class.java, extra).run {
                startActivity(this)
            }
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the block's space in the layout, so the views around it do not
     * shift.
     */
    override fun initHintTextAndClickedListener() {
        //隱藏提示區塊
        requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_container_layout).visibility =
            View.INVISIBLE
    }

    override fun initDoubleRecyclerView() {
        val doubleRvView = requireView().findViewById<View>(R.id.double_recyclerView)
        // Wraps the view found by its layout id and assigns the result to the field inherited from
        // the base class.
        doubleRecyclerView = DoubleRecyclerView(doubleRvView)
    }


}
