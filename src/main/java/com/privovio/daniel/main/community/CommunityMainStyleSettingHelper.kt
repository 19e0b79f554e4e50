/*
 * Supplies the colours, title string and image that style the community module's main, writing and
 * video screens. The writing and video styles are created once in the companion object and shared
 * by every CommunityMainStyle that getCommunityMainStyle returns.
 */
package com.privovio.daniel.main.community

import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.daniel.R

/**
 * Community main style setting helper
 */
class CommunityMainStyleSettingHelper {

    companion object {

        private val writingStyle = CommunityWritingStyle(
            statusBarBackgroundColor = R.color.black_141414,
            postCardStyle = WritingPostCardStyle(
                titleColor = R.color.black_141414,
                deletePostTextColor = R.color.white_FAF7F2
            )
        )

        private val videoStyle = CommunityVideoStyle(
            statusBarBackgroundColor = R.color.black_141414
        )

        /**
         * Returns a new CommunityMainStyle on each call, wrapping the shared writing and video
         * styles. The main status bar uses the light colour, while the writing and video screens
         * use the dark one.
         */
        fun getCommunityMainStyle(): CommunityMainStyle {
            return CommunityMainStyle(
                true,
                R.string.community,
                statusBarBackgroundColor = R.color.white_FAF7F2,
                toolbarTextColor = R.color.black_141414,
                notLoginMissionBackgroundRes = R.drawable.vip_community_main_image,
                rankingEntranceTextColor = R.color.black_141414,
                customWritingStyle = writingStyle,
                customVideoStyle = videoStyle
            )
        }
    }
}
