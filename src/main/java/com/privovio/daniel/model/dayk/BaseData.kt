/*
 * Supplies the single float each record contributes when a chart axis is drawn.
 */
package com.privovio.daniel.model.dayk

/**
 * 歸屬表，繪製圖表軸
 */
interface BaseData {
    fun getData(): Float
}
