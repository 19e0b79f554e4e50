/*
 * Lays out advanced filter conditions as one flat RecyclerView list grouped by section. Each
 * section adds a heading cell, an empty heading cell, its condition cells, and a blank padding
 * cell when it has an odd number of conditions, so every section has an even cell count. The init
 * block builds position maps once, and getItemViewType and onBindViewHolder look positions up in
 * them. Tapping an unlocked switch writes to mUserFilterList, saves it, and reports a new
 * matching-stock count; for non-pro users, tapping a locked cell fires the lock and tag callbacks
 * instead. saveChangeCondition ends the session by saving either the edited list or the list
 * loaded at construction.
 */
package com.privovio.daniel.main.bearbullpage.settingpage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.privovio.daniel.R
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.model.variable.FilterCondition
import com.privovio.daniel.model.variable.UserFilterList
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.service.UserService

/**
 * 進階篩選 條件指數排列 Adapter
 */
class BearBullFilterSettingAdapter(
    private val mData: ArrayList<BearBullFilterSettingLayout>,
    private val mUserFilterList: UserFilterList,
    private val pageCondition: ArrayList<FilterCondition>,
    private val page: MainFunEnum,
    private val groupCommKeySet: Set<String>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        val TAG = "BearBullFilterSettingAdapter"
    }

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them; Double marks
     * condition cells that take a full row.
     */
    enum class ViewType(val value: Int) {
        TITLE(0),
        Condition(1),
        Blank(-1),
        Double(2)
    }

    /**
     * index always equals the map key it is stored under.
     */
    data class TitleData(val title: String, val index: Int)
    /**
     * Holds both the section heading positions and the empty heading position that follows each
     * one.
     */
    private val mTitleMap: HashMap<Int, TitleData> = hashMapOf()
    /**
     * Every position here also has a CONDITION_NULL placeholder in mConditionMap, so
     * getItemViewType must check this map before falling back to Condition.
     */
    private val mBlankMap: HashMap<Int, TitleData> = hashMapOf()
    private val mConditionMap: HashMap<Int, BearBullFilterSettingLayout.Condition> = hashMapOf()
    /**
     * A subset of mConditionMap positions, taken from the section whose typeName matches the
     * literal in init.
     */
    private val mDoubleConditionMap: HashMap<Int, BearBullFilterSettingLayout.Condition> = hashMapOf()
    private var mSize: Int = 0
    private val auth = AuthManager.getAuthFromCache()

    /**
     * Loaded when the adapter is built; saveChangeCondition(false) saves it back to discard switch
     * changes, which onClickSwitch has already saved.
     */
    private val mInitUserFilterList = FilterConditionModule.getUserFilterList(false, page)

    /**
     * These callbacks stay null until their setters run, and every call site uses ?.invoke, so
     * unset callbacks are skipped.
     */
    private var lockClickEvent: ((String) -> Unit)? = null
    private var filterConditionTag: ((FilterCondition) -> Unit)? = null
    private var filterConditionAction: ((Int) -> Unit)? = null

    init {
        // Example: a first section with 3 conditions fills positions 0 (heading), 1 (empty
        // heading), 2 to 4 (conditions) and 5 (padding), so the next section starts at 6.
        var index = 0
        mData.forEach { layout ->
            mTitleMap[index++] = TitleData(layout.typeName, index - 1)
            mTitleMap[index++] = TitleData("", index - 1)
            layout.conditionList?.forEach { condition ->
                if(layout.typeName == "企業營收"){
                    mDoubleConditionMap[index] = condition
                }
                mConditionMap[index++] = condition
            }
            // Padding keeps the count even, for example 3 conditions become 4 cells.
            if (layout.conditionList!!.size % 2 != 0) {
                mConditionMap[index] = BearBullFilterSettingLayout.Condition(FilterCondition.CONDITION_NULL)
                mBlankMap[index++] = TitleData("", index - 1)
            }
        }
        // Equals the number of positions filled, which getItemCount reports.
        mSize = index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder
        val layoutInflater = parent.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        when (viewType) {
            ViewType.TITLE.value -> {
                val view = layoutInflater.inflate(R.layout.layout_bear_bull_filter_segement_title, parent, false)
                val layoutParams = view.layoutParams
                viewHolder = SectionViewHolder(view)
            }
            ViewType.Blank.value -> {
                val view = layoutInflater.inflate(R.layout.item_bear_bull_filter_button, parent, false)
                viewHolder = BlankViewHolder(view)
            }
            ViewType.Double.value -> {
                val view = layoutInflater.inflate(R.layout.item_bear_bull_filter_button, parent, false)
                val layoutParams = view.layoutParams
                // Span size can only be set once the view has StaggeredGridLayoutManager layout
                // params, so this runs just before the first draw.
                view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                            // Inside this branch the comparison is always true, so Double cells
                            // are always made full span.
                            layoutParams.setFullSpan(viewType == ViewType.Double.value)
                            view.layoutParams = layoutParams
                            (parent as RecyclerView).layoutManager!!.let {
                                (it as StaggeredGridLayoutManager).invalidateSpanAssignments()
                            }
                        }
                        // The listener removes itself, so the span is set once per created view
                        // and not on every frame.
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                })
                viewHolder = ConditionViewHolder(view, page, groupCommKeySet)
            }
            ViewType.Condition.value -> {
                val view = layoutInflater.inflate(R.layout.item_bear_bull_filter_button, parent, false)
                viewHolder = ConditionViewHolder(view, page, groupCommKeySet)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_bear_bull_filter_button, parent, false)
                viewHolder = ConditionViewHolder(view, page, groupCommKeySet)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return mSize
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Headings are checked first, then padding, then Double; any other position is treated
            // as a condition.
            mTitleMap.contains(position) -> {
                ViewType.TITLE.value
            }

            mBlankMap.contains(position) -> {
                ViewType.Blank.value
            }

            mDoubleConditionMap.contains(position) -> {
                ViewType.Double.value
            }

            else -> {
                ViewType.Condition.value
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.TITLE.value -> {
                val titleData = mTitleMap[position]
                val sectionViewHolder = holder as SectionViewHolder
                sectionViewHolder.setSectionText(titleData?.title)
            }
            ViewType.Blank.value -> {
                // No binding is needed because the holder hid all its views when it was created.
                val conditionViewHolder = holder as BlankViewHolder
            }
            else -> {
                val conditionViewHolder = holder as ConditionViewHolder
                // A position without a condition leaves the recycled holder as it was.
                val conditionData = mConditionMap[position] ?: return

                val isPro = UserService.getInstance().isPro
                // Holders are recycled, so the listener from an earlier binding, which captured a
                // different condition, is removed before rebinding.
                conditionViewHolder.clearSwitchListener()
                // Locked conditions stay unusable for non-pro users even if they are marked
                // checked.
                if (isPro.not() && conditionData.conditionField.isLocked) {
                    conditionViewHolder.setLockedItem(conditionData, View.OnClickListener {
                        lockClickEvent?.invoke(conditionData.conditionField.showText)
                        filterConditionTag?.invoke(conditionData.conditionField)
                    })
                } else {
                    // The new state is the inverse of the switch's current selection, so a
                    // selected switch passes false.
                    conditionViewHolder.setUnlockedItem(conditionData, View.OnClickListener { view ->
                        onClickSwitch(conditionData, !view.isSelected)
                    })
                }
            }
        }
    }

    /**
     * 點條件內switch
     * @param conditionData 點選的條件
     * @param isCheck 是否勾選
     */
    private fun onClickSwitch(conditionData: BearBullFilterSettingLayout.Condition, isCheck: Boolean) {
        // Conditions are keyed by conditionField.value and stored as "1" when checked and "0" when
        // not.
        val map = mUserFilterList.allConditions!!
        map[conditionData.conditionField.value] = if (isCheck) "1" else "0"
        // The change is saved right away, so cancelling depends on saveChangeCondition(false)
        // writing the initial list back.
        mUserFilterList.saveFilterList(false, page)
        conditionData.isCheck = isCheck
        // The whole list is rebound so that both the title text and the switch show the new
        // isCheck.
        notifyDataSetChanged()
        filterConditionAction?.invoke(getFilterCount())
    }

    /**
     * Reads the list back with getUserFilterList(true, page) after the save and returns how many
     * stocks pass it together with pageCondition and groupCommKeySet.
     */
    private fun getFilterCount(): Int {
        var currentUserFilterList = FilterConditionModule.getUserFilterList(true, page)
        return FilterConditionModule.getInstance().getFilterStockList(
            currentUserFilterList,
            pageCondition,
            groupCommKeySet
        ).size
    }

    fun setLockClickEvent(func: (String) -> Unit) {
        this.lockClickEvent = func
    }

    fun setClickFilterCondition(func: (FilterCondition) -> Unit) {
        this.filterConditionTag = func
    }

    fun setFilterCountAction(func: (Int) -> Unit) {
        this.filterConditionAction = func
    }

    /**
     * 關閉set水位指數
     * @param isConfirm 需沒有確定之條件,需還原為當時條件
     */
    fun saveChangeCondition(isConfirm: Boolean) {
        // Confirming saves the list as edited; cancelling overwrites it with the list loaded at
        // construction.
        if (isConfirm) {
            // 寫入UserFilterList 條件狀態
            mUserFilterList.saveFilterList(false, page)
        } else { // 捨棄變更
            mInitUserFilterList.saveFilterList(false, page)
        }
    }

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val segmentTextView: TextView = itemView.findViewById(R.id.filter_section_title_textView)

        /**
         * A null title leaves the previous text in place.
         */
        fun setSectionText(text: String?) {
            text ?: return
            segmentTextView.text = text
        }
    }

    /**
     * Hides the title, switch and lock views when created; this holder is only created for Blank
     * positions, so they are never shown.
     */
    class BlankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val conditionTitleTextView = itemView.findViewById<TextView>(R.id.filter_condition_textView).apply {
            visibility = View.GONE
        }
        val conditionSwitch = itemView.findViewById<ImageView>(R.id.filter_condition_switch).apply {
            visibility = View.GONE
        }

        val lockConditionImageView = itemView.findViewById<ImageView>(R.id.lock_switch_imageView).apply {
            visibility = View.GONE
        }
    }

    class ConditionViewHolder(itemView: View, private val page: MainFunEnum, private val groupCommKeySet: Set<String>?) : RecyclerView.ViewHolder(itemView) {

        private val conditionTitleTextView = itemView.findViewById<TextView>(R.id.filter_condition_textView)
        private val conditionSwitch = itemView.findViewById<ImageView>(R.id.filter_condition_switch)

        private val lockConditionImageView = itemView.findViewById<ImageView>(R.id.lock_switch_imageView)

        /**
         * The lock icon and the switch share one listener, and the switch shows off whatever
         * isCheck is.
         */
        fun setLockedItem(conditionData: BearBullFilterSettingLayout.Condition, listener: View.OnClickListener) {
            conditionTitleTextView?.isSelected = false
            conditionTitleTextView?.text = conditionData.conditionName
            lockConditionImageView?.visibility = View.VISIBLE
            lockConditionImageView?.setOnClickListener(listener)
            conditionSwitch?.setOnClickListener(listener)
            conditionSwitch?.isSelected = false
        }

        fun setUnlockedItem(conditionData: BearBullFilterSettingLayout.Condition, listener: View.OnClickListener) {

            lockConditionImageView?.visibility = View.GONE
            conditionTitleTextView?.text = conditionData.conditionName
            conditionTitleTextView?.isSelected = conditionData.isCheck

            // The listener is detached while the selection state changes and reattached
            // afterwards.
            conditionSwitch?.setOnClickListener(null)
            conditionSwitch?.isSelected = conditionData.isCheck
            conditionSwitch?.setOnClickListener(listener)

            // Set back to true every time the holder is bound as unlocked.
            conditionSwitch?.isEnabled = true
        }

        fun clearSwitchListener() {
            conditionSwitch?.setOnClickListener(null)
        }

    }
}
