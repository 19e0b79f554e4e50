/*
 * Supplies the community main style, setting only its background drawable, through a companion
 * factory that builds a new CommunityMainStyle on every call.
 */
package com.privovio.apptemplate.main.community

import com.privovio.apptemplate.R
import com.privovio.community.style.main.CommunityMainStyle

class CommunityMainStyleSettingHelper {
    companion object{
        fun getCommunityMainStyle() : CommunityMainStyle{
            val settings = CommunityMainStyle(

                backgroundResId = R.drawable.vip_community_main_image
            )

            return settings
        }
    }
}
