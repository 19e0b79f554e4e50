/*
 * Shows the same loading layout as an untitled dialog with a transparent window background,
 * cancelable by back press and, since outside-touch cancelling is left at its default, by a tap
 * outside as well. Its show first commits a removal of this fragment from the manager and then
 * adds it again through the standard show. Any exception from either step is printed rather than
 * thrown.
 */
package com.privovio.daniel

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 轉圈圈
 */
class LoadingFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.template_fragment_loading, null)
        val builder = AlertDialog.Builder(activity)
        // Unlike LoadingDialogFragment, setCanceledOnTouchOutside is not called here, so a touch
        // outside also closes the dialog.
        isCancelable = true
        builder.setView(view)

        val alertDialog = builder.create()
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return alertDialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // commit is asynchronous, so this removal is queued ahead of the add that super.show
            // commits afterwards, letting the same instance be shown again when it is already
            // attached.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(): LoadingFragment {
            return LoadingFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
