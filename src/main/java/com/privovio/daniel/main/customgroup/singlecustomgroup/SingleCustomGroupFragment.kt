/*
 * Shows the stocks of one custom group on top of StockListBaseFragment. getInstance stores the
 * group's key list in the arguments, and the viewModel block hands that list to
 * SingleCustomGroupViewModel through Koin parametersOf. Tab order depends on pro status. Tapping a
 * row asks the view model for a bundle and opens StockPickingFragment in LoadFragmentActivity. The
 * hint area shows an add-stock prompt, or swaps it for a limit message while the group size is
 * above the view model's limit; that message carries an edit button that runs the callback given
 * to getInstance.
 */
package com.privovio.daniel.main.customgroup.singlecustomgroup

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.main.stocklistbase.StockListBaseFragment
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.StockData
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView.InPageType
import com.privovio.daniel.service.UserService
import com.privovio.daniel.stockpicking.StockPickingFragment

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SingleCustomGroupFragment : StockListBaseFragment<StockData>() {
    companion object {
        /**
         * The same key is used by getInstance to write the list and by the viewModel block to read
         * it back, so the two must stay in step.
         */
        private const val KEY_CUSTOM_GROUP_COMM_KEY_LIST = "KEY_CUSTOM_GROUP_NO"

        /**
         * 傳入想要顯示的股票清單
         */
        fun getInstance(customGroupCommKeyList: ArrayList<String>, action: () -> Unit): Fragment {
            val fragment = SingleCustomGroupFragment()
            val bundle = Bundle()
            // The list is stored as a Serializable ArrayList, which is why the viewModel block
            // reads it with getSerializable and a cast to ArrayList<String>.
            bundle.putSerializable(KEY_CUSTOM_GROUP_COMM_KEY_LIST, customGroupCommKeyList)
            // Kept on the instance, not in the bundle, so it is gone after the fragment is
            // recreated.
            fragment.onEditCustomGroupAction = action
            fragment.arguments = bundle
            return fragment
        }
    }

    override val viewModel: SingleCustomGroupViewModel by viewModel {
        // This block runs lazily on first access to viewModel, so the arguments must already be
        // set; getInstance sets them before returning the fragment. The safe cast yields null if
        // the arguments are missing.
        parametersOf(arguments?.getSerializable(KEY_CUSTOM_GROUP_COMM_KEY_LIST) as? ArrayList<String>)
    }

    /**
     * 當按下編輯按鈕按下時要做的事
     */
    private var onEditCustomGroupAction: (() -> Unit)? = null

    override val pageType: PageType = PageType.CUSTOM

    override val titleResourceId: Int = R.string.custom_stock_title

    /**
     * 單一自選股內不會有鎖頭的狀態
     */
    override val isLockPage: Boolean = false

    /**
     * The limit handling in initHintTextAndClickedListener only runs while this is CUSTOM_GROUP.
     */
    override var inPageType: InPageType = InPageType.CUSTOM_GROUP


    /**
     * 依是否為 pro 決定分頁按鈕的順序
     */
    override fun getTabButtons(): ArrayList<Pair<String, DisplayFieldEnum>> {
        // Checked on every call, so the order follows the current pro status. Both branches hold
        // the same six tabs and start with PRICE_AND_VOLUME_BULL; only the order of the other five
        // differs.
        return if (!UserService.getInstance().isPro) {
            arrayListOf(
                "價量分類" to DisplayFieldEnum.PRICE_AND_VOLUME_BULL,
                "營業狀況" to DisplayFieldEnum.BUSINESS,
                "均線糾結" to DisplayFieldEnum.MA_MIX,
                "籌碼分佈" to DisplayFieldEnum.CHIPS,
                "強勢排名" to DisplayFieldEnum.RANK_BULL,
                "技術分析" to DisplayFieldEnum.TECH
            )
        } else {
            arrayListOf(
                "價量分類" to DisplayFieldEnum.PRICE_AND_VOLUME_BULL,
                "強勢排名" to DisplayFieldEnum.RANK_BULL,
                "技術分析" to DisplayFieldEnum.TECH,
                "營業狀況" to DisplayFieldEnum.BUSINESS,
                "籌碼分佈" to DisplayFieldEnum.CHIPS,
                "均線糾結" to DisplayFieldEnum.MA_MIX
            )
        }
    }

    override fun setRecyclerViewItemClickedEvent(position: Int) {
        // A null bundle means the view model has no display list yet, so the tap is ignored rather
        // than opening an empty picking page.
        val bundle = viewModel.getGoToOtherPageBundle(position,pageType,isLockPage) ?: return
        startActivity(
            LoadFragmentActivity.createIntent(
                requireContext(),
                StockPickingFragment::class.java,
                bundle
            )
        )
    }

    /**
     * 更新第一行文字及點擊編輯的點擊事件
     */
    override fun initHintTextAndClickedListener() {
        // INVISIBLE, unlike GONE, keeps the line's space in the layout.
        requireView().findViewById<TextView>(R.id.nonStockInfo_firstLine_textView).visibility =
            View.INVISIBLE

        requireView().findViewById<TextView>(R.id.nonStockInfo_beforeImg_textView).text =
            "點擊"
        requireView().findViewById<ImageView>(R.id.nonStockInfo_Img)
            .setImageResource(R.drawable.btn_addstock)
        requireView().findViewById<TextView>(R.id.nonStockInfo_afterImg_textView).text =
            "新增自選股"

        /**
         * 顯示自選股上限
         * 超過上限時顯示上限提示並隱藏新增提示
         */
        if(inPageType == InPageType.CUSTOM_GROUP){
            // Bound to viewLifecycleOwner, so the observer goes away with the view. The LiveData
            // starts with the list size, so this fires once right away. The check is strictly
            // greater: with the non-pro limit of 50, a size of 50 still shows the add prompt,
            // while 51 shows the limit message.
            viewModel.liveDataCustomGroupSize.observe(viewLifecycleOwner) {
                if (it > viewModel.customGroupSizeLimitation) {
                    // The limit is passed as a string into the format placeholders of
                    // limit_custom_group_content.
                    val content =
                        requireContext().getString(R.string.limit_custom_group_content)

                    requireView().findViewById<ConstraintLayout>(R.id.custom_group_limitation_layout)
                        .findViewById<TextView>(R.id.custom_group_limit_content_textView).text =
                        String.format(content, viewModel.customGroupSizeLimitation.toString())
                    requireView().findViewById<ConstraintLayout>(R.id.custom_group_limitation_layout).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.nonStockInfo_beforeImg_textView).visibility =
                        View.GONE
                    requireView().findViewById<ImageView>(R.id.nonStockInfo_Img).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.nonStockInfo_afterImg_textView).visibility =
                        View.GONE
                } else {
                    // The observer can fire more than once, so each branch sets all four views
                    // explicitly; this lets the screen switch back to the add prompt after the
                    // size drops.
                    requireView().findViewById<ConstraintLayout>(R.id.custom_group_limitation_layout).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.nonStockInfo_beforeImg_textView).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.nonStockInfo_Img).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.nonStockInfo_afterImg_textView).visibility =
                        View.VISIBLE
                }
            }

            //編輯自選股按鈕
            requireView().findViewById<ConstraintLayout>(R.id.custom_group_limitation_layout)
                .findViewById<TextView>(R.id.edit_custom_group_button_textView).setOnClickListener {
                    // The button sits inside custom_group_limitation_layout, so it is only visible
                    // while the limit message is shown. If no action was set, a tap does nothing.
                    onEditCustomGroupAction?.invoke()
                }
        }
    }

    override fun initDoubleRecyclerView() {
        // Always built with CUSTOM_GROUP, whatever value inPageType holds.
        doubleRecyclerView =
            DoubleRecyclerView(
                this.requireView().findViewById(R.id.double_recyclerView),
                InPageType.CUSTOM_GROUP
            )
    }
}
