/*
 * Fragment base that cancels and forgets its registered services on each pause, and answers back
 * presses with the interface default of true.
 */
package com.privovio.apptemplate.baseclass

import androidx.fragment.app.Fragment

import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase

import java.io.Serializable

/**
 * 原始的 MVC 架構中，大部份的 Fragment
 */
open class OldBaseFragment : Fragment(), Serializable, RegisterActivityCallBack {
    override fun onBackPressAction(): Boolean {
        return super.onBackPressAction()
    }

    /**
     * Subclasses reach this list through the getter and setter; setMServiceManager replaces it, so
     * only services in the current list are cancelled on pause.
     */
    private var mServiceManager = ArrayList<GetServiceBase<*, *>>()

    override fun onPause() {
        super.onPause()
        cancelService()
    }

    private fun cancelService() {
        for (mService in mServiceManager) {
            mService.cancelService()
        }
        mServiceManager.clear()
    }

    protected fun getMServiceManager(): ArrayList<GetServiceBase<*, *>> {
        return mServiceManager
    }

    protected fun setMServiceManager(mServiceManager: ArrayList<GetServiceBase<*, *>>) {
        this.mServiceManager = mServiceManager
    }
}
