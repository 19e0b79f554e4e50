package com.privovio.daniel.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import com.privovio.daniel.R

/**
 * Each method builds and shows an AlertDialog immediately. Callers get no dialog reference, so
 * they cannot dismiss it later.
 */
object DialogHelper {

    /**
     * 提供兩個按鈕的DialogHelper
     * @param context
     * @param title 預設為提示 可置換
     * @param message 提示訊息
     * @param cancelable 取消功能
     * @param listener 確定按鈕事件
     */
    fun showConfirmCancelButton(
        context: Context,
        title: String? = null,
        message: String,
        cancelable: Boolean,
        listener: DialogInterface.OnClickListener
    ) {
        // A null title falls back to the hint string resource.
        val titleModified = title ?: context.getString(R.string.hint)
        // The cancel button has no listener, so it only closes the dialog. When cancelable is
        // false, back press and outside taps do not close it.
        AlertDialog.Builder(context)
            .setTitle(titleModified)
            .setMessage(message)
            .setPositiveButton(R.string.confirm, listener)
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(cancelable)
            .create()
            .show()
    }

    /**
     * 提供一個按鈕的DialogHelper
     * @param context
     * @param title 預設為提示 可置換
     * @param message 提示訊息
     * @param cancelable 取消功能
     * @param buttonText 按鈕文字
     * @param listener 確定按鈕事件(預設沒有)
     */
    fun showOneButton(
        context: Context,
        title: String? = null,
        message: String,
        cancelable: Boolean,
        buttonText: String? = null,
        listener: DialogInterface.OnClickListener? = null
    ) {
        // A null title or button text falls back to the hint and confirm strings.
        val titleModified = title ?: context.getString(R.string.hint)
        val buttonTextModified = buttonText ?: context.getString(R.string.confirm)
        // A null listener means the button only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(titleModified)
            .setMessage(message)
            .setPositiveButton(buttonTextModified, listener)
            .setCancelable(cancelable)
            .create()
            .show()
    }

    /**
     * 提供兩個按鈕的DialogHelper
     * @param context
     * @param title 預設為提示 可置換
     * @param message 提示訊息
     * @param cancelable 取消功能
     * @param positiveButtonText 確定按鈕text
     * @param negativeButton 取消按鈕text
     * @param positiveButtonListener 按下確定執行
     * @param negativeButtonListener 按下取消執行
     */
    fun showTwoButton(
        context: Context,
        title: String? = null,
        message: String,
        cancelable: Boolean,
        positiveButtonText: String? = null,
        negativeButton: String? = null,
        positiveButtonListener: DialogInterface.OnClickListener,
        negativeButtonListener: DialogInterface.OnClickListener
    ) {
        // Each null text falls back to its matching string resource. Both listeners are required.
        val titleModified = title ?: context.getString(R.string.hint)
        val positiveButtonTextModified = positiveButtonText ?: context.getString(R.string.confirm)
        val negativeButtonModified = negativeButton ?: context.getString(R.string.cancel)
        AlertDialog.Builder(context)
            .setTitle(titleModified)
            .setMessage(message)
            .setPositiveButton(positiveButtonTextModified, positiveButtonListener)
            .setNegativeButton(negativeButtonModified, negativeButtonListener)
            .setCancelable(cancelable)
            .create()
            .show()
    }
}
