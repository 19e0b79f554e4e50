/*
 * Stand-in written for this project (stubs/): the signed-in user as the community shows them.
 */
package com.privovio.community.variable.forum.post.head

import java.io.Serializable

data class Author(
    val id: Long,
    val imageUrl: String?,
    val nickname: String?,
    val userRanking: UserRanking = UserRanking.Normal,
) : Serializable {
    enum class UserRanking { Normal }
}
