/*
 * Stand-in written for this project (stubs/): the dialog of the edit screen that moves a stock
 * into another custom group.
 */
package com.privovio.cunstomgroup.page.transterdialog

import android.app.Dialog
import android.os.Bundle
import android.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.cunstomgroup.page.edit.EditCustomGroupActivity
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle
import java.io.Serializable

class TransferEntryDialogFragment : DialogFragment() {

    class Factory(private val transferDialogViewStyle: TransferDialogViewStyle) : Serializable {
        /** A dialog offering [groupNames] as targets for [stockKey]. */
        fun create(stockKey: String, groupNames: ArrayList<String>) = TransferEntryDialogFragment().apply {
            arguments = bundleOf("stock" to stockKey, "groups" to groupNames, "style" to transferDialogViewStyle)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val stock = args.getString("stock")!!
        val style = args.getSerializable("style") as TransferDialogViewStyle
        return AlertDialog.Builder(requireContext())
            .setTitle("$stock 移至")
            .setIcon(style.cellStyle.imageResourceId)
            .setItems(args.getStringArrayList("groups")!!.toTypedArray()) { _, which ->
                (activity as EditCustomGroupActivity).transfer(stock, which)
            }
            .create()
    }
}
