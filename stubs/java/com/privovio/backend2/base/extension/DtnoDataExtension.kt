/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.response.dtno.DtnoData

/** Column title to its index in each row. */
fun DtnoData.getTitleIndexMapping(): Map<String, Int> =
    title.orEmpty().withIndex().associate { it.value to it.index }
