/*
 * Shows an alert dialog holding one text field with confirm and cancel buttons;
 * positiveButtonClickListener must be set before the dialog is created, because the builder takes
 * its value at that moment.
 */
package com.privovio.apptemplate.main

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.privovio.apptemplate.R

class GiveAdviceDialogFragment : DialogFragment() {
    var positiveButtonClickListener: DialogInterface.OnClickListener? = null
    var inputView: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the layout's root to be an EditText; keeping it in inputView lets the
        // confirm listener read the typed text.
        inputView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_dialog_edittext, null) as EditText

        return AlertDialog.Builder(requireContext())
                .apply {
                    setTitle("請輸入您的建議")
                    setView(inputView)
                    setPositiveButton(R.string.dialog_confirm, positiveButtonClickListener)
                    setNegativeButton(R.string.dialog_cancel, null)
                }
                .create()
    }
}
