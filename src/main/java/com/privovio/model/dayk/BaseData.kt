/*
 * Exposes one Float value that chart code reads from each record.
 */
package com.privovio.model.dayk

/**
 * 有data欄位的簡單資料
 */
interface BaseData {
    val data:Float
}
