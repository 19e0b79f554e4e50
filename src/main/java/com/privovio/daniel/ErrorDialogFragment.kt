/*
 * Shows a network-error alert whose message has the error code appended, with one confirm button
 * that calls the supplied listener. newInstance copies its arguments into private fields, which
 * onCreateDialog reads to build the dialog. show adds the fragment through a transaction committed
 * with state loss allowed, so it does not throw after the host has saved its state.
 */
package com.privovio.daniel

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 連線錯誤提示
 */
class ErrorDialogFragment : DialogFragment() {

    /**
     * Passed straight to the confirm button; a null value leaves the button closing the dialog
     * with no callback.
     */
    private var clickListener: DialogInterface.OnClickListener? = null
    private var cancelable = true
    /**
     * Appended to the message text with no separator between them.
     */
    private var errorCode = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context)
            .setTitle(getString(R.string.dialog_connect_network_error_title))
            .setMessage(
                getString(R.string.dialog_connect_network_error_message) +
                    errorCode
            )
            .setPositiveButton(this.getString(R.string.confirm), clickListener)
            .setCancelable(cancelable)
            .create()
    }

    /**
     * Replaces the standard show so the add is committed with commitAllowingStateLoss instead of
     * commit.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * These settings are kept on each instance, so every dialog shows the values passed to its
     * own newInstance call.
     */
    companion object {
        fun newInstance(
            clickListener: DialogInterface.OnClickListener,
            cancelable: Boolean,
            errorCode: String = ""
        ): ErrorDialogFragment {
            val fragment = ErrorDialogFragment()
            fragment.clickListener = clickListener
            fragment.cancelable = cancelable
            fragment.errorCode = errorCode
            return fragment
        }
    }
}
