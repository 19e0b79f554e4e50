/*
 * Hosts one OldBaseFragment chosen at runtime: createIntent stores the fragment class in the
 * intent, and onCreate creates and shows an instance of it. Back presses go to that fragment
 * first. Custom-group requests from the page are handled here through a
 * CustomGroupOperationViewModel, which fetches groups from the server when the activity is
 * created.
 */
package com.privovio.apptemplate.baseclass

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.privovio.apptemplate.R
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.search.room.StockSourceType
import com.privovio.cunstomgroup.page.adddialog.IAddEntryToCustomGroup
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import com.privovio.model.variable.AppSetting
import com.privovio.module.SharedPreferenceManager

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 顯示 Fragment 的 Activity
 */
open class LoadFragmentActivity : OldBaseActivity(), IAddEntryToCustomGroup {

    companion object {
        private const val BUNDLE_FRAGMENT = "fragment"
        /**
         * 產生 Intent
         * @param context Context
         * @param fragmentClass [Class] 要顯示的 Fragment 類別
         * @param pageBundle 頁面參數
         */
        fun <T:OldBaseFragment> createIntent(
            context: Context,
            fragmentClass: Class<T>,
            pageBundle: Bundle
        ): Intent {
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_FRAGMENT, fragmentClass)
            return Intent(context,
                LoadFragmentActivity::class.java
            ).apply {
                putExtras(bundle)
                // pageBundle is merged after the class extra, so a pageBundle key named "fragment"
                // would replace the fragment class.
                putExtras(pageBundle)
            }
        }
    }


    /**
     * 使用者 token 管理 crud
     */
    private val sharedPreferenceManager: SharedPreferenceManager by inject()

    /**
     * Non-null say "I promise it will be initialized later"
     */
    private lateinit var showFragment:OldBaseFragment

    /**
     * Koin builds this lazily on first access, reading the member id and token from shared
     * preferences at that moment and using the TW stock source.
     */
    private val customGroupOperationViewModel: CustomGroupOperationViewModel by viewModel {
        parametersOf(
            MemberApiParam(
                appID = AppSetting.APP_ID.value,
                userId = sharedPreferenceManager.memberGuid,
                userToken = sharedPreferenceManager.memberToken
            ),
            StockSourceType.TW
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_fragment)

        customGroupOperationViewModel.fetchCustomGroupFromServer()

        val t = supportFragmentManager.beginTransaction()
        val intent = intent
        val bundle = intent.extras
        // The cast assumes the intent came from createIntent; without the extra it throws.
        // newInstance needs a public no-argument constructor on the fragment class.
        val cls = bundle?.getSerializable(
            BUNDLE_FRAGMENT
        ) as Class<*>
        showFragment = cls.newInstance() as OldBaseFragment
        t.replace(
            R.id.change_fragment_layout,
            showFragment
        )
        // Allowing state loss lets the commit go ahead even after the activity state has been
        // saved.
        t.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // If the fragment returns true, back is handled normally; if it returns false, the press
        // is consumed and the activity stays.
        if (showFragment.onBackPressAction()) {
            super.onBackPressed()
        }
    }

    override fun addEntryToCustomGroup(
        isFromHistory: Boolean,
        docNo: Int,
        commKey: String,
        commName: String,
        marketType: Int
    ) {
        customGroupOperationViewModel.addStockInGroup(
            groupId = docNo,
            stockId = commKey
        )
        // After commKey is added to group docNo, the view model redraws from its cache.
        customGroupOperationViewModel.refreshUIFromCache()
    }

    override fun getCustomGroupData(): List<CustomGroupData> {
        // When the group data holds no value, an empty list is returned.
        return customGroupOperationViewModel.groupData.value?: listOf()
    }
}
