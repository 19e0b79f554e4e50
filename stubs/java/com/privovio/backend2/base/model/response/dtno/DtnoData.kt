/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.base.model.response.dtno

/** One dtno table: column titles and rows of cells in the same order. */
data class DtnoData(val title: List<String>?, val data: List<List<String?>?>?)
