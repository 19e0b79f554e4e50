/*
 * Describes one column title: its text, its width weight, and comparators for ascending and
 * descending sorts.
 */
package com.privovio.model

import java.util.Comparator

class TitleItem<T : BaseDataModel>(
    val titleText: String,
    val weight: Float,
    val comparator: Comparator<T>,
    val comparatorDescending: Comparator<T>)
