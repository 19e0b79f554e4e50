/*
 * Stand-in written for this project (stubs/): the writing section's look (resource ids).
 */
package com.privovio.community.style.writing

import com.privovio.community.style.writing.post.WritingPostCardStyle
import java.io.Serializable

data class CommunityWritingStyle(val statusBarBackgroundColor: Int, val postCardStyle: WritingPostCardStyle) : Serializable
