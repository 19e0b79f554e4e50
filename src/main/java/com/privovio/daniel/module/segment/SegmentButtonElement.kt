package com.privovio.daniel.module.segment

import android.view.View

import com.privovio.daniel.stockpicking.SubChartType

/**
 *
 * @property onClickListener "setOnClick" of each SelectableSegment element
 */
data class SegmentButtonElement(val subChartType: SubChartType, val onClickListener: View.OnClickListener)
