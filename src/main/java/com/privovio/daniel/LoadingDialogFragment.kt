/*
 * Displays the template_fragment_loading layout in an untitled dialog with a transparent window
 * background, which a back press can dismiss but a touch outside cannot. newInstance creates it,
 * and show(fragmentManager) adds it under a fixed tag.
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

class LoadingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.template_fragment_loading, null)
        val builder = AlertDialog.Builder(activity)
        // Set on the fragment, so back presses dismiss it; cancelling by an outside touch is
        // turned off separately below.
        isCancelable = true
        builder.setView(view)

        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        // Runs right after create and before the dialog is shown, because window features must be
        // requested before its content is set.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent background leaves only the inflated layout visible, without the default
        // dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return alertDialog
    }

    fun show(fragmentManager: FragmentManager) {
        // Always uses the same tag, so callers can find this dialog with findFragmentByTag.
        show(fragmentManager, TAG)
    }

    companion object {

        private const val TAG = "LoadingDialogFragment"

        fun newInstance() = LoadingDialogFragment()
    }
}
