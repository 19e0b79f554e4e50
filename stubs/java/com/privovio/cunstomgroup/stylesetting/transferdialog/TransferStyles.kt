/*
 * Stand-in written for this project (stubs/): style settings of the move-stock dialog (resource ids).
 */
package com.privovio.cunstomgroup.stylesetting.transferdialog

import java.io.Serializable

data class TransferCellStyle(
    val imageResourceId: Int,
    val stockAddButtonImageId: Int,
    val transferChecBackgroundColor: Int,
) : Serializable

data class TransferDialogViewStyle(val cellStyle: TransferCellStyle) : Serializable
