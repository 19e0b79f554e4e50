/*
 * Cancels every service registered in mServiceManager when the activity pauses and then empties
 * the list, so subclasses register running requests here.
 */
package com.privovio.apptemplate.baseclass

import androidx.appcompat.app.AppCompatActivity

import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase

/**
 * 原始的 MVC 架構中，大部份的 Activity
 */
open class OldBaseActivity : AppCompatActivity() {

    protected var mServiceManager = ArrayList<GetServiceBase<*, *>>()

    override fun onPause() {
        super.onPause()
        for (mService in mServiceManager) {
            mService.cancelService()
        }
        mServiceManager.clear()
    }
}
