/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.mobileocean.service.api.createarticletoocean.responsebody

data class CreateArticleToOceanResponse(val articleId: Long?)
