/*
 * Backs a RecyclerView grid of filter switches for one page, built from the sections in mData. The
 * init block lays each section out as flat positions: a title, an empty cell beside it, its
 * conditions, and a padding cell when the count is odd. The maps it builds drive getItemViewType
 * and onBindViewHolder. Toggling an unlocked switch writes "1" or "0" into mUserFilterList, saves
 * it and reports a fresh stock count through the count callback. saveChangeCondition either keeps
 * those edits or writes back the list loaded when the adapter was built.
 */
package com.privovio.apptemplate.main.bearbullpage.settingpage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.privovio.apptemplate.R
import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.model.variable.FilterCondition
import com.privovio.model.variable.UserFilterList
import com.privovio.module.AuthManager
import com.privovio.module.FilterConditionModule

class BearBullFilterSettingAdapter(private val mData: ArrayList<BearBullFilterSettingLayout>,
                                   private val mUserFilterList: UserFilterList,
                                   private val pageCondition: ArrayList<FilterCondition>,
                                   private val page: MainFunEnum,
                                   private val groupCommKeySet: Set<String>?)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


  /**
   * Holds the positions of section titles and of the empty cell after each title; the TitleData
   * index repeats the key.
   */
  private val mTitleMap: HashMap<Int, TitleData> = HashMap()
  /**
   * Holds the positions of padding cells added after a section with an odd number of conditions.
   */
  private val mBlankMap: HashMap<Int, TitleData> = HashMap()
  /**
   * Maps every non-title position to its condition, including the CONDITION_NULL placeholders at
   * padding positions.
   */
  private val mConditionMap: HashMap<Int, BearBullFilterSettingLayout.Condition> = HashMap()
  /**
   * Marks positions whose section is named "企業營收"; these are also in mConditionMap and are drawn
   * full span.
   */
  private val mDoubleConditionMap: HashMap<Int, BearBullFilterSettingLayout.Condition> = HashMap()
  /**
   * Total position count, fixed once the init block has run.
   */
  private var mSize: Int = 0
  private var filterConditionAction: ((Int) -> Unit)? = null //告知filter變更
  private var filterConditionTag: ((FilterCondition) -> Unit)? = null //點擊FilterCondition
  private var lockClickEvent: ((String) -> Unit)? = null //僅管理lock點擊事件
  /**
   * Read once at construction, so a later change of auth does not affect locking until a new
   * adapter is made.
   */
  private val auth = AuthManager.getAuthFromCache()
  /**
   * List loaded at construction; saveChangeCondition(false) saves it back to undo the toggles made
   * since.
   */
  private val mInitUserFilterList: UserFilterList =  FilterConditionModule.getUserFilterList(false,page)

  companion object {
    val TAG: String = "BearBullFilterSettingAdapter"
  }

  init {

    // For example, a section with 3 conditions takes position 0 (title), 1 (empty), 2 to 4
    // (conditions) and 5 (padding), so the next section starts at 6. Each section therefore uses
    // an even number of positions.
    var c = 0
    mData.forEach { layout ->

      mTitleMap[c] = TitleData(layout.typeName, c++)

      //empty cell beside the section title
      mTitleMap[c] = TitleData("", c++)

      layout.conditionList?.forEach { condition ->

        if (layout.typeName == "企業營收") mDoubleConditionMap[c] = condition

        mConditionMap[c++] = condition
      }

      if (layout.conditionList!!.size % 2 != 0) {

        // Placeholder only; getItemViewType reports Blank for this position first, so
        // onBindViewHolder never binds this condition.
        mConditionMap[c] = BearBullFilterSettingLayout.Condition(
                FilterCondition.CONDITION_NULL)
        mBlankMap[c] = TitleData("", c++)

      }
    }

    mSize = c
  }

  enum class ViewType(val value: Int) {
    TITLE(0),
    Condition(1),
    Blank(-1),
    Double(2)
  }

  /**
   * The TITLE, Blank and Double types inflate their own holders. Condition and any other value
   * fall through to the default ConditionViewHolder below.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context: Context? = parent.context
    val inflater =
        context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    when (viewType) {
      ViewType.TITLE.value -> {

        val view = inflater.inflate(R.layout.layout_bear_bull_filter_segement_title,
                parent, false);

        val layoutParams = view.layoutParams

        return SectionViewHolder(view)
      }
      ViewType.Blank.value -> {

        val view = inflater
            .inflate(R.layout.item_bear_bull_filter_button,
                parent, false);

        return BlankViewHolder(view)
      }
      ViewType.Double.value -> {
        val view = inflater
            .inflate(R.layout.item_bear_bull_filter_button,
                parent, false);

        val layoutParams = view.layoutParams

        // The staggered layout params are only usable once the view is attached, so the full-span
        // switch waits for the first pre-draw. The listener then removes itself, so it runs once
        // per created view.
        view.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
              override fun onPreDraw(): Boolean {
                if (layoutParams is StaggeredGridLayoutManager
                        .LayoutParams) {

                  // Always true in this branch. invalidateSpanAssignments then makes the layout
                  // manager re-place items around the full-span cell.
                  layoutParams.isFullSpan = viewType == ViewType.Double.value

                  view.layoutParams = layoutParams
                  ((parent as RecyclerView)
                      .layoutManager as StaggeredGridLayoutManager)
                      .invalidateSpanAssignments()
                }
                view.viewTreeObserver.removeOnPreDrawListener(this)
                return true
              }
            })

        return ConditionViewHolder(view, page,groupCommKeySet)
      }
    }

    val view = inflater
        .inflate(R.layout.item_bear_bull_filter_button,
            parent, false);

    return ConditionViewHolder(view, page ,groupCommKeySet)
  }

  override fun getItemCount(): Int {
    return mSize
  }

  /**
   * The order of checks matters. Padding positions are also in mConditionMap, so Blank must be
   * tested before falling through to Condition.
   */
  override fun getItemViewType(position: Int): Int {
    if (mTitleMap.containsKey(position)) {
      return ViewType.TITLE.value
    }
    if (mBlankMap.containsKey(position)) {
      return ViewType.Blank.value
    }
    if (mDoubleConditionMap.containsKey(
            position)) {
      return ViewType.Double.value
    }
    return ViewType.Condition.value
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val type = getItemViewType(position)
    if (type == ViewType.TITLE.value) {
      val data = mTitleMap[position]
      val titleHolder = holder as SectionViewHolder
      titleHolder.setSectionText(data?.title)
    } else if (type == ViewType.Blank.value) {
      val blankHolder = holder as BlankViewHolder
    } else {
      val conditionHolder = holder as ConditionViewHolder
      // A position with no condition leaves the holder as it was last bound.
      mConditionMap[position]?.let { conditionData ->
        when (auth.isFree && conditionData.conditionField.isLocked) {
          false -> { //非鎖住狀態(開通VIP 或 非收費條件)

            // Cleared before rebinding so that a recycled holder cannot fire for the condition it
            // showed before.
            conditionHolder.clearSwitchListener()
            conditionHolder.setUnlockedItem(conditionData,object :View.OnClickListener {
              override fun onClick(view: View) {
                // The switch's selected state mirrors isCheck, so negating it turns each click
                // into a toggle.
                onClickSwitch(conditionData,!view.isSelected)
              }
            })
          }
          true -> { //鎖住狀態 (未開通VIP 且 選到收費條件)
            conditionHolder.clearSwitchListener()
            conditionHolder.setLockedItem(conditionData,object :View.OnClickListener {
              override fun onClick(view: View) {
                // A locked click only reports the field to the two callbacks; no filter state
                // changes.
                lockClickEvent?.invoke(conditionData.conditionField.showText)
                filterConditionTag?.invoke(conditionData.conditionField)
              }
            })

          }
        }
      }
    }
  }

  class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val segmentTextView: TextView

    init {
      segmentTextView =
          view.findViewById(R.id.filter_section_title_textView)
    }

    fun setSectionText(text: String?) {
      text?.let { segmentTextView.text = it }
    }
  }

  class ConditionViewHolder(view: View ,
                            private val page : MainFunEnum,
                            private val groupCommKeySet: Set<String>?) : RecyclerView.ViewHolder(view) {
    private val conditionTitleTextView: TextView? = view.findViewById(
        R.id.filter_condition_textView)
    private val conditionSwitch: ImageView? = view.findViewById(R.id.filter_condition_switch)
    private val lockConditionImageView: ImageView? = view.findViewById(R.id.lock_switch_imageView)

    /**
     * Shows the lock icon and an unselected title and switch, and routes clicks on both the icon
     * and the switch to the same listener.
     */
    fun setLockedItem(conditionData: BearBullFilterSettingLayout.Condition,listener1 : View.OnClickListener){
      conditionTitleTextView?.apply {
        isSelected = false
      }
      conditionTitleTextView?.apply {
        text = conditionData.conditionName
      }

      lockConditionImageView?.apply {
        visibility = View.VISIBLE
      }

      lockConditionImageView?.apply {
        setOnClickListener(listener1)
      }

      conditionSwitch?.apply {
        setOnClickListener(listener1)
      }

      conditionSwitch?.apply {
        isSelected = false
      }

    }

    /**
     * Hides the lock icon and reflects isCheck in the title and switch. The old listener is
     * dropped before the new one is set.
     */
    fun setUnlockedItem(conditionData: BearBullFilterSettingLayout.Condition,listener1 : View.OnClickListener
            ){
      lockConditionImageView?.apply {
        this.visibility = View.GONE
      }

      conditionTitleTextView?.apply {
        text = conditionData.conditionName
      }

      conditionTitleTextView?.apply {
        isSelected = conditionData.isCheck
      }

      conditionSwitch?.apply {
        setOnClickListener(null)
      }

      conditionSwitch?.apply {
        isSelected = conditionData.isCheck
      }

      conditionSwitch?.apply {
        setOnClickListener(listener1)
      }

      conditionSwitch?.apply {
        isEnabled = true
      }
    }

    fun clearSwitchListener(){
      conditionSwitch?.apply {
        setOnClickListener(null)
      }
    }



  }

  /**
   * All three children are hidden at creation, so the cell fills a grid slot but shows nothing.
   */
  class BlankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val conditionTitleTextView: TextView = view.findViewById<TextView>(
        R.id.filter_condition_textView).apply {
      this.visibility = View.GONE
    }
    val conditionSwitch: ImageView = view.findViewById<ImageView>(R.id.filter_condition_switch).apply {
      this.visibility = View.GONE
    }
    val lockConditionImageView: ImageView = view.findViewById<ImageView>(R.id.lock_switch_imageView).apply {
      this.visibility = View.GONE
    }

  }

  data class TitleData(val title: String, val index: Int)


  /**
   * Stores the choice under the field's value key and persists it before updating the model.
   * notifyDataSetChanged then redraws every cell. Last, the callback receives the new count.
   */
  private fun onClickSwitch(conditionData: BearBullFilterSettingLayout.Condition, isCheck: Boolean) {
    mUserFilterList.allConditions!![conditionData.conditionField.value] = if (isCheck) "1" else "0"
    mUserFilterList.saveFilterList(false,page)
    conditionData.isCheck = isCheck
    notifyDataSetChanged()
    filterConditionAction?.invoke(getFilterCount())
  }

  /**
   * Reloads the user list from FilterConditionModule rather than using mUserFilterList, and counts
   * the stocks getFilterStockList returns for this page's conditions and group keys.
   */
  private fun getFilterCount(): Int {
    val userFilter = FilterConditionModule.getUserFilterList(true,page)
    return FilterConditionModule.getInstance().getFilterStockList(userFilter, pageCondition,groupCommKeySet).size
  }

  //僅管理lock點擊事件
  fun setLockClickEvent(func: ((String) -> Unit)) {
    lockClickEvent = func
  }

  //點擊FilterCondition
  fun setClickFilterCondition(func: ((FilterCondition) -> Unit)){
    filterConditionTag = func
  }

  //告知filter變更
  fun setFilterCountAction(func: ((Int) -> Unit)){
    filterConditionAction = func
  }

  //存入使用者變更的Filter
  fun saveChangeCondition(isConfirm: Boolean){
    when(isConfirm){
      true -> mUserFilterList.saveFilterList(false,page)
      else -> mInitUserFilterList.saveFilterList(false,page)
    }
  }



}
