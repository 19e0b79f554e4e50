/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

import java.io.File

/** stockIds: the tagged stock ids, comma separated. */
data class ArticleAppendParam(val stockIds: String, val imagePaths: List<File>?)
