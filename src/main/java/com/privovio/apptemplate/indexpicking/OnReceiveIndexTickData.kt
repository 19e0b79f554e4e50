package com.privovio.apptemplate.indexpicking

import com.privovio.kotlinbackendlib.Variable.TickInfoSet

/**
 * 當收到最新 TickData，通知所有 Child Fragment 更新畫面
 * */
interface OnReceiveIndexTickData {
    /**
     * Called with each new TickInfoSet to refresh the screen.
     */
    fun onReceive(result: TickInfoSet)
}
