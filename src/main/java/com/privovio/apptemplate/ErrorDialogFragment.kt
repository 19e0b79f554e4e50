/*
 * Builds a network-error alert whose message ends with an optional error code and whose confirm
 * button calls back into the caller's listener. newInstance writes the listener, the cancelable
 * flag and the code onto the new fragment before onCreateDialog reads them, and show then attaches
 * the fragment itself.
 */
package com.privovio.apptemplate

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Settings passed to newInstance are kept on that instance, so every dialog shows the values of
 * its own newInstance call.
 */
class ErrorDialogFragment: DialogFragment() {

    /**
     * Handed straight to the positive button, so the caller decides what confirming does beyond
     * closing the dialog.
     */
    private var clickListener: DialogInterface.OnClickListener? = null
    private var cancelable = true
    /**
     * Concatenated onto the message with no separator, e.g. message text followed directly by
     * "E42".
     */
    private var errorCode = ""

    companion object{
        fun newInstance(clickListener: DialogInterface.OnClickListener, cancelable: Boolean, errorCode : String = ""): ErrorDialogFragment {
            val fragment = ErrorDialogFragment()
            fragment.clickListener = clickListener
            fragment.cancelable = cancelable
            fragment.errorCode = errorCode
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cancelable flag controls whether back press can dismiss the dialog without pressing
        // the button.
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
        // Unlike commit, this does not throw when the host has already saved its state, though the
        // dialog may then be missing after a restore.
        transaction.commitAllowingStateLoss()
    }
}
