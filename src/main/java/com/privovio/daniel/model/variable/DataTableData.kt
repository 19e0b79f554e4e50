/*
 * Base for data-table items whose clone returns a shallow copy.
 */
package com.privovio.daniel.model.variable

/**
 * 數據表項目的父類別
 */
abstract class DataTableData :Cloneable {
    public override fun clone(): DataTableData {
        return super.clone() as DataTableData
    }

}
