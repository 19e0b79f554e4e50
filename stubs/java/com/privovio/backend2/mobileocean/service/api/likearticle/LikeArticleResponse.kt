/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.mobileocean.service.api.likearticle

data class LikeArticleResponse(val isSuccess: Boolean?)
