/*
 * Shows an upgrade page that either starts an in-app subscription purchase through
 * SubscribeBillingViewModel or, when remote config supplies a URL, opens that URL in
 * AccessWebActivity. onViewCreated registers LiveData observers on both view models. hasUrl
 * decides what the update button does and how it is labelled, and the billing streams (error,
 * purchaseEvent, authorityEvent, isReadyToPurchase) are turned into alert dialogs. The billing
 * connection is started on every onResume and ended in onDestroy. isPurchaseEnable, driven by
 * isReadyToPurchase, gates the restore-purchase dialog.
 */
package com.privovio.apptemplate.purchasepage

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.privovio.accessweb.view.AccessWebActivity
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.moduleview.TopLayoutView
import com.privovio.apptemplate.purchasepage.billing.AuthorityEvent
import com.privovio.apptemplate.purchasepage.billing.PurchaseEvent
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.model.variable.AppSetting
import com.privovio.module.AuthManager
import com.privovio.module.SharedPreferenceManager
import com.privovio.service.AudiencesService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 升級方案頁面
 * 可進行升級成方案或是跳轉至一段網址
 */
class UpgradeFragment : OldBaseFragment() {

    companion object {
        /**
         * Key shared by createBundle when writing and onViewCreated when reading, so both sides
         * must keep using this constant.
         */
        private const val CLICKED_BUTTON = "clickButton"
        /**
         * UpgradeFragment 的 TAG
         */
        var TAG = "UpgradePage"
            /**
             * Readable from anywhere but assignable only inside this class.
             */
            private set

        /**
         * 建立 UpgradeFragment 的bundle
         */
        fun createBundle(clickedButton: String) : Bundle{
            // onViewCreated reads this key from the host activity's intent extras, not from the
            // fragment arguments, so the bundle only has an effect when it is put on that intent.
            val bundle = Bundle()
            bundle.putString(CLICKED_BUTTON, clickedButton)
            return  bundle
        }
    }

    private val sharedPreferenceManager : SharedPreferenceManager by inject()

    /**
     * activity 傳來的值，判斷從哪個按鈕點選進入此頁面
     */
    private lateinit var clickedButton : String

    /**
     * 此頁面imageView所需的Res
     */
    private val imageResource : Array<Int> = arrayOf(
            R.drawable.p1,
            R.drawable.p2
    )


    /**
     * 用來判斷是否要跳轉至另一網址
     */
    private val purchaseUrlViewModel: PurchaseUrlRemoteConfigViewModel by viewModel()

    /**
     * Mirrors the latest hasUrl value. The click listener reads it at click time, so a later
     * remote config result still changes what the button does.
     */
    var isToUrl = false

    /**
     * Stays false until isReadyToPurchase emits true. showRecoverAlert reads it to choose between
     * the restore confirmation and the cannot-buy dialog.
     */
    internal var isPurchaseEnable = false

    private val subscribeBillingViewModel: SubscribeBillingViewModel by viewModel()

    /**
     * Fragment lifecycle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_upgrade, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before the early return below, so the URL label and isToUrl are still updated
        // when the activity intent has no extras.
        purchaseUrlViewModel.hasUrl.observe(viewLifecycleOwner, Observer {
            if (it) {
                isToUrl = true
                requireView().findViewById<Button>(R.id.update_button).text =
                        purchaseUrlViewModel.buttonText.value
            } else isToUrl = false
        })
        // Triggered after the observer is attached; its outcome arrives through hasUrl.
        purchaseUrlViewModel.updateConfigData()
        //從 activity 的 intent 取值，判斷由哪個按鈕點選進入此頁面；沒有值時不再設定畫面
        val bundle = requireActivity().intent.extras ?: return
        // A missing key yields an empty string rather than failing.
        clickedButton = bundle.getString(CLICKED_BUTTON, "")

        view.findViewById<View>(R.id.custom_fragment_top_layout).also {
            // TopLayoutView fills the included top layout with the page title and a back button;
            // activity is cast non-null here.
            TopLayoutView(layout = it, activity = activity as Activity).apply {
                addTitle(getString(R.string.upgradePage_title))
                addBackButton()
            }
        }


        //從本地快取取得權限
        if (AuthManager.getAuthFromCache().isInTri()) {
            // The listener is attached only when the cached authority reports isInTri(). Whether
            // to open the URL or purchase is decided per click from isToUrl.
            requireView().findViewById<Button>(R.id.update_button).setOnClickListener {
                if (isToUrl) goToUrl(purchaseUrlViewModel.remoteConfigUrl.value)
                else {
                    startUpGrade()
                }
            }
        } else {
            // Any other cached authority shows the pro state, leaving the update button disabled.
            showExpertStatus()
        }

        // Error strings from the billing view model are shown as-is in a dialog.
        subscribeBillingViewModel.error.observe(
                viewLifecycleOwner,
                Observer {
                    showBuyFailAlert("錯誤通知", it)
                }
        )

        // Each PurchaseEvent becomes a dialog. Only PurchaseSuccess goes to showSuccessAlert; the
        // other cases reuse showBuyFailAlert as a generic title and message dialog.
        subscribeBillingViewModel.purchaseEvent.observe(
                viewLifecycleOwner,
                Observer {
                    when (it) {
                        is PurchaseEvent.PurchaseSuccess -> {
                            showSuccessAlert()
                        }
                        is PurchaseEvent.PurchaseFailed -> {
                            showBuyFailAlert("通知", it.message)
                        }
                        is PurchaseEvent.RecoverSuccess -> {
                            showBuyFailAlert("通知", "恢復購買成功。")
                        }
                        is PurchaseEvent.RecoverFailed -> {
                            // Adds fixed guidance text after the event's own message.
                            showBuyFailAlert("通知", it.message + " \n 內容：經Google回復仍無查此帳號購買權限，請確認是否購買成功或來電客服：(02)12345678 #2")
                        }
                        is PurchaseEvent.UnableSale -> {
                            showCannotBuyAlert()
                        }
                    }
                }
        )

        // Success shows the authorization state converted to text. Fail shows the throwable's
        // localized message, or an empty string when that is null.
        subscribeBillingViewModel.authorityEvent.observe(
                viewLifecycleOwner,
                Observer {
                    when (it) {
                        is AuthorityEvent.Success -> {
                            showBuyFailAlert("權限", it.authorization.state.toString())
                        }
                        is AuthorityEvent.Fail -> {
                            showBuyFailAlert("通知", it.throwable.localizedMessage ?: "")
                        }
                    }
                }
        )

        // Every false emission opens another cannot-buy dialog, and clears the flag that allows
        // restoring.
        subscribeBillingViewModel.isReadyToPurchase.observe(
                viewLifecycleOwner,
                Observer {
                    if (it) {
                        isPurchaseEnable = true
                    } else {
                        showCannotBuyAlert()
                        isPurchaseEnable = false
                    }
                }
        )

        // Restore always goes through showRecoverAlert, which checks isPurchaseEnable before
        // offering recovery.
        requireView().findViewById<Button>(R.id.recover_button).setOnClickListener {
            showRecoverAlert()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, while endConnection runs only once in onDestroy.
        subscribeBillingViewModel.startConnection(activity = requireActivity())
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ties the billing connection's end to the fragment's destruction rather than to its
        // view's.
        subscribeBillingViewModel.endConnection()
    }

    /**
     * Swaps in the pro image, hides restore, and disables the update button with the already-pro
     * text. It is used when the cached authority isn't in trial and after a successful purchase.
     * requireView() throws if the view is gone.
     */
    internal fun showExpertStatus() {
        requireView().apply {
            findViewById<ImageView>(R.id.purchase_imageView)
                    .setImageResource(R.drawable.image_google_purchase_pro)
            findViewById<Button>(R.id.recover_button).visibility = View.GONE
            findViewById<Button>(R.id.update_button).apply {
                isEnabled = false
                text = getString(R.string.already_pro)
            }
        }
    }

    private fun startUpGrade() {
        // The result comes back asynchronously through purchaseEvent, observed in onViewCreated.
        subscribeBillingViewModel.purchase(activity = requireActivity())
    }

    /**
     * 以 AccessWebActivity 開啟升級方案網址
     */
    private fun goToUrl(url: String?) {
        // A null URL does nothing. Otherwise the intent carries the URL, the stored auth token and
        // member guid, the app id as text, a fixed base address, a title, and a null last
        // argument.
        url?.let {
            startActivity(
                    AccessWebActivity.createIntent(
                            requireContext(),
                            it,
                            LoginLibrarySharedPreferenceManager.getInstance(requireContext())
                                    .getAuthToken(),
                            LoginLibrarySharedPreferenceManager.getInstance(requireContext())
                                    .getMemberGuid(),
                            AppSetting.APP_ID.value.toString(),
                            "https://www.company.example/",
                            "升級方案",
                            null
                    )
            )
        }
    }

    internal fun showCannotBuyAlert() {
        // runOnUiThread lets callers invoke these dialogs from any thread. setCancelable(false)
        // forces the user to press the button.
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
            // Pressing the positive button records the cached authType as an audience user
            // property, then switches the page to the pro state.
            AlertDialog.Builder(requireContext())
                    .setTitle("達人月訂閱")
                    .setMessage("恭喜您成功訂閱此產品")
                    .setPositiveButton("啟動權限") { _, _ ->
                        AudiencesService.getInstance(requireContext()).setUserProperty(
                                AuthManager.getAuthFromCache().authType
                        )
                        showExpertStatus()
                    }
                    .setCancelable(false)
                    .show()
        }
    }

    private fun showRecoverAlert() {
        requireActivity().runOnUiThread {
            // When billing has not reported ready, the cannot-buy dialog replaces the
            // confirmation. Confirming calls recoveryPurchase, whose outcome arrives as
            // RecoverSuccess or RecoverFailed.
            if (!isPurchaseEnable) {
                showCannotBuyAlert()
            } else {
                AlertDialog.Builder(requireContext())
                        .setMessage(R.string.upgradePage_recover_message)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("確認") { _, _ ->
                            subscribeBillingViewModel.recoveryPurchase()
                        }
                        .setCancelable(false)
                        .show()
            }
        }
    }
}
