/*
 * Stand-in written for this project (stubs/): the dialog in which the user ticks the custom
 * groups a stock belongs to. On confirm it calls the IAddStockToCustomGroup its host implements
 * (the parent fragment, else the activity) for each group whose tick changed.
 */
package com.privovio.cunstomgroup.view.addstock

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ScrollView
import android.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.column
import com.privovio.cunstomgroup.page.textColorRes
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import java.io.Serializable

class AddStockDialogFragment : DialogFragment() {

    /** Makes the dialog for a stock with a fixed look; handed to the search screen. */
    class Factory(private val dialogViewStyle: AddDialogViewStyle) : Serializable {
        fun create(stockNo: String, stockName: String, usedPage: Int) = newInstance(
            true, stockNo, stockName, Language.TRADITIONAL_CHINESE, MarketType.Unknown, usedPage, dialogViewStyle
        )
    }

    companion object {
        /**
         * [usedPage] is the index of the group the user came from, ticked from the start (-1: none);
         * [addButtonCanClick] false keeps the confirm button off until a tick changes.
         */
        fun newInstance(
            addButtonCanClick: Boolean,
            stockNo: String,
            stockName: String,
            language: Language,
            marketType: MarketType,
            usedPage: Int,
            style: AddDialogViewStyle,
        ) = AddStockDialogFragment().apply {
            arguments = bundleOf(
                "canClick" to addButtonCanClick, "stockNo" to stockNo, "stockName" to stockName,
                "language" to language, "marketType" to marketType, "usedPage" to usedPage, "style" to style,
            )
        }
    }

    private val host get() = (parentFragment as? IAddStockToCustomGroup) ?: (activity as IAddStockToCustomGroup)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val stockNo = args.getString("stockNo")!!
        val stockName = args.getString("stockName").orEmpty()
        val style = (args.getSerializable("style") as AddDialogViewStyle).addStockStyle
        val groups = host.getCustomGroupData()
        val wasIn = groups.map { stockNo in it.stockList }
        val boxes = groups.mapIndexed { index, group ->
            CheckBox(requireContext()).apply {
                text = group.docName
                isChecked = wasIn[index] || index == args.getInt("usedPage")
                textColorRes(style.textColor)
                if (style.checkedIconResId != 0 && style.uncheckedIconResId != 0) {
                    buttonDrawable = StateListDrawable().apply {
                        addState(intArrayOf(android.R.attr.state_checked), ContextCompat.getDrawable(context, style.checkedIconResId))
                        addState(intArrayOf(), ContextCompat.getDrawable(context, style.uncheckedIconResId))
                    }
                }
            }
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("$stockNo $stockName")
            .setView(ScrollView(requireContext()).apply { addView(requireContext().column().apply { boxes.forEach(::addView) }) })
            .setPositiveButton("確定") { _, _ ->
                val language = args.getSerializable("language") as Language
                val marketType = args.getSerializable("marketType") as MarketType
                boxes.forEachIndexed { index, box ->
                    val docNo = groups[index].docNo
                    when {
                        box.isChecked && !wasIn[index] ->
                            host.addEntryToCustomGroup(false, docNo, stockNo, stockName, language, marketType)
                        !box.isChecked && wasIn[index] ->
                            host.removeEntryFromCustomGroup(false, docNo, stockNo, stockName, language, marketType)
                    }
                }
            }
            .setNegativeButton("取消", null)
            .create()
        dialog.setOnShowListener {
            val confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            if (style.buttonTextColor != 0) confirm.textColorRes(style.buttonTextColor).setBackgroundColor(Color.DKGRAY)
            confirm.isEnabled = args.getBoolean("canClick")
            boxes.forEach { it.setOnCheckedChangeListener { _, _ -> confirm.isEnabled = true } }
        }
        return dialog
    }
}
