package com.privovio.apptemplate

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Settings passed to newInstance are held in the companion object, which is shared by every
 * instance. The latest call decides the listener, cancelable flag and code for any dialog built
 * afterwards.
 */
class ErrorDialogFragment: DialogFragment() {

    companion object{
        private var clickListener: DialogInterface.OnClickListener? = null
        private var cancelable = true
        private var errorCode = ""
        fun newInstance(clickListener: DialogInterface.OnClickListener, cancelable: Boolean, errorCode : String = ""): ErrorDialogFragment {
            this.clickListener = clickListener
            this.cancelable = cancelable
            this.errorCode = errorCode
            return ErrorDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context)
                .setTitle(getString(R.string.dialog_connect_network_error_title))
                .setMessage(getString(R.string.dialog_connect_network_error_message) + errorCode)
                .setPositiveButton(
                        getString(R.string.dialog_confirm),
                        clickListener
                )
                .setCancelable(cancelable)
                .create()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Added via a transaction that tolerates state loss instead of DialogFragment.show
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        // A plain commit throws IllegalStateException once the host has saved its state.
        transaction.commitAllowingStateLoss()
    }
}
