package com.privovio.daniel.stockpicking

import androidx.fragment.app.Fragment

/**
 * StockPicking constants implement this interface, and several of them ignore isLocked in
 * createFragment.
 */
interface StockPickingMethod {
    /**
     * 玩家 stockPickingName 位置
     * @return 位置
     */
    fun getPosition(): Int

    /**
     * 取得揀股名稱 e.g.: 日K
     * @return 名稱
     */
    fun getTitle(): String

    /**
     * tab寬度
     * @return 寬度
     */
    fun getWidth(): Int

    /**
     * 玩家 stockPickingName fragment來源
     * @param stockId 股票商品ID
     * @return fragment
     */
    fun createFragment(stockId: String, isLocked: Boolean): Fragment
}
