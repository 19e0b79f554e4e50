/*
 * Stand-in written for this project (stubs/): the look of one post in the writing section (resource ids).
 */
package com.privovio.community.style.writing.post

import java.io.Serializable

data class WritingPostCardStyle(val titleColor: Int, val deletePostTextColor: Int) : Serializable
