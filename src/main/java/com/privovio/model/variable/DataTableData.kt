/*
 * Base for table rows, whose clone makes a shallow Object.clone copy.
 */
package com.privovio.model.variable

abstract class DataTableData:Cloneable {
    public override fun clone() : DataTableData{
        return super.clone() as DataTableData
    }
}
