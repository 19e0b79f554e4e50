/*
 * Shows one web page in a WebView beneath a top bar that has a back button and a title.
 * createIntent packs the URL and title into the intent extras, and onCreate reads them back,
 * builds the bar and loads the page. Each lifecycle callback looks the WebView up by id and
 * pauses, resumes or finally clears and destroys it along with the activity.
 */
package com.privovio.apptemplate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.privovio.apptemplate.moduleview.TopLayoutView

class WebActivity : AppCompatActivity() {
    companion object {
        private const val BUNDLE_URL = "url"
        private const val BUNDLE_TITLE = "title"
        /**
         * The keys are private, so onCreate only finds values put in by this factory.
         */
        fun createIntent(context: Context, url: String, title: String): Intent {
            return Bundle().run {
                putString(BUNDLE_URL, url)
                putString(BUNDLE_TITLE, title)
                // this@run is the Bundle, because inside apply this means the Intent.
                Intent(context, WebActivity::class.java).apply {
                    putExtras(this@run)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        val bundle = intent.extras
        // Missing extras fall back to empty strings, so the bar and loadUrl still run.
        val url = bundle?.getString(BUNDLE_URL)?:""
        val title = bundle?.getString(BUNDLE_TITLE)?:""

        val topBarLayoutView = TopLayoutView(findViewById(R.id.web_top_bar_layout), this)
        topBarLayoutView.addBackButton()
        topBarLayoutView.addTitle(title)

        initWebView(url)
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.web_activity_webView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.web_activity_webView).onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true to clearCache also removes disk files, and destroy comes last so the view
        // is cleared before it is released.
        findViewById<WebView>(R.id.web_activity_webView).clearHistory()
        findViewById<WebView>(R.id.web_activity_webView).clearCache(true)
        findViewById<WebView>(R.id.web_activity_webView).destroy()
    }

    private fun initWebView(url: String) {
        findViewById<WebView>(R.id.web_activity_webView).settings.apply {
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = true
            domStorageEnabled = true
            findViewById<WebView>(R.id.web_activity_webView).apply{
                // Setting a client keeps link navigation inside this WebView instead of handing it
                // to another app.
                webViewClient = WebViewClient()
                webChromeClient = WebChromeClient()
                requestFocus()
                loadUrl(url)
            }
        }
    }
}
