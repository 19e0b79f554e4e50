/*
 * Stand-in written for this project (stubs/): the video section's look (resource ids).
 */
package com.privovio.community.style.video

import java.io.Serializable

data class CommunityVideoStyle(val statusBarBackgroundColor: Int) : Serializable
