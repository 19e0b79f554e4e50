/*
 * Hosts one OldBaseFragment whose class arrives in the launching intent, and handles requests to
 * add to, remove from and read the custom groups through an injected provider. createIntent packs
 * the fragment class together with the page extras. onCreate starts a background refresh of the
 * groups, then creates and shows the fragment. Back presses go to the fragment first.
 */
package com.privovio.daniel.baseclass

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.view.addstock.IAddStockToCustomGroup
import com.privovio.daniel.R
import com.privovio.daniel.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.android.ext.android.getKoin

open class LoadFragmentActivity : BaseActivity(), IAddStockToCustomGroup
{

    // Assigned in onCreate; onBackPressed relies on it already being set.
    private lateinit var showFragment: OldBaseFragment

    private val customGroupProvider: ICustomGroupProvider = getKoin().get()

    companion object{
        private const val BUNDLE_FRAGMENT = "fragment"

        fun <T : OldBaseFragment> createIntent(context: Context, fragmentClass: Class<T>, pageBundle: Bundle) =
            Intent(context, LoadFragmentActivity::class.java).apply{
                val bundle = Bundle()
                bundle.putSerializable(BUNDLE_FRAGMENT, fragmentClass)
                putExtras(bundle)
                // The page extras are added after the class, so a page entry with the same key
                // replaces the class.
                putExtras(pageBundle)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_fragment)

        lifecycleScope.launch {
            try {
                customGroupProvider.fetchCustomGroupFromServer().onSuccess {
                    // The fetched groups fill the monitor list on the filter settings screen; a
                    // failed result is ignored.
                    BearBullFilterSettingFragment.initMonitorObjectList(it)
                }
            } catch (e: CustomGroupApiErrorException) {
                Firebase.crashlytics.setCustomKey("LoadFragmentActivity", "customGroupProvider.fetchCustomGroupFromServer()")
                Firebase.crashlytics.recordException(e)
            }
        }
        val transaction = supportFragmentManager.beginTransaction()

        // The fragment class to show is passed in the intent extras by createIntent
        showFragment = (intent.extras?.getSerializable(BUNDLE_FRAGMENT) as Class<OldBaseFragment>).newInstance()
        transaction.replace(R.id.change_fragment_layout, showFragment)
        // Allows the commit even after the activity's state has been saved.
        transaction.commitAllowingStateLoss()

    }

    override fun onBackPressed()
    {
        // The default back behaviour runs only when the fragment returns true.
        if(showFragment.onBackPressAction())
        {
            super.onBackPressed()
        }
    }

    override fun addEntryToCustomGroup(
        isFromHistory: Boolean,
        docNo: String,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType,
    ) {
        // Only docNo and commKey reach the provider, and the result is not checked.
        lifecycleScope.launch {
            customGroupProvider.addStockInGroup(docNo, commKey)
        }
    }

    override fun removeEntryFromCustomGroup(
        isFromHistory: Boolean,
        docNo: String,
        commKey: String,
        commName: String,
        language: Language,
        marketType: MarketType,
    ) {
        lifecycleScope.launch{
            customGroupProvider.deleteStockInGroup(docNo, commKey)
        }
    }

    override fun getCustomGroupData(): List<CustomGroupData> =
        runBlocking {
            val result = customGroupProvider.getCustomGroupDataList()
            if(result.isSuccess)
            {
                return@runBlocking result.getOrNull() ?: emptyList()
            }

            Firebase.crashlytics.setCustomKey("LoadFragmentActivity", "getCustomGroupData")
            Firebase.crashlytics.recordException(result.exceptionOrNull() ?: Exception())

            emptyList()
        }
}
