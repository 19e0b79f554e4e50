/*
 * Stand-in written for this project (stubs/): the community screen's look (resource ids).
 */
package com.privovio.community.style.main

import androidx.annotation.StringRes
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import java.io.Serializable

data class CommunityMainStyle(
    val showToolbar: Boolean,
    @StringRes val titleResId: Int,
    val statusBarBackgroundColor: Int,
    val toolbarTextColor: Int,
    val notLoginMissionBackgroundRes: Int,
    val rankingEntranceTextColor: Int,
    val customWritingStyle: CommunityWritingStyle,
    val customVideoStyle: CommunityVideoStyle,
) : Serializable
