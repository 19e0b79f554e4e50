/*
 * Shows the stocks of one custom group on top of StockListBaseFragment, which calls the overrides
 * here to fill in tabs, hints, row clicks and the double list. getInstance stores the group's key
 * list in the arguments and the edit callback on the instance. The Koin-supplied view model reads
 * that list back when it is first accessed. Row taps ask the view model for a bundle and open the
 * stock-picking screen with it. A size observer shows or hides a banner once the group passes its
 * limit, and the banner lets the user jump to editing the group.
 */
package com.privovio.apptemplate.main.customgroup.singlecustomgroup

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.LoadFragmentActivity
import com.privovio.apptemplate.main.stocklistbase.StockListBaseFragment
import com.privovio.apptemplate.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.apptemplate.moduleview.doublerecyclerview.DoubleRecyclerView.InPageType
import com.privovio.apptemplate.stockpicking.StockPickingFragment
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.PageType
import com.privovio.model.StockData
import com.privovio.module.AuthManager
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class SingleCustomGroupFragment: StockListBaseFragment<StockData>() {
    //<editor-fold desc="Key">
    companion object{
        /**
         * The stored string differs from the constant's name; what matters is only that the same
         * constant is used for both put and get.
         */
        private const val KEY_CUSTOM_GROUP_COMM_KEY_LIST = "KEY_CUSTOM_GROUP_NO"

        fun getInstance(
            customGroupCommKeyList : ArrayList<String>,
            action: () -> Unit): Fragment {
            return SingleCustomGroupFragment().apply {
                val bundle = Bundle().apply {
                    putSerializable(KEY_CUSTOM_GROUP_COMM_KEY_LIST , customGroupCommKeyList)
                }
                arguments = bundle
                onEditCustomGroupAction = action
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Variable">
    /**
     * Kept on the instance, not in the arguments, so a re-created fragment has none.
     */
    private var onEditCustomGroupAction: (() -> Unit)? = null

    /**
     * 鎖頁功能 (目前沒有用到)
     */
    private var lockPage = false
    @Suppress("PropertyName")
    override val pageType: PageType
        get() = PageType.CUSTOM

    @Suppress("PropertyName")
    override val titleResourceId: Int
        get() = R.string.custom_stock_title

    override val isLockPage: Boolean
        get() = lockPage

    /**
     * Reads the cached auth on every call, so the tab set follows whatever is cached at that
     * moment. Free accounts get the bear variant of the ranking tab and a different order; others
     * get the bull ranking tab in second place.
     */
    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> = when (AuthManager.getAuthFromCache().isFree) {
        true -> {
            arrayListOf(
                Pair(
                    "價量分類",
                    DisplayFieldEnum.PRICE_AND_VOLUME_BULL
                ),
                Pair("營業狀況", DisplayFieldEnum.BUSINESS),
                Pair("均線糾結", DisplayFieldEnum.MA_MIX),
                Pair("籌碼分佈", DisplayFieldEnum.CHIPS),
                Pair(
                    "強勢排名",
                    DisplayFieldEnum.RANK_BEAR
                ),
                Pair("技術分析", DisplayFieldEnum.TECH)
            )
        }
        false -> {
            arrayListOf(
                Pair(
                    "價量分類",
                    DisplayFieldEnum.PRICE_AND_VOLUME_BULL
                ),
                Pair(
                    "強勢排名",
                    DisplayFieldEnum.RANK_BULL
                ),
                Pair("技術分析", DisplayFieldEnum.TECH),
                Pair("營業狀況", DisplayFieldEnum.BUSINESS),
                Pair("籌碼分佈", DisplayFieldEnum.CHIPS),
                Pair("均線糾結", DisplayFieldEnum.MA_MIX)
            )
        }
    }

    /**
     * Decides whether initHintTextAndClickedListener wires up the group-size banner; only
     * CUSTOM_GROUP does.
     */
    override var inPageType: InPageType = InPageType.CUSTOM_GROUP

    //<editor-fold desc="ViewModel">
    private val viewModel : SingleCustomGroupViewModel by lazy { getViewModel<SingleCustomGroupViewModel>(parameters = {
        val customGroupKeyList = arguments?.getSerializable(KEY_CUSTOM_GROUP_COMM_KEY_LIST) as? ArrayList<String>
        parametersOf(customGroupKeyList)
    }) }

    /**
     * The view model is created lazily on the first call and takes the key list from the
     * arguments. A missing or mistyped entry becomes null through the safe cast and is still
     * passed to Koin, so this fragment should be created through getInstance.
     */
    override fun getViewModel(): SingleCustomGroupViewModel {
        return viewModel
    }
    //</editor-fold>

    override fun setRecyclerViewItemClickedEvent(position: Int) {
        // A null bundle from the view model means nothing is opened for that row.
        val bundle = viewModel.getGoToOtherPageBundle(position , pageType, isLockPage)
        bundle?.let {
            startActivity(
                LoadFragmentActivity.createIntent(
                    requireContext(),
                    StockPickingFragment::class.java,
                    it
                )
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initHintTextAndClickedListener() {
        requireView().findViewById<TextView>(R.id.nonStockInfo_firstLine_textView).apply{
            visibility = View.INVISIBLE
        }

        requireView().findViewById<TextView>(R.id.nonStockInfo_beforeImg_textView).apply {
            text = "點擊"
        }

        requireView().findViewById<ImageView>(R.id.nonStockInfo_Img).apply {
            setImageResource(R.drawable.btn_addstock)
        }

        requireView().findViewById<TextView>(R.id.nonStockInfo_afterImg_textView).apply {
            text = "新增自選股"
        }

        if (inPageType == InPageType.CUSTOM_GROUP){
            // Observing with viewLifecycleOwner ties the observer to the view, so it stops
            // receiving updates once the view is destroyed.
            viewModel.getLiveDataCustomGroupSize().observe(viewLifecycleOwner, Observer {
                // The banner is shown only when the size is strictly above the limit, with the
                // limit substituted into the message's format placeholder. With a limit of 50, a
                // group of 50 stocks hides the banner and a group of 51 shows it.
                if (it > viewModel.getCustomGroupSizeLimitation()){
                    val text = requireContext().getString(R.string.limit_custom_group_content)
                    requireView().findViewById<ConstraintLayout>(R.id.custom_group_limitation_layout).findViewById<TextView>(R.id.custom_group_limit_content_textView).text = String.format(text , viewModel.getCustomGroupSizeLimitation().toString())
                    requireView().findViewById<ConstraintLayout>(R.id.custom_group_limitation_layout).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.custom_group_limitation_layout).visibility = View.GONE
                }
            })

            requireView().findViewById<ConstraintLayout>(R.id.custom_group_limitation_layout).findViewById<TextView>(R.id.edit_custom_group_button_textView).setOnClickListener {
                // After the fragment is re-created the callback is null, so the tap does nothing.
                onEditCustomGroupAction?.invoke()
            }
        }
    }

    override fun initDoubleRecyclerView() {
        // Always builds the list in CUSTOM_GROUP mode, regardless of inPageType.
        setDoubleRecyclerView(DoubleRecyclerView(requireView().findViewById<View>(R.id.double_recyclerView), InPageType.CUSTOM_GROUP))
    }
}
