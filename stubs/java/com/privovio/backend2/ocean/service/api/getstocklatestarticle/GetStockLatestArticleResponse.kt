/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.ocean.service.api.getstocklatestarticle

import com.privovio.backend2.ocean.service.api.variable.Article

data class GetStockLatestArticleResponse(val articles: List<Article?>?)
