/*
 * Stand-in written for this project (stubs/): what the host app hands the community screen.
 */
package com.privovio.community.variable

import com.privovio.community.page.video.VideoSource
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.writing.UtmParameters
import java.io.Serializable

/** [isPro] false makes the paid sections send their no-auth events instead of opening. */
data class CommunityUseParam(
    val systemId: Int,
    val myGuid: String,
    val author: Author,
    val companyGroupId: Long,
    val fileProviderAuthorityPath: String,
    val externalSource: String,
    val disablePostingConnectTab: CommunityTabSelect,
    val choiceIdList: List<String>,
    val isPro: Boolean,
    val videoSource: VideoSource,
    val utm: UtmParameters,
    val communityMainStyle: CommunityMainStyle,
) : Serializable

/** Which tabs a post may not be connected to. */
data class CommunityTabSelect(
    val officialGroup: Boolean,
    val myFriend: Boolean,
    val selfGroup: Boolean,
    val project: Boolean,
    val board: Boolean,
    val followed: Boolean,
) : Serializable
