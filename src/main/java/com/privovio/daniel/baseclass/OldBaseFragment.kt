package com.privovio.daniel.baseclass

import androidx.fragment.app.Fragment

import com.privovio.daniel.LoadingFragment

import java.io.Serializable

open class OldBaseFragment : Fragment(), Serializable, RegisterActivityCallBack {

    /**
     * One dialog instance is reused for every startLoading call.
     */
    private val loadingDialog by lazy{
        LoadingFragment.newInstance()
    }

    override fun onBackPressAction(): Boolean {
        // Defaults to true, so back navigation proceeds unless a subclass overrides this.
        return super<RegisterActivityCallBack>.onBackPressAction()
    }

    fun startLoading() {
        // Shown at once, so a stopLoading that follows before the next frame finds it showing.
        if (!loadingDialog.isAdded)
            loadingDialog.showNow(childFragmentManager, "loading")
    }

    fun stopLoading() {

        // Dismisses only while the dialog is showing, so calling this without startLoading does
        // nothing.
        if (loadingDialog.dialog != null && loadingDialog.dialog!!.isShowing)
            loadingDialog.dismiss()
    }

}
