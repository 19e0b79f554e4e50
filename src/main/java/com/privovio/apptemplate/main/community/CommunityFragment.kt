/*
 * Embeds the community library's main page and sends its permission failures to the purchase page.
 * onViewCreated reads the cached auth, creates the event receiver, then builds a CommunityUseParam
 * from login preferences, Koin-injected profile data and app settings, and swaps the resulting
 * fragment into the container. The receiver is registered in onResume and unregistered in onPause,
 * so events arrive only while the fragment is resumed. Because onViewCreated runs before onResume,
 * the lateinit receiver is set by then.
 */
package com.privovio.apptemplate.main.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privovio.apptemplate.R
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.outevent.CommunityOutEventReceiver
import com.privovio.community.page.main.CommunityMainFragment
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.model.variable.AppSetting
import com.privovio.module.AuthManager
import com.privovio.module.CommonMethod
import com.privovio.module.SharedPreferenceManager
import org.koin.android.ext.android.inject

class CommunityFragment : Fragment() {

    private lateinit var communityOutEventReceiver: CommunityOutEventReceiver

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_community, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isInTri is passed on as the free-member flag; getCommunityUseParam inverts it, so true
        // gives isNeedMembershipPurchase false.
        val isFree = AuthManager.getAuthFromCache().isInTri
        setCommunityOutEventReceiver()
        // The library fragment is built and loaded on every view creation, so a recreated view
        // gets a fresh instance with current login data.
        loadFragment(getCommunityFragment(isFree))
    }

    /**
     * The forum, video and writing no-auth callbacks each run the base implementation, then open
     * the same purchase page tagged COMMUNITY.
     */
    private fun setCommunityOutEventReceiver() {
        communityOutEventReceiver = object : CommunityOutEventReceiver() {
            /**
             * 所有跳社學的權限問題都會來這
             */
            override fun onForumNoAuth() {
                super.onForumNoAuth()
                CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.COMMUNITY)
            }

            /**
             * 所有社學的影片權限問題都會來這
             */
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
        // Paired with the unregister in onPause; the same receiver instance must be used for both
        // calls.
        CommunityOutEventManager.register(requireContext(), communityOutEventReceiver)
    }

    override fun onPause() {
        super.onPause()
        CommunityOutEventManager.unregister(requireContext(), communityOutEventReceiver)
    }

    private fun getCommunityFragment(isFreeMember: Boolean): Fragment {
        return CommunityMainFragment.newInstance(getCommunityUseParam(isFreeMember))
    }

    private fun getCommunityUseParam(isFreeMember: Boolean): CommunityUseParam {
        // The Lazy is created on each call and resolves SharedPreferenceManager from Koin on the
        // first .value access; the three author reads below share that one instance.
        val sharedPreferenceManager: Lazy<SharedPreferenceManager> = inject()
        //appId
        val appId = AppSetting.APP_ID.value
        //登入token
        val loginToken =
            LoginLibrarySharedPreferenceManager.getInstance(requireContext()).memberGuid
        //MemberJWTToken
        val memberJwtToken =
            LoginLibrarySharedPreferenceManager.getInstance(requireContext()).authToken
        //作者資料
        val author = Author(
            memberId = sharedPreferenceManager.value.channelId,
            userPhoto = sharedPreferenceManager.value.profileUrl,
            userName = sharedPreferenceManager.value.memberName
        )
        //社學webviewUrl
        val aoiWebViewUrl = getString(R.string.school_url)
        //TAB參數
        val tabSet = CommunityTabSelect(
            isTopContributorFloatEnable = false,//應該是"精選/最新"那排,關閉
            isUserSettingEntryEnable = false,//應該是用戶設定那排,關閉
            isLivingEntryEnable = false,//應該是關閉,否則有訊息紅點,應該
            isSearchEntryEnable = false,
        )
        //客製化上傳的Uri資料來源
        val forumPageSelect = ForumPageSelect()
        //多Tag分頁(新增)
        val forumFollowTagPartIdList = listOf(NOTE_TAG_66624)
        //設定社學顯示深色,目前只有社學是深色,沒分開設定
        val communityMainStyleSettingHelper = CommunityMainStyleSettingHelper.getCommunityMainStyle()
        //如果InTri為true,代表此用戶沒有商品,
        val isNeedMembershipPurchase = !isFreeMember
        // This object is the only input to CommunityMainFragment.newInstance, so the author, tab
        // flags, tag list and style built above reach the library through it.
        val communityUserParam = CommunityUseParam(
            appId = appId,
            loginToken = loginToken,
            memberJwtToken = memberJwtToken,
            CommunityMainAuthor = author,
            shopGroupId = 5193429,
            authorityHost = PROVIDER_AUTHORITY_PATH,
            aoiWebViewUrl = aoiWebViewUrl,
            tabSelect = tabSet,
            forumPageSelect = forumPageSelect,
            forumFollowTagPartIdList = forumFollowTagPartIdList,
            isNeedMembershipPurchase = isNeedMembershipPurchase,
            communityMainStyle = communityMainStyleSettingHelper,
        )
        return communityUserParam
    }

    private fun loadFragment(fragment: Fragment) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.community_frameLayout, fragment)
        // commitAllowingStateLoss does not throw if the state was already saved, but the
        // replacement can then be lost on restore; replace drops any child fragment already in the
        // container.
        fragmentTransaction.commitAllowingStateLoss()
    }

    companion object {
        private const val NOTE_TAG_66624 = "66624"
        private const val PROVIDER_AUTHORITY_PATH = "com.privovio.apptemplate.fileprovider"
    }
}
