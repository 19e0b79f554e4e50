/*
 * Hosts the community module's main screen inside this app. Once the view exists, it sets up a
 * receiver that opens the purchase page whenever the module reports a forum, video or writing
 * action without permission. It then builds a CommunityUseParam from the cached member profile,
 * the backend identity token and fixed settings, and places CommunityMainFragment in its frame
 * layout. The receiver is registered in onResume and unregistered in onPause, so these redirects
 * happen only while this fragment is resumed.
 */
package com.privovio.daniel.main.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.outevent.CommunityOutEventReceiver
import com.privovio.community.page.main.CommunityMainFragment
import com.privovio.community.page.video.VideoSource
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.writing.UtmParameters
import com.privovio.daniel.R
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.service.UserService
import org.koin.java.KoinJavaComponent

/**
 * 社團頁面
 */
class CommunityFragment : Fragment() {

    /**
     * Assigned in onViewCreated, which runs before onResume and onPause use it; reading it before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var communityOutEventReceiver: CommunityOutEventReceiver

    companion object {

        private const val PROVIDER_AUTHORITY_PATH = "com.privovio.daniel.fileprovider"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_community, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pro status is read once here, so a later change does not rebuild the child fragment.
        val isPro = UserService.getInstance().isPro
        setCommunityOutEventReceiver()
        loadFragment(getCommunityFragment(isPro))
    }

    /**
     * 設定 CommunityOutEventReceiver
     */
    private fun setCommunityOutEventReceiver() {
        // Each override first keeps the base behaviour through super, then opens the purchase page
        // with the same COMMUNITY event tag.
        communityOutEventReceiver = object : CommunityOutEventReceiver() {
            override fun onForumNoAuth() {
                super.onForumNoAuth()
                CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.COMMUNITY)
            }

            override fun onVideoNoAuth() {
                super.onVideoNoAuth()
                CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.COMMUNITY)
            }

            override fun onWritingNoAuth() {
                super.onWritingNoAuth()
                CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.COMMUNITY)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the receiver is registered only between resume
        // and pause.
        CommunityOutEventManager.register(requireContext(), communityOutEventReceiver)
    }

    override fun onPause() {
        super.onPause()
        CommunityOutEventManager.unregister(requireContext(), communityOutEventReceiver)
    }

    private fun getCommunityFragment(isPro: Boolean): Fragment {
        val communityParam = getCommunityUseParam(isPro = isPro)
        return CommunityMainFragment.newInstance(communityParam)
    }

    private fun getCommunityUseParam(isPro: Boolean): CommunityUseParam {
        // The member GUID comes from the identity token of the Setting instance that Koin resolves
        // under the BACKEND2_SETTING qualifier.
        val myInfoGuid = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.memberGuid
        // The author is built from the cached member profile, and every user gets the Normal
        // ranking here.
        val author = Author(
            id = UserService.getInstance().memberProfileCache.data.channelId,
            imageUrl = UserService.getInstance().memberProfileCache.data.headImagePath,
            nickname = UserService.getInstance().memberProfileCache.data.nickName,
            userRanking = Author.UserRanking.Normal
        )
        //發文限制
        val disablePostingConnectTab = CommunityTabSelect(
            officialGroup = false,
            myFriend = false,
            selfGroup = true,
            project = true,
            board = false,
            followed = false
        )
        val choiceIdList = listOf(
            "66624"
        )

        val videoSource = VideoSource.Paid

        return CommunityUseParam(
            systemId = 17,
            myGuid = myInfoGuid,
            author = author,
            companyGroupId = 5193429L, //主題團體Id
            fileProviderAuthorityPath = PROVIDER_AUTHORITY_PATH,
            externalSource = "https://www.learning-site.example/learn/course/course-page",
            disablePostingConnectTab = disablePostingConnectTab,
            choiceIdList = choiceIdList,
            isPro = isPro,
            videoSource = videoSource,
            utm = UtmParameters(
                campaignSource = "17"
            ),
            communityMainStyle = CommunityMainStyleSettingHelper.getCommunityMainStyle()
        )
    }

    /**
     * Replace removes any child already in the frame, so a repeated call still leaves a single
     * community fragment.
     */
    private fun loadFragment(fragment: Fragment) {
        val ft = childFragmentManager.beginTransaction()
        ft.replace(R.id.community_frameLayout, fragment)
        // commitAllowingStateLoss lets the commit run even after state has been saved, but the
        // change can then be lost if the activity is restored from that saved state.
        ft.commitAllowingStateLoss()
    }
}
