/*
 * Builds a row of segment tabs inside an inflated layout and tracks which tab is selected. genTabs
 * must run first: it rebuilds baseTextViewList and the container's children, choosing a first,
 * middle or last tab class by index. setTabSelect, setPositionSelect and the tap handlers each
 * clear every tab through cancelAllElementSelectedFalse before marking one, so a new choice
 * replaces the previous one.
 */
package com.privovio.daniel.module.segment

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.daniel.R

class SelectableSegment : ConstraintLayout {

    enum class IndexPosition {
        FirstIndex,
        MidIndex,
        LastIndex
    }

    /**
     * Holds the tabs from the last genTabs call, in display order; the selection methods act only
     * on this list.
     */
    private val baseTextViewList = mutableListOf<BaseTextView>()

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.selectable_segment_bar, this)
        // The tabs cannot take focus.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    fun genTabs(tabList: List<SegmentButtonElement>) {
        val size = tabList.size
        val oldContainer = findViewById<LinearLayout>(R.id.segment_button_container_linear_layout)
        // Only views added by the previous call are removed, so any other children of the
        // container stay.
        baseTextViewList.forEach { oldContainer.removeView(it) }
        baseTextViewList.clear()
        for ((index, item) in tabList.withIndex()) {
            // when takes the first matching branch. With 3 tabs the positions are First, Mid,
            // Last; with 2 they are First and Last. A single tab is both index 0 and size - 1, so
            // it becomes First.
            val indexPosition = when (index) {
                0 -> IndexPosition.FirstIndex
                size - 1 -> IndexPosition.LastIndex
                else -> IndexPosition.MidIndex
            }
            val baseTextView = genTextView(item, indexPosition)
            baseTextViewList.add(baseTextView)
            val container = findViewById<LinearLayout>(R.id.segment_button_container_linear_layout)
            container.addView(baseTextView)
        }
    }

    fun setTabSelect(tag: String) {
        cancelAllElementSelectedFalse()
        val size = baseTextViewList.size
        for (i in 0 until size) {
            val baseTextView = baseTextViewList[i]
            // Every tab whose text equals tag is selected; if none matches, all tabs end up
            // unselected.
            if (baseTextView.text == tag) {
                baseTextView.isSelected = true
            }
        }
    }

    fun setPositionSelect(position: Int) {
        cancelAllElementSelectedFalse()
        // position must be in 0 until the tab count, or the list lookup throws.
        baseTextViewList[position].isSelected = true
    }

    private fun cancelAllElementSelectedFalse() {
        val size = baseTextViewList.size
        for (i in 0 until size) {
            baseTextViewList[i].isSelected = false
        }
    }

    private fun genTextView(segmentButtonElement: SegmentButtonElement, indexPosition: IndexPosition): BaseTextView {
        return when (indexPosition) {
            IndexPosition.FirstIndex -> {
                FirstIndexTextView(context).apply {
                    text = segmentButtonElement.subChartType.getText()
                    // Clears the other tabs, runs the caller's listener, then marks the tapped
                    // view, so the listener still sees it unselected.
                    setOnClickListener {
                        cancelAllElementSelectedFalse()
                        segmentButtonElement.onClickListener.onClick(it)
                        it.isSelected = true
                    }
                }
            }
            IndexPosition.MidIndex -> {
                MidIndexTextView(context).apply {
                    setOnClickListener {
                        cancelAllElementSelectedFalse()
                        segmentButtonElement.onClickListener.onClick(it)
                        it.isSelected = true
                    }
                    text = segmentButtonElement.subChartType.getText()
                }
            }
            IndexPosition.LastIndex -> {
                LastIndexTextView(context).apply {
                    setOnClickListener {
                        cancelAllElementSelectedFalse()
                        // Unlike the first and middle tabs, this tab is marked selected before the
                        // caller's listener runs.
                        it.isSelected = true
                        segmentButtonElement.onClickListener.onClick(it)
                    }
                    text = segmentButtonElement.subChartType.getText()
                }
            }
        }
    }
}
