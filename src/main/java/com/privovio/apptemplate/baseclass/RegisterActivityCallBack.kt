/*
 * Lets a page refuse back navigation; by default it allows it.
 */
package com.privovio.apptemplate.baseclass

interface RegisterActivityCallBack {
    /**
     * 當前Activity是否支援返回action
     * @return
     */
    fun onBackPressAction(): Boolean = true
}
