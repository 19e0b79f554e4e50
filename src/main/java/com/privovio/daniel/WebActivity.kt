/*
 * Shows one web page in a WebView below a top bar that has a back button and a title. Callers
 * build the launching intent with createIntent. onCreate reads the url and title back from its
 * extras, sets up the bar and then loads the page. The lifecycle overrides pass pause, resume and
 * teardown on to the WebView.
 */
package com.privovio.daniel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.privovio.daniel.moduleview.TopLayoutView
import android.webkit.WebView

class WebActivity : AppCompatActivity() {

    /**
     * Looked up on first access, which must come after setContentView. The first use is in
     * initWebView, which runs at the end of onCreate.
     */
    private val web_activity_webView: WebView by lazy { findViewById(R.id.web_activity_webView) }

    companion object {
        private const val BUNDLE_URL = "url"
        private const val BUNDLE_TITLE = "title"
        /**
         *
         * @param context Context
         * @param url 要連的 web url
         */
        fun createIntent(context: Context, url: String, title: String): Intent {
            val bundle = Bundle()
            bundle.putString(BUNDLE_URL, url)
            bundle.putString(BUNDLE_TITLE, title)
            return Intent(context, WebActivity::class.java).also { it.putExtras(bundle) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        val bundle = intent.extras
        // A missing bundle or extra gives an empty url or title rather than null.
        val url = bundle?.getString(BUNDLE_URL) ?: ""
        val title = bundle?.getString(BUNDLE_TITLE) ?: ""

        TopLayoutView(findViewById(R.id.web_top_bar_layout), this).apply {
            addBackButton()
            addTitle(title)
        }

        initWebView(url)
    }

    override fun onPause() {
        super.onPause()
        web_activity_webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        web_activity_webView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        web_activity_webView.apply {
            // History and cache are cleared before destroy(), because the WebView cannot be used
            // after it is destroyed.
            clearHistory()
            clearCache(true)
            destroy()
        }
    }

    private fun initWebView(url: String) {
        web_activity_webView.settings.apply {
            javaScriptEnabled = true
            // Media plays only after a user gesture, and DOM storage is on for pages that need it.
            mediaPlaybackRequiresUserGesture = true
            domStorageEnabled = true
        }
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        web_activity_webView.webViewClient = WebViewClient()
        web_activity_webView.webChromeClient = WebChromeClient()
        web_activity_webView.requestFocus()
        web_activity_webView.loadUrl(url)
    }
}
