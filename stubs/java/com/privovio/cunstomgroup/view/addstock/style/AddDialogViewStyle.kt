/*
 * Stand-in written for this project (stubs/): style settings of the add-stock dialog (resource
 * ids; 0 keeps the platform's look).
 */
package com.privovio.cunstomgroup.view.addstock.style

import java.io.Serializable

data class ItemAddStockStyle(
    val buttonTextColor: Int,
    val uncheckedIconResId: Int,
    val checkedIconResId: Int,
    val textColor: Int,
) : Serializable

data class AddDialogViewStyle(
    val addStockStyle: ItemAddStockStyle = ItemAddStockStyle(0, 0, 0, 0),
) : Serializable
