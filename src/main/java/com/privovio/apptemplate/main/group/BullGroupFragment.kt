/*
 * Configures the shared stock list screen for the bull group page. It mirrors the bear page with
 * page type BULL and a single GROUP_BULL tab, and Koin builds the GroupViewModel with that page
 * type. After the base tab setup, it hides the outer card, pins the top guideline to 0 and makes
 * the no-stock hint invisible. Tapping a row always starts LoadFragmentActivity with
 * SingleGroupFragment, passing the bundle the view model returns for that position.
 */
package com.privovio.apptemplate.main.group

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.main.group.singlegroup.SingleGroupFragment
import com.privovio.apptemplate.main.stocklistbase.StockListBaseFragment
import com.privovio.apptemplate.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.GroupData
import com.privovio.model.PageType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BullGroupFragment : StockListBaseFragment<GroupData>() {

    companion object {
        fun newInstance(): BullGroupFragment {
            return BullGroupFragment()
        }
    }

    override val titleResourceId = R.string.bull_monitor_titlele
    override var isLockPage: Boolean = false
    override val inPageType = DoubleRecyclerView.InPageType.UNDEFINED
    override val pageType: PageType = PageType.BULL
    /**
     * The parameters lambda is evaluated when the view model is first resolved, reading the fixed
     * BULL page type.
     */
    override val viewModel: GroupViewModel by viewModel(parameters = {parametersOf(pageType)})

    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> {
        // One tab with an empty label.
        return arrayListOf(
            Pair("", DisplayFieldEnum.GROUP_BULL),
        )
    }

    override fun initTabButtons() {
        // The base setup runs first, then the outer card is removed and the guideline moved to the
        // top edge so the list starts there.
        super.initTabButtons()
        requireView().findViewById<CardView>(R.id.outside_card_view).visibility = View.GONE
        requireView().findViewById<Guideline>(R.id.top_guideline).setGuidelinePercent(0.0f)
    }

    override fun setRecyclerViewItemClickedEvent(position: Int) {
        // The bundle is built from the row position, the page type and isLockPage, which is false
        // for this page.
        val goToOtherPageBundle = viewModel.getGoToOtherPageBundle(position, pageType, isLockPage)
        startActivity(LoadFragmentActivity.createIntent(requireContext(), SingleGroupFragment::class.java, goToOtherPageBundle))
    }

    override fun initHintTextAndClickedListener() {
        // INVISIBLE keeps the hint container's layout space while hiding it.
        requireView().findViewById<ConstraintLayout>(R.id.nonStockInfo_container_layout).visibility = View.INVISIBLE
    }

    override fun initDoubleRecyclerView() {
        // Wraps the double_recyclerView view and hands it to the base class.
        setDoubleRecyclerView(DoubleRecyclerView(requireView().findViewById<View>(R.id.double_recyclerView) as View))
    }
}
