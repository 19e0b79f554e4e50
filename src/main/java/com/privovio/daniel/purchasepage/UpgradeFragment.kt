/*
 * Shows the upgrade page, where a user who is not pro either buys the subscription through Google
 * Play billing or, when remote config supplies a URL, opens a purchase page in a Custom Tab. Two
 * view models drive the page. PurchaseUrlRemoteConfigViewModel decides through hasUrl which path
 * the upgrade button takes. SubscriptionBillingViewModel reports errors, connection state, whether
 * the product can be bought and authorization results through LiveData, and the fragment turns
 * these into dialogs. The fields isToUrl and isPurchaseEnable cache the latest observed values for
 * the click handlers, while the billing connection is opened in onResume and closed in onDestroy.
 */
package com.privovio.daniel.purchasepage

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.ext.formatString
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.daniel.moduleview.TopLayoutView
import com.privovio.daniel.purchasepage.billing.AuthorityEvent
import com.privovio.daniel.service.AudiencesService
import com.privovio.daniel.service.UserService
import com.privovio.daniel.utils.DialogHelper
import com.privovio.daniel.utils.LoginWebHelper
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.model.data.ConnectionEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 升級方案頁面，提供對於升級方案購買方式
 */
class UpgradeFragment : OldBaseFragment() {
    private val sharedPreferenceManager by lazy {
        getKoinScope().get<SharedPreferenceManager>() }
    /**
     * Set only by the hasUrl observer and read when the upgrade button is clicked, so a click
     * before remote config answers takes the billing path.
     */
    var isToUrl = false
    private val imageResource = arrayOf(R.drawable.p1, R.drawable.p2)

    private val purchaseUrlViewModel : PurchaseUrlRemoteConfigViewModel by viewModel()
    private val subscriptionBillingViewModel: SubscriptionBillingViewModel by viewModel()
    private var clickedButton: String? = null

    //紀錄目前是否可購買
    private var isPurchaseEnable = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_upgrade, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //觀察是否有網址能導 若有能導則按鈕字樣就要改
        purchaseUrlViewModel.hasUrl.observe(viewLifecycleOwner) {hasUrl ->
            if(hasUrl) {
                isToUrl = true
                // Takes the label from buttonText at the moment hasUrl turns true, so the text
                // shows whatever buttonText held then.
                requireView().findViewById<Button>(R.id.update_button).text = purchaseUrlViewModel.buttonText.value
            } else
                isToUrl = false
        }
        //更新配置
        purchaseUrlViewModel.updateConfigData()

        // Setup stops here when the activity was started without extras, so the top bar, the
        // button listeners and every billing observer below are skipped.
        val bundle = requireActivity().intent.extras ?: return
        // Reads the value that createBundle stored. The bundle has to be in the activity's intent
        // extras, and a missing key yields "".
        clickedButton = bundle.getString(CLICKED_BUTTON, "")

        TopLayoutView(requireView().findViewById(R.id.custom_fragment_top_layout), requireActivity()).apply {
            addTitle(getString(R.string.upgradePage_title))
            addBackButton()
        }
        //確認是否為專家 顯示當前權限
        if (UserService.getInstance().isPro == false) {
            requireView().findViewById<Button>(R.id.update_button).setOnClickListener {
                //假如需要顯示網址則連結ＣＭ網頁購買
                if(isToUrl) {
                    // The login URL is fetched inside a coroutine tied to the fragment's
                    // lifecycle, so the work stops with the fragment.
                    lifecycleScope.launch {
                        //取得登入後的購買網址
                        val loginUrl = LoginWebHelper.tryGetLoginUrl(purchaseUrlViewModel.remoteConfigUrl.value)
                       // When no login URL comes back, the click has no visible effect.
                       loginUrl?.let {
                           requireContext().run {
                               val customTabsIntent = CustomTabsIntent.Builder().build()
                               customTabsIntent.launchUrl(this, Uri.parse(it))
                           }
                       }
                    }
                } else {
                    startUpGrade()
                }
            }
        } else {
           showExpertStatus()
        }

        subscriptionBillingViewModel.error.observe(viewLifecycleOwner) { message ->
            showBuyFailAlert("錯誤通知", message)
        }
        subscriptionBillingViewModel.connectEvent.observe(viewLifecycleOwner) { event ->
            when(event) {
                is ConnectionEvent.Error -> {
                    DialogHelper.showOneButton(requireContext(),
                        resources.getString(R.string.error),
                        resources.getString(R.string.error_on_connection),
                        true
                    )
                }
                else -> {}
            }
        }

        subscriptionBillingViewModel.authorityEvent.observe(viewLifecycleOwner) { event ->
            when(event) {
                is AuthorityEvent.Success -> {

                    // Any authorization state other than Free is treated as paid in the branch
                    // below.
                    if (event.authorization.state == ProductAuthorization.State.Free) {
                        // A Free result after a purchase or restore means no active subscription
                        // was found, so the shared auth state is reset to Free and the user is
                        // asked to check their subscription.
                        UserService.getInstance().authState.value = ProductAuthorization.State.Free
                        DialogHelper.showOneButton(requireContext(),
                            resources.getString(R.string.restore_subscription_fail),
                            resources.getString(R.string.please_check_subscription_status),
                            true)
                    } else {
                        UserService.getInstance().authState.value = ProductAuthorization.State.Paid
                        // Marks the user as paid in Firebase Analytics so later events carry that
                        // property.
                        Firebase.analytics.setUserProperty("userType", "paid")
                        // The host activity closes once the success dialog is dismissed.
                        AlertDialog.Builder(requireContext())
                            .setTitle(resources.getString(R.string.subscription_succeed))
                            .setMessage(resources.getString(R.string.thanks_for_subscribing) +
                                    "\n${resources.getString(R.string.due_date)}${event.authorization.expireTime.formatString("yyyy/MM/dd")}")
                            .setPositiveButton(resources.getString(R.string.confirm), null)
                            .setCancelable(true)
                            .setOnDismissListener { activity?.finish() }
                            .show()
                    }
                }
                is AuthorityEvent.Fail -> {
                    DialogHelper.showOneButton(requireContext(),
                        resources.getString(R.string.error),
                        resources.getString(R.string.error_on_authorization),
                        true)
                }
                else -> {}
            }
        }

        subscriptionBillingViewModel.canBuyProduct.observe(viewLifecycleOwner) { canBuy ->
            if (canBuy) {
                //可購買
                isPurchaseEnable = true
            } else {
                //不能購買，顯示提示
                showCannotBuyAlert()
                isPurchaseEnable = false
            }
        }

        requireView().findViewById<Button>(R.id.recover_button).setOnClickListener {
            showRecoverAlert()
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the billing connection again on every resume, using the host activity. The
        // matching endConnection is in onDestroy.
        subscriptionBillingViewModel.startConnection(requireActivity())
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptionBillingViewModel.endConnection()
    }

    /**
     * Puts the page into its pro state: it swaps in the pro image, hides the restore button and
     * disables the upgrade button with the already-pro label.
     */
    private fun showExpertStatus() {
        requireView().findViewById<ImageView>(R.id.purchase_imageView).apply {
            setImageResource(R.drawable.image_google_purchase_pro)
        }
        requireView().findViewById<Button>(R.id.recover_button).apply {
            visibility = View.GONE
        }
        requireView().findViewById<Button>(R.id.update_button).apply {
            setEnabled(false)
            text = getString(R.string.already_pro)
        }
    }

    private fun startUpGrade() {
        // Buys whatever product the billing view model currently holds. Results come back through
        // authorityEvent and error, not through this call.
        subscriptionBillingViewModel.purchase(requireActivity(), subscriptionBillingViewModel.product)
    }

    /**
     * 導到對應支付的網址 如果沒有連結的話不做事
     */
    private fun goToUrl(link: String?) {
        // A null link returns without doing anything. Otherwise the link opens in
        // AccessWebActivity with a fixed title.
        link?.let {
            requireContext().run {
                startActivity(
                    AccessWebActivity.createIntent(requireContext(),
                        it,
                        "升級方案",
                        0)
                )
            }
        } ?: return
    }

    private fun showCannotBuyAlert() {
        // Posted to the UI thread so the dialog can also be raised from callbacks that run off the
        // main thread.
        requireActivity().runOnUiThread {
            AlertDialog.Builder(requireContext())
                .setTitle("通知")
                .setMessage("目前不能訂閱此商品喔")
                .setPositiveButton("確定", null)
                .setCancelable(false)
                .show()
        }
    }

    private fun showBuyFailAlert(title: String, message: String) {
        requireActivity().runOnUiThread {

            AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("確認", null)
                .setCancelable(false)
                .show()
        }
    }

    private fun showSuccessAlert() {
        requireActivity().runOnUiThread {
            // Not cancelable, so the user has to press the button, which applies the permission.
            AlertDialog.Builder(requireContext())
                .setTitle("丹尼爾月訂閱")
                .setMessage("恭喜您成功訂閱此產品")
                .setPositiveButton("啟動權限") { _, _ ->
                    AudiencesService.getInstance(requireContext()).setUserProperty(AuthManager.getAuthFromCache().authType)
                    showExpertStatus()
                }
                .setCancelable(false)
                .show()
        }
    }

    private fun showRecoverAlert() {
        requireActivity().runOnUiThread {
            // If the product cannot be bought, a restore is refused and the cannot-buy notice is
            // shown instead.
            if (!isPurchaseEnable) {//假如不能購買
                showCannotBuyAlert()
                return@runOnUiThread
            }
            AlertDialog.Builder(requireContext())
            .setMessage(R.string.upgradePage_recover_message)
            .setNegativeButton("取消", null)
                .setPositiveButton("確認") { _, _ ->
                    subscriptionBillingViewModel.recoveryPurchase(subscriptionBillingViewModel.product)
                }
                .setCancelable(false)
                .show()
        }
    }
    companion object {
        val TAG = "UpgradePage"
        private const val CLICKED_BUTTON = "clickButton"

        /**
         * Builds the extras for the activity that hosts this page. onViewCreated reads them from
         * the activity intent, not from the fragment's arguments.
         */
        fun createBundle(clickedButton: String): Bundle {
            return Bundle().apply {
                putString(CLICKED_BUTTON, clickedButton)
            }
        }
    }
}
